/*
 * Applies one of four preset display sizes when the list preference changes. The new value picks
 * icon and text scale, two-line labels and drawer grid sizes derived from stored default sizes.
 * applyGridSettings then writes these to preferences and to the fragment's summaries, checkbox and
 * gridInfo.
 */
package com.s9.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * The type Grid size preference change listener.
 */
final class GridSizePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;

    GridSizePreferenceChangeListener(ThemePreFragment tpfIn) {
        this.fragment = tpfIn;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object objectValue) {
        SettingsActivity.onPreferenceChanged(preference, objectValue);
        // The new value arrives as a String and is parsed. A non-numeric string throws
        // NumberFormatException, while a number other than 0 to 3 matches no case, so nothing is
        // applied yet true is still returned.
        switch (Integer.parseInt((String) objectValue)) {
            case 0:
                // Preset 0 is the smallest: 0.8 icon scale, 0.9 text scale, two-line labels and
                // one extra drawer column in each orientation. For example, a stored default of 5
                // portrait columns becomes 6.
                applyGridSettings(
                        this.fragment.context, // Context
                        0.8f,            // icon scale
                        0.9f,            // text scale
                        true,            // two-line labels
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_row_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_cloumn_sizepref_default_size") + 1,
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_row_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") + 1
                );
                break;
            case 1:
                // Preset 1 uses unit scales and keeps the stored default rows and columns
                // unchanged.
                applyGridSettings(
                        this.fragment.context, // Context
                        1.0f,            // icon scale
                        1.0f,            // text scale
                        false,           // two-line labels
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_row_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_cloumn_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_row_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size")
                );
                break;
            case 2:
                // Preset 2 scales icon and text by 1.235 and drops one landscape column only; the
                // portrait grid keeps its defaults.
                applyGridSettings(
                        this.fragment.context, // Context
                        1.235f,          // icon scale
                        1.235f,          // text scale
                        false,           // two-line labels
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_row_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_cloumn_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_row_sizepref_default_size"),
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") - 1
                );
                break;
            case 3:
                // Preset 3 is the largest: 1.4 scale with one row and one column fewer in both
                // orientations. For example, a 5 by 5 default portrait grid becomes 4 by 4.
                applyGridSettings(
                        this.fragment.context, // Context
                        1.4f,            // icon scale
                        1.4f,            // text scale
                        false,           // two-line labels
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_row_sizepref_default_size") - 1,
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_grid_cloumn_sizepref_default_size") - 1,
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_row_sizepref_default_size") - 1,
                        PreferenceUtils.getIntPref(this.fragment.context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") - 1
                );
                break;
        }
        // Returning true lets the list preference store the chosen value.
        return true;
    }

    /**
     * 应用网格设置
     *
     * @param context                 上下文
     * @param iconScale               图标缩放比例
     * @param textScale               文字缩放比例
     * @param drawerTwoLineLabel      抽屉两行标签
     * @param drawerPortraitRows      抽屉竖屏行数
     * @param drawerPortraitColumns   抽屉竖屏列数
     * @param drawerLandscapeRows     抽屉横屏行数
     * @param drawerLandscapeColumns  抽屉横屏列数
     */
    private void applyGridSettings(Context context,
                                   float iconScale,
                                   float textScale,
                                   boolean drawerTwoLineLabel,
                                   int drawerPortraitRows,
                                   int drawerPortraitColumns,
                                   int drawerLandscapeRows,
                                   int drawerLandscapeColumns
    ) {
        // The scales are persisted before the summaries are refreshed, so both show the same
        // values.
        PreferenceUtils.setIconScale(context, iconScale);
        PreferenceUtils.setThemeAllTextSize(context, textScale);
        // The summary is the scale truncated to a whole percent. For example, 1.235f times 100 is
        // 123.5, which the int cast cuts to 123, so the summary reads "123%".
        fragment.iconScalePref.setSummary((int) (iconScale * 100) + "%");
        fragment.textSizePref.setSummary((int) (textScale * 100) + "%");
        PreferenceUtils.getDrawerTwoLineLabelOrDefault(context, drawerTwoLineLabel);
        // The two-lines checkbox may be absent; when it is null, only the preference call above is
        // made.
        if (fragment.drawerTwoLinesPref != null) {
            fragment.drawerTwoLinesPref.setChecked(drawerTwoLineLabel);
        }
        // Each drawer size is written both to the live gridInfo and to preferences, portrait first
        // then landscape, so the in-memory profile matches what is stored.
        fragment.gridInfo.drawerRows = drawerPortraitRows;
        fragment.gridInfo.drawerColumns = drawerPortraitColumns;
        PreferenceUtils.setDrawerGridRowSize(context, drawerPortraitRows);
        PreferenceUtils.setDrawerGridColumnSize(context, drawerPortraitColumns);
        fragment.gridInfo.drawerLandscapeRows = drawerLandscapeRows;
        fragment.gridInfo.drawerLandscapeColumns = drawerLandscapeColumns;
        PreferenceUtils.setDrawerLandscapeRowSize(context, drawerLandscapeRows);
        PreferenceUtils.setDrawerLandscapeColumnSize(context, drawerLandscapeColumns);
    }
}

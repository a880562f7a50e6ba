/*
 * Builds the theme settings screen: icon theme, icon packs, icon scale, text size, UI size mode
 * and font choices. The icon scale and text size dialogs share one seek bar layout but map
 * progress to a percentage differently. A themeChanged flag, set through markThemeChanged, makes
 * onResume refresh the icon theme summary once. When SettingsActivity reports pro is not unlocked,
 * onCreate gives the icon scale and UI size mode preferences the pro layout.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.CheckBoxPreference;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.setting.sub.CustomPreference;
import com.s9.launcher.setting.sub.FontListPreference;
import com.s9.launcher.setting.sub.IconListPreference;

public class ThemePreFragment extends BaseSettingsListFragment {
    /**
     * Fully qualified class name of this fragment.
     */
    static final String CLASS_NAME = ThemePreFragment.class.getName();
    CustomPreference iconThemePref;
    Preference iconScalePref;
    Preference textSizePref;
    FontListPreference fontPref;
    private CustomPreference iconPacksPref;
    private IconListPreference uiSizeModePref;
    CheckBoxPreference drawerTwoLinesPref;
    /**
     * Set by markThemeChanged and cleared by the next onResume, which refreshes the theme name
     * only when it is set.
     */
    boolean themeChanged;

    /**
     * Opens a seek bar dialog for icon scale, with the current value shown as a whole-number
     * percentage.
     */
    static void showIconScaleDialog(ThemePreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        // The stored scale is a fraction. Multiplying by 100 and casting truncates, so 0.995 shows
        // as 99%.
        int percentage = (int) (PreferenceUtils.getIconScaleValue(activity) * 100.0F);
        valueText.setText(percentage + "%");
        // the seek bar starts at 50%
        seekBar.setProgress(percentage - 50);
        seekBar.setOnSeekBarChangeListener(new IconScaleSeekBarListener(fragment, valueText));
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.pref_all_icon_scale_title).setView(view)
                .setPositiveButton(R.string.confirm, new IconScaleConfirmListener(fragment, activity, seekBar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Opens the same seek bar layout for text size, with the hint text replaced and a separate
     * pair of listeners.
     */
    static void showTextSizeDialog(ThemePreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        ((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
        // Unlike the icon scale dialog, progress equals the percentage with no offset, so the bar
        // runs 0% to 150% and a stored 1.2 gives progress 120.
        seekBar.setMax(150);
        int percentage = (int) (PreferenceUtils.getThemeAllTextSize(activity) * 100.0F);
        valueText.setText(percentage + "%");
        seekBar.setProgress(percentage);
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(fragment, valueText));
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.pref_theme_all_text_size_title).setView(view)
                .setPositiveButton(R.string.confirm, new SeekBarConfirmListener(fragment, activity, seekBar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Always sets the flag and returns true; onResume reads the flag.
     */
    static boolean markThemeChanged(ThemePreFragment fragment) {
        fragment.themeChanged = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_theme);

        iconThemePref = (CustomPreference) findPreference("pref_icon_theme");
        if (iconThemePref != null) {
            iconThemePref.setPreviewListener(new ThemeIconCallback(this));
            // The summary shows the current theme's app name and is refreshed in onResume after
            // markThemeChanged.
            iconThemePref.setSummary(PreferenceUtils.getThemeAppName(context));
            iconThemePref.setOnPreferenceClickListener(new ThemeStorePreferenceListener(this));
        }

        iconPacksPref = (CustomPreference) findPreference("pref_icon_packs");
        if (iconPacksPref != null) {
            iconPacksPref.setOnPreferenceClickListener(new ThemeStoreLauncherListener(this));
        }

        drawerTwoLinesPref = (CheckBoxPreference) findPreference("pref_drawer_display_label_as_two_lines");
        uiSizeModePref = (IconListPreference) findPreference("pref_theme_ui_size_mode");
        if (uiSizeModePref != null) {
            uiSizeModePref.setOnPreferenceChangeListener(new GridSizePreferenceChangeListener(this));
        }
        iconScalePref = findPreference("pref_icon_scale");
        if (iconScalePref != null) {
            // Summary as a truncated percentage, for example a scale of 0.9 shows "90%".
            int percentage = (int) (PreferenceUtils.getIconScaleValue(context) * 100);
            iconScalePref.setSummary(percentage + "%");
            iconScalePref.setOnPreferenceClickListener(new ThemeOptionPreferenceListener(this));
        }
        textSizePref = findPreference("pref_theme_all_text_size");
        if (textSizePref != null) {
            int percentage = (int) (PreferenceUtils.getThemeAllTextSize(context) * 100);
            textSizePref.setSummary(percentage + "%");
            textSizePref.setOnPreferenceClickListener(new ThemeActionPreferenceListener(this));
        }
        Preference scanFontPref = findPreference("pref_theme_scan_font");
        if (scanFontPref != null) {
            scanFontPref.setOnPreferenceClickListener(new ScanFontClickListener(this));
        }
        fontPref = (FontListPreference) findPreference("pref_theme_select_font");

        Activity activity = getActivity();
        // The pro check only runs when the fragment is attached, and it assumes the host is a
        // SettingsActivity. The cast fails for any other host.
        if (activity != null && !((SettingsActivity) activity).isProUnlocked()) {
            // These preferences already have their listeners above; here they only get the pro
            // layout and the pro binding from SettingsActivity.
            if (iconScalePref != null) {
                iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.bindProPreference(activity, iconScalePref);
            }
            if (uiSizeModePref != null) {
                uiSizeModePref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.bindProPreference(activity, uiSizeModePref);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the refresh, so later resumes skip the lookup until
        // markThemeChanged runs again.
        if (this.themeChanged) {
            this.themeChanged = false;

            if (iconThemePref != null) {
                iconThemePref.setSummary(PreferenceUtils.getThemeAppName(context));
            }
        }
    }
}

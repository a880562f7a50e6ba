/*
 * Builds the dock settings screen. onCreate inflates the dock XML, seeds the icon-count default
 * from gridInfo, shows the icon size as a percent and attaches listeners that receive this
 * fragment. showIconSizeDialog opens a seek bar dialog with the same 50-offset mapping as the
 * desktop icon scale, and its confirm listener reads the value. Non-pro users get the icon size
 * row restyled as a pro row.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.CheckBoxPreference;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.setting.sub.IconListPreference;

/**
 * Fragment of preferences about dock.
 */
public class DockPreFragment extends BaseSettingsListFragment {

    private Preference backgroundPref;
    private CheckBoxPreference allowWidgetsPref;
    private Preference hotseatSearchPref;
    private Preference allowDockIconGesturePref;
    Preference iconSizePref;

    /**
     * A stored dock icon size of 1.2 gives 120, the text "120%" and seek bar progress 70. Cancel
     * has a null listener and only closes the dialog.
     */
    static void showIconSizeDialog(DockPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        int scale = (int) (PreferenceUtils.getDockIconSize(activity) * 100.0F);
        valueText.setText(scale + "%");
        // seek bar progress is offset by 50%
        seekBar.setProgress(scale - 50);
        seekBar.setOnSeekBarChangeListener(new DockIconSizeSeekBarListener(fragment, valueText));
        final DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_dock_icon_size_title)
                .setView(view)
                .setPositiveButton(R.string.confirm, new DockIconSizeConfirmListener(fragment, activity, seekBar, builder))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("LONGLauncher","logg:3 ");
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_dock);

        backgroundPref = findPreference("pref_dock_background");
        if (backgroundPref != null) {
            backgroundPref.setOnPreferenceClickListener(new DockBackgroundClickListener(this));
        }

        allowWidgetsPref = (CheckBoxPreference) findPreference("pref_dock_allow_widgets_in_dock");

        IconListPreference iconNumberPref = (IconListPreference) findPreference("pref_dock_icons");
        if (iconNumberPref != null) {
            // The default is the current hotseat count as a string, so 5 becomes "5", matching the
            // string values a list preference holds.
            iconNumberPref.setDefaultValue((int) gridInfo.hotseatCount + "");
            iconNumberPref.setOnPreferenceChangeListener(new DockIconsChangeListener(this));
        }

        iconSizePref = findPreference("pref_dock_icon_size");
        if (iconSizePref != null) {
            // This uses the same fraction-to-percent truncation as the dialog, so the summary and
            // the dialog text agree.
            int scale = (int) (PreferenceUtils.getDockIconSize(context) * 100);
            iconSizePref.setSummary(scale + "%");
            iconSizePref.setOnPreferenceClickListener(new DockIconSizeClickListener(this));
        }

        hotseatSearchPref = findPreference("pref_hotseat_search");
        if (hotseatSearchPref != null) {
            hotseatSearchPref.setOnPreferenceChangeListener(new HotseatSearchChangeListener(this));
        }

        allowDockIconGesturePref = findPreference("pref_dock_allow_dock_icon_gesture");

        Activity activity = getActivity();
        // Both the activity and the row are null-checked, so this block is skipped when the
        // fragment is detached or the XML omits the row.
        if (activity != null && !((SettingsActivity) activity).isProUser()) {
            if (iconSizePref != null) {
                iconSizePref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupProPreference(activity, iconSizePref);
            }
        }

        // Unlike the other rows, this one is used without a null check, so the XML must declare
        // pref_dock_allow_dock_icon_gesture.
        allowDockIconGesturePref.setSummary(R.string.pref_dock_allow_dock_icon_gesture_summary);
    }
}

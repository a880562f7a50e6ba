/*
 * Change handler for the drawer slide orientation list. It passes the change to SettingsActivity,
 * shows the orientation's summary and stores the raw value under pref_drawer_slide_orientation. It
 * enables the transition effect preference only for values SummaryUtils does not treat as
 * vertical.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.SummaryUtils;

/**
 * Saves the drawer slide orientation; a vertical drawer has no page transition effect.
 */
final class DrawerSlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    DrawerSlideOrientationChangeListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        String orientation = (String) newValue;
        preference.setSummary(SummaryUtils.getSlideOrientationSummary(fragment.context, orientation));
        PreferenceUtils.putStringPref(fragment.context, "pref_drawer_slide_orientation", orientation);
        // The transition effect field can be null, so it is checked first; the orientation is
        // still saved either way.
        if (fragment.transitionEffectPref != null) {
            fragment.transitionEffectPref.setEnabled(!SummaryUtils.isVerticalOrientation(fragment.context, orientation));
        }
        return true;
    }
}

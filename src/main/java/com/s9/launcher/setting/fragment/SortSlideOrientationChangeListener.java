/*
 * Logs the change, rewrites the preference summary from the chosen orientation, then stores the
 * string under pref_drawer_slide_orientation.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.SummaryUtils;

/**
 * Saves the drawer slide orientation from the sorting screen.
 */
final class SortSlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerSortPreference fragment;

    SortSlideOrientationChangeListener(DrawerSortPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        String orientation = (String) newValue;
        // The summary is built from the incoming value, since the preference's own value only
        // changes after this listener returns true.
        preference.setSummary(SummaryUtils.getSlideOrientationSummary(fragment.context, orientation));
        PreferenceUtils.putStringPref(fragment.context, "pref_drawer_slide_orientation", orientation);
        // True lets the preference keep the new value too.
        return true;
    }
}

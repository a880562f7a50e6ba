/*
 * Reports a drawer sort-mode change to SettingsActivity and stores it as a number through
 * PreferenceUtils.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the drawer sort mode.
 */
final class AppsSortChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    AppsSortChangeListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        // The value arrives as text, so "2" becomes 2; a non-numeric value throws
        // NumberFormatException.
        PreferenceUtils.setAppsSortSecond(fragment.context, Integer.parseInt((String) newValue));
        return true;
    }
}

/*
 * Change listener of the drawer sort list: logs the change, keeps the parsed mode on the sort
 * screen, stores it and enables or disables the quick A-Z bar to match.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the sort mode; the quick A-Z bar only applies to sorting by name (mode 0).
 */
final class SortModeChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerSortPreference fragment;

    SortModeChangeListener(DrawerSortPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        // The list value arrives as a String; a non-numeric one throws NumberFormatException
        // before the field or the store changes.
        fragment.sortMode = Integer.parseInt((String) newValue);
        PreferenceUtils.setAppsSortSecond(fragment.context, fragment.sortMode);
        if (fragment.quickAZBarPref != null) {
            fragment.quickAZBarPref.setEnabled(fragment.sortMode == 0);
        }
        return true;
    }
}

/*
 * On a change of the dock's search bar switch, logs the change event and writes the new value
 * under pref_hotseat_search in the default preferences file.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * Saves whether the dock shows the search bar.
 */
final class HotseatSearchChangeListener implements Preference.OnPreferenceChangeListener {
    final DockPreFragment fragment;

    HotseatSearchChangeListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        // The cast assumes a Boolean value; any other type throws ClassCastException here, before
        // true is returned and the change is accepted.
        PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_hotseat_search", (Boolean) newValue);
        return true;
    }
}

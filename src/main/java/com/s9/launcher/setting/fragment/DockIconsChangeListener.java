package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the icon count of the first dock.
 */
final class DockIconsChangeListener implements Preference.OnPreferenceChangeListener {
    final DockPreFragment fragment;

    DockIconsChangeListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        PreferenceUtils.setDockIconCount(fragment.context, 1000L, Integer.parseInt((String) newValue));
        return true;
    }
}

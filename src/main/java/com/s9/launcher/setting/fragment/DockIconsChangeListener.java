package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.Launcher;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the icon count of the first dock and hands it to the launcher's grid.
 */
final class DockIconsChangeListener implements Preference.OnPreferenceChangeListener {
    final DockPreFragment fragment;

    DockIconsChangeListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        int count = Integer.parseInt((String) newValue);
        // The launcher's grid (shared with the fragment) lays out the dock it shows next.
        fragment.gridInfo.hotseatCount = count;
        PreferenceUtils.setDockIconCount(fragment.context, 1000L, count);
        Launcher.notifyLayoutSettingsChanged(fragment.context);
        return true;
    }
}

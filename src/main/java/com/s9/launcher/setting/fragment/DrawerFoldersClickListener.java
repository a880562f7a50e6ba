/*
 * Click handler that calls PreferenceUtils.toggleDrawerFolders with the fragment's context. It
 * returns true, so the preference framework treats the click as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Turns folders in the drawer on or off.
 */
final class DrawerFoldersClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerFoldersClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceUtils.toggleDrawerFolders(fragment.context);
        return true;
    }
}

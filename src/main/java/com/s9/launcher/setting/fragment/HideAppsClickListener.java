/*
 * Hands a click to the drawer screen's static helper, which starts the hidden apps screen from the
 * fragment's activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the hidden apps screen.
 */
final class HideAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    HideAppsClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPreFragment.openHideAppsActivity(fragment.getActivity());
        // True ends the click, so the platform starts nothing more.
        return true;
    }
}

/*
 * Click handler for the drawer groups preference. It calls AppsDrawerGroupsActivity.launch with
 * the fragment's activity and returns true, so the preference framework treats the click as
 * handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.AppsDrawerGroupsActivity;

/**
 * Opens the drawer groups editor.
 */
final class DrawerGroupClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerGroupClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppsDrawerGroupsActivity.launch(fragment.getActivity());
        return true;
    }
}

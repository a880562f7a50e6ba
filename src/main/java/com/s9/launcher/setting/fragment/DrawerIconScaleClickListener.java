/*
 * Routes a click to DrawerPreFragment.showIconScaleDialog. It passes the fragment, its activity
 * and the clicked preference itself rather than a stored field, and returns true.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the drawer icon scale dialog for the clicked preference.
 */
final class DrawerIconScaleClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerIconScaleClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPreFragment.showIconScaleDialog(fragment, fragment.getActivity(), preference);
        return true;
    }
}

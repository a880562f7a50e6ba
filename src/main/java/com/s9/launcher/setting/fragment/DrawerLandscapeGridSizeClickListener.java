/*
 * Routes a click on the landscape drawer grid preference to
 * DrawerPreFragment.showLandscapeGridSizeDialog with the fragment and its activity, returning true
 * so the click counts as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the landscape drawer grid dialog.
 */
final class DrawerLandscapeGridSizeClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerLandscapeGridSizeClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPreFragment.showLandscapeGridSizeDialog(fragment, fragment.getActivity());
        return true;
    }
}

/*
 * Routes a click on the portrait drawer grid preference to DrawerPreFragment.showGridSizeDialog
 * with the fragment and its activity, returning true so the click counts as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the portrait drawer grid dialog.
 */
final class DrawerGridSizeClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerGridSizeClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPreFragment.showGridSizeDialog(fragment, fragment.getActivity());
        return true;
    }
}

/*
 * Routes a click on the drawer text size preference to DrawerPreFragment.showTextSizeDialog with
 * the fragment and its activity, returning true so the click counts as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the drawer text size dialog.
 */
final class DrawerTextSizeClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerTextSizeClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPreFragment.showTextSizeDialog(fragment, fragment.getActivity());
        return true;
    }
}

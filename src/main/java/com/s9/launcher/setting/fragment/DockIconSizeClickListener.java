/*
 * Routes a click on the dock icon size preference to DockPreFragment.showIconSizeDialog with the
 * fragment and its activity, and returns true so the click counts as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the dock icon size dialog.
 */
final class DockIconSizeClickListener implements Preference.OnPreferenceClickListener {
    final DockPreFragment fragment;

    DockIconSizeClickListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DockPreFragment.showIconSizeDialog(fragment, fragment.getActivity());
        return true;
    }
}

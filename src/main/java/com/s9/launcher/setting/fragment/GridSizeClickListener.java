/*
 * Hands a click on the grid size preference to the desktop screen's static dialog helper, with the
 * fragment and its current activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the desktop grid size dialog.
 */
final class GridSizeClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    GridSizeClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DesktopPreFragment.showGridSizeDialog(fragment, fragment.getActivity());
        // True ends the click here, so the platform launches nothing further.
        return true;
    }
}

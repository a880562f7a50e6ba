/*
 * Hands a click to the drawer screen's static helper, which builds the transparency dialog for
 * this fragment in its current activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the icon background transparency dialog.
 */
final class IconBgTransparentClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    IconBgTransparentClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPreFragment.showIconBgTransparentDialog(fragment, fragment.getActivity());
        // True ends the click here.
        return true;
    }
}

/*
 * Hands a click to the desktop screen's static dialog helper, passing the fragment, its activity
 * and the clicked preference.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the desktop icon scale dialog for the clicked preference.
 */
final class IconScaleClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    IconScaleClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DesktopPreFragment.showIconScaleDialog(fragment, fragment.getActivity(), preference);
        // True ends the click here.
        return true;
    }
}

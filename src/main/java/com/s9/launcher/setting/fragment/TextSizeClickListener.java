/*
 * Hands a click on the text size preference to the desktop screen's static dialog helper, with the
 * fragment and its current activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the desktop text size dialog.
 */
final class TextSizeClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    TextSizeClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DesktopPreFragment.showTextSizeDialog(fragment, fragment.getActivity());
        // True ends the click here, so the platform launches nothing further.
        return true;
    }
}

/*
 * Reads the desktop screen's swipe-left switch: checked writes true under
 * pref_enable_allow_swipe_left, while unchecked goes through a separate disable helper instead of
 * writing false here.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves whether a swipe left of the first page is allowed.
 */
final class SwipeLeftClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    SwipeLeftClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (fragment.allowSwipeLeftPref.isChecked()) {
            PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_enable_allow_swipe_left", true);
        } else {
            PreferenceUtils.disableSwipeLeft(fragment.context);
        }
        // False lets the platform carry on with its usual click handling.
        return false;
    }
}

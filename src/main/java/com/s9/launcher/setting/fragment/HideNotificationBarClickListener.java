/*
 * Copies the checked state of the desktop screen's notification bar switch into the launcher's
 * settings store on every click.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the hide-notification-bar switch; the desktop applies it when it shows next.
 */
final class HideNotificationBarClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    HideNotificationBarClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceUtils.setHideNotificationBar(fragment.context, fragment.hideNotificationBarPref.isChecked());
        // False lets the platform go on with its usual click handling after the value is saved.
        return false;
    }
}

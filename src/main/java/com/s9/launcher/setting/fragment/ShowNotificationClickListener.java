/*
 * Copies the desktop screen's show-notification switch into the default preferences file under
 * pref_desktop_show_notification on every click.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;

/**
 * Saves the show-notification switch.
 */
final class ShowNotificationClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    ShowNotificationClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The value comes from the fragment's field, not from the clicked preference argument, so
        // that field must be set before clicks arrive.
        PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_desktop_show_notification", fragment.showNotificationPref.isChecked());
        return false;
    }
}

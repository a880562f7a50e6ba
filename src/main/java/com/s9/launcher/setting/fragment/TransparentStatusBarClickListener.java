/*
 * Copies the transparent status bar switch into the default preferences file under
 * pref_desktop_transparent_status_bar_clone on every click.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.setting.pref.CheckBoxPreference;

/**
 * Saves the transparent status bar switch.
 */
final class TransparentStatusBarClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    TransparentStatusBarClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Unlike the sibling listeners, the state is read from the clicked preference; the cast
        // throws ClassCastException if it is not this app's CheckBoxPreference.
        boolean checked = ((CheckBoxPreference) preference).isChecked();
        PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_desktop_transparent_status_bar_clone", checked);
        return false;
    }
}

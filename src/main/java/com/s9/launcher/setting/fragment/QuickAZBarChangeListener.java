/*
 * On a change of the drawer's quick A-Z bar switch, logs the change and writes the new value under
 * its key in the default preferences file.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * Saves the quick A-Z bar switch.
 */
final class QuickAZBarChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    QuickAZBarChangeListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        // The cast requires a Boolean value; any other type throws ClassCastException before the
        // change is accepted.
        PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_drawer_enable_quick_A_Z_bar", (Boolean) newValue);
        return true;
    }
}

/*
 * Change handler for the drawer opening animation list. It passes the change to SettingsActivity
 * and stores the new value. It then enables the card colour preference for any value but "Zoom".
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the drawer opening animation; the card colour has no effect with "Zoom".
 */
final class DrawerTransitionAnimationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    DrawerTransitionAnimationChangeListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        PreferenceUtils.setDrawerTransitionAnimation(fragment.context, (String) newValue);
        if (fragment.cardColorPref != null) {
            // equals is called on the constant, so a null newValue counts as not Zoom and enables
            // the card colour preference.
            fragment.cardColorPref.setEnabled(!"Zoom".equals(newValue));
        }
        return true;
    }
}

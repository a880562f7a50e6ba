/*
 * Change handler for the folder style list. After passing the change to SettingsActivity, it
 * enables the given animation preference and the fragment's background colour preference exactly
 * when the value is "android_native_style", and disables both otherwise.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * Folder style: only the native style has an opening animation and a background colour to set.
 */
final class FolderStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderPreFragment fragment;
    final Preference animationPref;

    FolderStyleChangeListener(FolderPreFragment fragment, Preference animationPref) {
        this.fragment = fragment;
        this.animationPref = animationPref;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        boolean nativeStyle = "android_native_style".equals(newValue);
        // Each preference is null-checked on its own, so a missing one does not stop the other
        // from being updated.
        if (animationPref != null) {
            animationPref.setEnabled(nativeStyle);
        }
        if (fragment.backgroundColorPref != null) {
            fragment.backgroundColorPref.setEnabled(nativeStyle);
        }
        return true;
    }
}

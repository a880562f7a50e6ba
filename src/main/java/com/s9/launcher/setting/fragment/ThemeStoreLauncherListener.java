/*
 * Opens the theme store through openDefault with the fragment's context. Unlike
 * ThemeStorePreferenceListener, it reports nothing to SettingsActivity and does not mark the theme
 * changed.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.theme.store.ThemeStoreTabHostActivity;

/**
 * The type Theme store launcher listener.
 */
final class ThemeStoreLauncherListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;

    ThemeStoreLauncherListener(ThemePreFragment tpfIn) {
        this.fragment = tpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ThemeStoreTabHostActivity.openDefault(this.fragment.context);
        return false;
    }
}

/*
 * Reports the click, marks the fragment's theme as changed and then opens the theme store with a
 * null argument using the fragment's context. Returning false leaves the click to default
 * handling.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.theme.store.ThemeStoreTabHostActivity;

/**
 * The type Theme store preference listener.
 */
final class ThemeStorePreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;

    ThemeStorePreferenceListener(ThemePreFragment tpfIn) {
        this.fragment = tpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        ThemePreFragment.markThemeChanged(this.fragment);
        ThemeStoreTabHostActivity.open(this.fragment.context, null);
        return false;
    }
}

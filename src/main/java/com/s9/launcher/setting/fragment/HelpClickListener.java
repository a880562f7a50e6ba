/*
 * Logs the click as a settings event, then opens help from the fragment's current activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * Opens the help page.
 */
final class HelpClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    HelpClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        AboutPreFragment.showHelp(fragment.getActivity());
        // False lets the platform go on with any intent or fragment the preference names.
        return false;
    }
}

/*
 * Reports a click on the about screen's privacy entry to SettingsActivity, then opens the policy
 * for the fragment's activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * Opens the privacy policy page.
 */
final class AboutPreClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutPreClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        AboutPreFragment.showPrivacyPolicy(fragment.getActivity());
        // Returning false leaves the click unconsumed, so the preference's default handling still
        // runs.
        return false;
    }
}

/*
 * Opens the terms of service from the about settings screen: the click is first reported to
 * SettingsActivity, then the terms are shown over the host fragment's activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type About preference listener.
 */
final class AboutPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final AboutPreFragment fragment;

    AboutPreferenceListener(AboutPreFragment apfIn) {
        this.fragment = apfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        AboutPreFragment.showTermsOfService(this.fragment.getActivity());
        // Returning false leaves the click unconsumed, so the preference's own default click
        // handling still runs.
        return false;
    }
}

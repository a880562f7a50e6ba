/*
 * Reports the click to SettingsActivity and then opens the host fragment's restore dialog.
 * Returning false leaves the click unconsumed for the preference's default handling.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type More fragment preference listener.
 */
final class MoreFragmentPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    MoreFragmentPreferenceListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        MorePreFragment mpfVar = this.fragment;
        mpfVar.getActivity();
        mpfVar.showRestoreDialog();
        return false;
    }
}

/*
 * Reports the click to SettingsActivity, then shows the import-desktop dialog over the fragment's
 * activity. The false return leaves the click unconsumed.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type More preference click listener.
 */
final class MorePreferenceClickListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    MorePreferenceClickListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        MorePreFragment.showImportDesktopDialog(fragment.getActivity());
        return false;
    }
}

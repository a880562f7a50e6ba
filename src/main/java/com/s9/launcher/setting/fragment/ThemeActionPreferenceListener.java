/*
 * Reports the click to SettingsActivity and shows the text-size dialog for the fragment over its
 * activity. Returning false leaves the click unconsumed.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type Theme action preference listener.
 */
final class ThemeActionPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;

    ThemeActionPreferenceListener(ThemePreFragment tpfIn) {
        this.fragment = tpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        ThemePreFragment.showTextSizeDialog(this.fragment, this.fragment.getActivity());
        return false;
    }
}

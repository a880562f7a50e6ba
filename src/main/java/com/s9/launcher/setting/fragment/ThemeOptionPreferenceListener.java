/*
 * Reports the click to SettingsActivity and shows the icon-scale dialog for the fragment over its
 * activity. Returning false leaves the click unconsumed for default handling.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type Theme option preference listener.
 */
final class ThemeOptionPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;

    ThemeOptionPreferenceListener(ThemePreFragment tpfIn) {
        this.fragment = tpfIn;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        ThemePreFragment.showIconScaleDialog(this.fragment, this.fragment.getActivity());
        return false;
    }
}

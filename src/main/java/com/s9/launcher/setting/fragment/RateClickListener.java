/*
 * Logs the click as a settings event, then shows a new rating dialog in the fragment's current
 * activity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.LikeRateDialog;
import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * Asks for a rating.
 */
final class RateClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    RateClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        new LikeRateDialog(fragment.getActivity()).show();
        // False lets the platform go on with any intent or fragment the preference names.
        return false;
    }
}

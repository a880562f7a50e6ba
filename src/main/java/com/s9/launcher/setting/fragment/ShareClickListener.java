/*
 * Logs the click as a settings event, then hands the fragment's current activity to the share
 * helper.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.IntentUtils;

/**
 * Shares the app.
 */
final class ShareClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    ShareClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        IntentUtils.shareApp(fragment.getActivity());
        // False lets the platform go on with any intent or fragment the preference names.
        return false;
    }
}

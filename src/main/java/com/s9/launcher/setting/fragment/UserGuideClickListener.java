/*
 * Logs the click as a settings event, then starts the help activity through the fragment with two
 * integer extras set.
 */
package com.s9.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.HelpActivity;

/**
 * Opens the user guide page.
 */
final class UserGuideClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    UserGuideClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        Intent intent = new Intent(fragment.getActivity(), HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 203);
        fragment.startActivity(intent);
        // False lets the platform go on with any intent or fragment the preference names.
        return false;
    }
}

/*
 * Opens the help screen from the About settings when its preference is clicked, after first
 * passing the click to the shared handler in SettingsActivity.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.HelpActivity;

final class AboutHelpClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment owner;
    AboutHelpClickListener(AboutPreFragment just) {
        owner = just;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.handlePreferenceClick(preference);
        Activity activity = owner.getActivity();
        Intent intent = new Intent(activity, HelpActivity.class);
        // Both extras carry fixed numeric values under these keys. Returning false reports the
        // click as not consumed.
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        owner.startActivity(intent);
        return false;
    }
}

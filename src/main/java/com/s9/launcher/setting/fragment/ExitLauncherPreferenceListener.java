/*
 * Exits the launcher from settings. After reporting the click it broadcasts the exit action. It
 * runs SettingsActivity.handleExit only when needsExitHandling approves the fragment's context,
 * and finally finishes the settings activity.
 */
package com.s9.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type Exit launcher preference listener.
 */
final class ExitLauncherPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    ExitLauncherPreferenceListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        this.fragment.getActivity().sendBroadcast(new Intent("com.s9.launcher.broadcast.action_exit_launcher"));
        if (SettingsActivity.needsExitHandling(this.fragment.context)) {
            SettingsActivity.handleExit(this.fragment.getActivity());
        }
        // Finishing comes last so that the broadcast and the optional exit handling still have the
        // activity to use.
        this.fragment.getActivity().finish();
        return false;
    }
}

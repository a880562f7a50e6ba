/*
 * Restarts the launcher from settings by killing its own process, after reporting the click and
 * logging a restart event.
 */
package com.s9.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;

import com.s9.analytics.EventLogger;
import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type Restart launcher preference listener.
 */
final class RestartLauncherPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    RestartLauncherPreferenceListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        // The event is logged before the kill, since killProcess on the current pid ends the
        // process and nothing after it can be relied on to run.
        EventLogger.logEvent(this.fragment.context, "launcher_restart_from_setting");
        Context context = this.fragment.context;
        android.os.Process.killProcess(android.os.Process.myPid());
        return false;
    }
}

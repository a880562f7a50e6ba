/*
 * Reacts only to the boot-completed broadcast. It records a boot flag in the
 * launcher_extra_pre_name preferences, then opens Launcher in a new task with extra_boot set to 1
 * unless SettingsActivity.shouldSkipBootLaunch says to skip it. Last, it registers the daily
 * statistics upload job.
 */
package com.s9.launcher.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.Launcher;
import com.s9.launcher.setting.pref.SettingsActivity;

public class LauncherBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            PrefsManager.getInstance(context).putBoolean("launcher_extra_pre_name", "boot_flag", true);
            try {
                if (!SettingsActivity.shouldSkipBootLaunch(context)) {
                    Intent i = new Intent(context, Launcher.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("extra_boot", 1);
                    context.startActivity(i);
                }
            } catch (Exception excepte) {
            }
            // This call sits in its own try block, so a failure to launch the activity above does
            // not stop the upload job from being scheduled.
            try {
                UploadJobScheduler.scheduleUploadJob(context);
            } catch (Exception excepte) {
            }
        }
    }
}

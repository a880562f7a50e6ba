/*
 * Keeps the launcher activity coming back. scheduleWakeupJob registers a persisted job under ID
 * 1010 that the system runs about every two hours. Each run of onStartJob reopens Launcher only
 * when three things hold: the stored last-active time is more than three hours old, the launcher
 * is not in the foreground, and no music is playing. Otherwise the run only logs an event.
 */
package com.s9.launcher.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.galtanix.stats.EventLogger;
import com.s9.launcher.Launcher;
import com.s9.launcher.util.AppUtils;

import java.util.List;

public class AliveJobService extends JobService {
    private static final String className = AliveJobService.class.getName();

    /**
     * 注册定期唤醒Launcher的任务
     */
    public static void scheduleWakeupJob(Context mContext) {
        JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if (scheduler == null) {
            return;
        }

        // An existing job with ID 1010 is cancelled before the new one is built, so each call
        // leaves one wakeup job with the parameters below.
        List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();
        for (JobInfo job : pendingJobs) {
            if (job.getId() == 1010) {
                scheduler.cancel(1010);
                break;
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(1010, new ComponentName(mContext, AliveJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Persisted, so the job is kept across device reboots.
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        // The period is 1000 * 3600 * 2 = 7,200,000 ms, two hours.
        builder.setPeriodic(1000 * 3600 * 2);

        scheduler.schedule(builder.build());
    }

    /**
     * 定期激活Launcher
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference yields -1, which makes the elapsed time below exceed three hours,
        // so a device with no recorded activity passes that test.
        long lastKillTime = prefs.getLong(Launcher.PREF_LAST_ACTIVE_TIME, -1);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The limit is 3 * 60 * 60 * 1000 = 10,800,000 ms. A null AudioManager also leads to the
        // logging branch.
        if (System.currentTimeMillis() - lastKillTime > 3 * 60 * 60 * 1000
                && !AppUtils.isLauncherInForeground(this) && audioManager != null && !audioManager.isMusicActive()) {
            Intent in = new Intent(getApplicationContext(), Launcher.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra("extra_jbo_start", true);
            try {
                // A failure to start the activity is swallowed, and the job still returns
                // normally.
                startActivity(in);
            } catch (Exception excepte) {
            }
        } else {
            EventLogger.logEvent(this, "job_scheduler_wakeup_no_action");
        }
        // False tells the scheduler the work finished within this call, so nothing is left to
        // stop.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

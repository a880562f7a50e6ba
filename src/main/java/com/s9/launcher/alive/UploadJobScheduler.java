/*
 * Registers a persisted daily job with ID 2 that runs UploadStatisService whenever any network is
 * available. This happens only on API 21 and later; on older versions the method does nothing.
 */
package com.s9.launcher.alive;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public final class UploadJobScheduler {

    /**
     * 注册每天一次的统计上传任务
     */
    public static void scheduleUploadJob(Context mContext) {
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (scheduler == null) {
                return;
            }

            // An existing job with ID 2 is cancelled first, so each call, for example one per
            // boot, restarts the one-day period with the settings below.
            List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();
            for (JobInfo job : pendingJobs) {
                if (job.getId() == 2) {
                    scheduler.cancel(2);
                    break;
                }
            }

            JobInfo.Builder builder = new JobInfo.Builder(2, new ComponentName(mContext, UploadStatisService.class));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setPersisted(true);
            builder.setRequiresCharging(false);
            // AlarmManager.INTERVAL_DAY is 24 hours in milliseconds.
            builder.setPeriodic(AlarmManager.INTERVAL_DAY);

            JobInfo job = builder.build();

            String nullString = UploadStatisService.className;
            // Tell the framework to try to schedule the job
            try {
                // Exceptions from schedule are swallowed, so a rejected job does not reach the
                // caller.
                scheduler.schedule(job);
            } catch (Exception npe) {
            }
        }
    }
}

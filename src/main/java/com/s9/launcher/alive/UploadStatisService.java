/*
 * Job body for the daily upload. Each run calls AdStatistics.uploadDailyStatistics once on the
 * application context and ignores any exception it throws. It returns false, so the system treats
 * the run as complete.
 */
package com.s9.launcher.alive;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.s9.adcore.AdStatistics;

@SuppressLint("Registered")
public class UploadStatisService extends JobService {

    public static final String className = UploadStatisService.class.getName();

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            AdStatistics.uploadDailyStatistics(getApplicationContext(), true);
        } catch (Exception e) {
            getApplicationContext();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

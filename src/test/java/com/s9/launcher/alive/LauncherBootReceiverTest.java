/*
 * Checks what the boot broadcast and the wake-up job do. After ACTION_BOOT_COMPLETED, the pending
 * jobs must include job 2, running UploadStatisService every 24 hours, and job 1010, running
 * AliveJobService every 2 hours. An activity must also have been started with extra_boot set to 1.
 * onStartJob is then called directly with no running processes reported. It must start the
 * Launcher flagged extra_jbo_start, unless the last-active preference is only two hours old.
 */
package com.s9.launcher.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.s9.launcher.Launcher;
import com.s9.launcher.start.Device;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherBootReceiverTest {

    @Test
    public void bootSchedulesTheUploadJobBesideTheWakeUpJob() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent through the application so that receivers registered for boot run; the idle lets
        // their work finish before the scheduler is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.idle();

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean upload = false;
        boolean wakeUp = false;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Each flag turns true only when a single job matches id, service class and interval
            // together. 24 * 3600 * 1000L is 86,400,000 ms and 2 * 3600 * 1000L is 7,200,000 ms.
            upload |= job.getId() == 2 && job.getService().getClassName().equals(UploadStatisService.class.getName())
                    && job.getIntervalMillis() == 24 * 3600 * 1000L;
            wakeUp |= job.getId() == 1010 && job.getService().getClassName().equals(AliveJobService.class.getName())
                    && job.getIntervalMillis() == 2 * 3600 * 1000L;
        }
        assertTrue("daily upload job", upload);
        assertTrue("two-hourly wake-up job of the first start", wakeUp);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("extra_boot", 0));

        // The job below runs with an empty list of running processes.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        // The service is only created, not started, and onStartJob receives null parameters.
        Robolectric.buildService(AliveJobService.class).create().get().onStartJob(null);
        Intent woken = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), woken.getComponent().getClassName());
        assertTrue(woken.getBooleanExtra("extra_jbo_start", false));
    }

    @Test
    public void theWakeUpJobLeavesALauncherUsedWithinThreeHoursAlone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(Launcher.PREF_LAST_ACTIVE_TIME, System.currentTimeMillis() - 2 * 3600 * 1000L).commit();

        Robolectric.buildService(AliveJobService.class).create().get().onStartJob(null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

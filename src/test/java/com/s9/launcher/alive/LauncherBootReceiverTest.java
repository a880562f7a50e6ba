package com.s9.launcher.alive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.s9.launcher.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherBootReceiverTest {

    @Test
    public void bootSchedulesTheUploadJobBesideTheWakeUpJob() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.idle();

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean upload = false;
        boolean wakeUp = false;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            upload |= job.getId() == 2 && job.getService().getClassName().equals(UploadStatisService.class.getName())
                    && job.getIntervalMillis() == 24 * 3600 * 1000L;
            wakeUp |= job.getId() == 1010 && job.getService().getClassName().equals(AliveJobService.class.getName());
        }
        assertTrue("daily upload job", upload);
        assertTrue("wake-up job of the first start", wakeUp);
        assertTrue(shadowOf(app).getBroadcastIntents().size() > 0);
    }
}

/*
 * Robolectric tests of the cleanup widget. The first test fakes free memory on the ActivityManager
 * shadow and checks the texts the update service puts in the widget's RemoteViews. It then raises
 * free memory and sends the clean broadcast, expecting a toast that reports the difference. The
 * second test checks that the clean receiver finishes its work asynchronously and waits for that
 * work to end.
 */
package com.s9.cleanupwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.start.Device;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanupWidgetTest {
    /** PrefsManager is a process-wide singleton: a test before this one leaves it on its own Application. */
    @Before
    public void freshPrefsManager() throws Exception {
        // Without this, the widget would read settings through a PrefsManager created for an
        // earlier test.
        Device.forgetSingletons(com.midelor.prefs.PrefsManager.class);
    }

    private static void setFreeMemory(ActivityManager am, long megabytes) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting left by 20 multiplies by 1,048,576, so 1024 MB is 1,073,741,824 bytes.
        memory.availMem = megabytes << 20;
        shadowOf(am).setMemoryInfo(memory);
    }

    @Test
    public void theWidgetShowsMemoryAndItsCleanTapReportsWhatWasReleased() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        setFreeMemory(am, 1024);
        UpdateWidgetService service = Robolectric.setupService(UpdateWidgetService.class);
        // A fixed 1.5 seconds of real time is allowed before the views are read; the assertions
        // need the service's update to have run within it.
        Thread.sleep(1500);
        // Applying the RemoteViews to a throwaway parent gives real views whose texts can be read.
        View widget = service.views.apply(app, new FrameLayout(app));
        assertEquals("Free: 1024MB", ((TextView) widget.findViewById(R.id.last_mem)).getText().toString());
        assertTrue(((TextView) widget.findViewById(R.id.used_mem)).getText().toString().startsWith("Used: "));
        service.onDestroy();

        // 1324 - 1024 = 300, the megabyte count the toast below must report.
        setFreeMemory(am, 1324);
        app.sendBroadcast(new Intent(app, ProcessClearReceiver.class).setAction("com.s9.cleanupwidget_ProcessClear"));
        // The receiver animates the bar on a worker thread, which Device.idle does not wait for.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            // Up to 100 idle rounds, stopping as soon as any toast appears.
            Device.idle();
        }
        assertTrue(ShadowToast.showedToast("300 MB of memory released"));
    }

    @Test
    public void theCleanTapAnimatesTheBarOffTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent clean = new Intent(app, ProcessClearReceiver.class).setAction("com.s9.cleanupwidget_ProcessClear");
        // Taken before sending, so the test holds the receiver instance whose pending result it
        // checks.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(clean).get(0);
        app.sendBroadcast(clean);
        // Runs the main looper so that onReceive is called.
        shadowOf(Looper.getMainLooper()).idle();
        // wentAsync is true only if onReceive called goAsync.
        assertTrue(shadowOf(receiver).wentAsync());
        // Waits up to 10 seconds for the receiver to finish its pending result, so no worker
        // thread outlives the test.
        shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().get(10, TimeUnit.SECONDS);
    }
}

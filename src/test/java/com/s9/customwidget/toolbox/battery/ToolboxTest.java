/*
 * Checks the CPU monitor and hibernate screens against installed apps and a faked process list.
 * The monitor should show only apps with a running process. The hibernate screen should put idle
 * apps under its hibernated section. Pausing and resuming twice should not list an app twice. Each
 * test idles the main thread until the screen's loading flag or progress bar shows the list is
 * done.
 */
package com.s9.customwidget.toolbox.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.s9.launcher.start.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {
    @Test
    public void theCpuMonitorListsTheAppsOfRunningProcesses() throws Exception {
        Device.installApps("Maps", "Notes");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Only Maps gets a running process, with pid 4242; Notes is installed but not running.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.maps", 4242, new String[] {"com.example.maps"})));
        CPUMonitorActivity monitor = Robolectric.buildActivity(CPUMonitorActivity.class).setup().get();
        // Runs at most 100 rounds of idle while the monitor is still refreshing. The assertion
        // below catches a refresh that never ends.
        for (int i = 0; i < 100 && monitor.refreshing; i++) {
            Device.idle();
        }
        assertFalse(monitor.refreshing);
        // Only the app with a running process is listed, so Notes is left out.
        assertEquals(1, monitor.adapter.getCount());
        assertEquals("Maps", monitor.adapter.getItem(0).label);
    }

    @Test
    public void theHibernateScreenListsIdleAppsUnderTheirSection() {
        Device.installApps("Maps", "Notes");
        HibernateActivity hibernate = Robolectric.buildActivity(HibernateActivity.class).setup().get();
        for (int i = 0; i < 100 && hibernate.progressBar.getVisibility() == android.view.View.VISIBLE; i++) {
            Device.idle();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < hibernate.adapter.getCount(); i++) {
            rows.add(hibernate.adapter.getItem(i).label);
        }
        // Section headers appear in the adapter as rows with a label, just like apps.
        int section = rows.indexOf("Hibernated apps");
        assertEquals(0, rows.indexOf("Running apps"));
        // With no process faked, both apps count as idle and must come after the hibernated
        // header.
        assertEquals(true, section > 0 && rows.indexOf("Maps") > section && rows.indexOf("Notes") > section);
    }

    @Test
    public void twoResumesInARowListEachAppOnce() {
        Device.installApps("Maps");
        // A second pause and resume reloads the list, and that reload must not add the rows again.
        HibernateActivity hibernate = Robolectric.buildActivity(HibernateActivity.class).setup().pause().resume().pause().resume().get();
        for (int i = 0; i < 10; i++) {
            Device.idle();
        }
        int maps = 0;
        for (int i = 0; i < hibernate.adapter.getCount(); i++) {
            maps += "Maps".equals(hibernate.adapter.getItem(i).label) ? 1 : 0;
        }
        // Maps must appear exactly once after the two resumes.
        assertEquals(1, maps);
    }
}

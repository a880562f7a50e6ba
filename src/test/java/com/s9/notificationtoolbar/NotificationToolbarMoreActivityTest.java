/*
 * Tests the toolbar slot picker. The list already has five slots checked, a further pick is
 * refused, and Done stores the checked slots through PreferenceUtils as one semicolon-joined
 * string in pick order. The second test checks that an unchecked slot stays unchecked across
 * activity recreation.
 */
package com.s9.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarMoreActivityTest {
    /** PrefsManager is a process-wide singleton: a test before this one leaves it on its own Application. */
    @Before
    public void freshPrefsManager() throws Exception {
        Device.forgetSingletons(com.midelor.prefs.PrefsManager.class);
    }

    @Test
    public void slotsArePickedInOrderAndASixthPickIsRefused() {
        Device.installApps("Maps");
        NotificationToolbarMoreActivity more = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        ListView list = (ListView) more.findViewById(R.id.toolbar_more_list);
        int maps = 0;
        // Maps' position depends on how the list is ordered, so it is found by scanning the
        // adapter's items.
        while (!"Maps".equals(list.getAdapter().getItem(maps))) {
            maps++;
        }
        // With five slots already checked, the Maps pick is refused and Maps stays unchecked.
        list.performItemClick(null, maps, maps);
        assertFalse(list.isItemChecked(maps));

        // Unchecking position 1 frees a slot, so the next Maps pick succeeds and Maps is appended
        // after the four slots that remain.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, maps, maps);
        more.findViewById(R.id.toolbar_more_done).performClick();
        Device.idle();
        assertEquals("all_apps;data;torch;clean;com.example.maps/com.example.maps.MainActivity",
                PreferenceUtils.getNotificationToolbarMore(more));
    }

    @Test
    public void aSlotUncheckedBeforeTheScreenTurnsIsLeftOutOnDone() {
        ActivityController<NotificationToolbarMoreActivity> controller =
                Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup();
        ((ListView) controller.get().findViewById(R.id.toolbar_more_list)).performItemClick(null, 1, 1);
        // Recreating the activity stands in for a screen rotation; the unchecked state of position
        // 1 must survive it.
        NotificationToolbarMoreActivity more = controller.recreate().get();
        assertFalse(((ListView) more.findViewById(R.id.toolbar_more_list)).isItemChecked(1));
        more.findViewById(R.id.toolbar_more_done).performClick();
        Device.idle();
        assertEquals("all_apps;data;torch;clean", PreferenceUtils.getNotificationToolbarMore(more));
    }
}

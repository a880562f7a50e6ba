/*
 * Robolectric tests that the charging lock screen opens at screen-off only while the battery
 * reports charging. enableLockScreen stores the enable flag and initialises ChargingModel. Each
 * test then sends a sticky battery broadcast followed by a screen-off broadcast, idles, and checks
 * which activity, if any, was started.
 */
package com.galtanix.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.galtanix.components.LockScreenActivity;
import com.galtanix.model.ChargingModel;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {

    @Before
    public void forgetTheManagerOfEarlierTests() throws Exception {
        // Each test gets a new LockScreenManager rather than one still bound to an earlier test's
        // Application.
        Device.forgetSingletons(LockScreenManager.class);
    }

    private static Intent battery(int status, int level) {
        // A scale of 100 makes the level a percentage directly: 57 of 100 is 57%.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    private static Application enableLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag goes into the package name plus ".lockScreen" preferences, committed before
        // ChargingModel.init runs.
        app.getSharedPreferences(app.getPackageName() + ".lockScreen", 0).edit()
                .putBoolean("is_enable_lock_screen", true).commit();
        ChargingModel.init(app);
        return app;
    }

    @Test
    public void screenOffWhileChargingShowsTheChargeLevel() {
        Application app = enableLockScreen();
        // Sent as sticky so that a receiver registered later, or a one-off read of the battery
        // state, still gets this status.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 57));
        // Screen-off comes after the battery state, so the decision sees the charging status.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.idle();

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        // Built from the started intent, so the activity sees whatever extras the manager put on
        // it.
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        assertEquals("57%", ((TextView) screen.findViewById(R.id.charging_level)).getText().toString());
    }

    @Test
    public void screenOffOnBatteryShowsNothing() {
        Application app = enableLockScreen();
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 57));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.idle();

        // Null means no activity was started for the discharging state.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

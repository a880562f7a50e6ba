/*
 * Drives LauncherService directly through onStartCommand, using toolbar intents that carry an
 * operation code in an extra. It then inspects the shadowed NotificationManager and WifiManager.
 * One test posts the toolbar, checks that notification 110 is ongoing, and then sends code 2 and
 * expects Wi-Fi to be on. The other declares a camera flash and sends codes 100, 4 and 101 in that
 * order, after which no notification 110 may remain.
 */
package com.s9.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    /**
     * Only the operation extra differs between calls; the action is the same each time.
     */
    private static Intent toolbar(int operation) {
        return new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", operation);
    }

    @Test
    public void theToolbarPostsAnOngoingNotificationAndItsWifiSlotTurnsWifiOn() {
        LauncherService service = Robolectric.setupService(LauncherService.class);
        WifiManager wifi = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
        // Starting with Wi-Fi off means the later enabled check shows that operation 2 switched it
        // on.
        wifi.setWifiEnabled(false);

        service.onStartCommand(toolbar(100), 0, 1);
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(110);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        service.onStartCommand(toolbar(2), 0, 2);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void hidingTheToolbarWhileTheTorchIsLitLeavesNoNotification() {
        LauncherService service = Robolectric.setupService(LauncherService.class);
        // The feature is declared before the first call, so all three operations run with a camera
        // flash reported.
        shadowOf(service.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        service.onStartCommand(toolbar(100), 0, 1);
        service.onStartCommand(toolbar(4), 0, 2);
        service.onStartCommand(toolbar(101), 0, 3);
        assertNull(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110));
    }
}

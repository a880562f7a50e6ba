/*
 * Copies the battery level and the charging state from each battery broadcast into the launcher,
 * then asks it to redraw its battery view.
 */
package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        final Launcher l = launcher;
        // A missing level or status extra reads as 0. A status of 0 lands in the default branch
        // and clears the charging flag.
        final int i = intent.getIntExtra("level", 0);
        launcher.batteryLevel = i;
        final int i2 = intent.getIntExtra("status", 0);
        switch (i2) {
        default:
            l.charging = false;
            break;

        // Only charging sets the flag; every other status, including full, clears it.
        case BatteryManager.BATTERY_STATUS_CHARGING:
            l.charging = true;
            break;
        }
        launcher.updateBatteryView();
        return;
    }

    BatteryReceiver(Launcher l) {
        super();
        launcher = l;
    }

    final Launcher launcher;
}

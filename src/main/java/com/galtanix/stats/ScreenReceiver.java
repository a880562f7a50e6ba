/*
 * Reacts to screen and power broadcasts by deciding whether to show the charging lock screen. It
 * reads the sticky battery intent to tell whether the device is charging or full, and checks
 * whether the screen is on. When charging, and either the action is screen-off or the screen is
 * on, it starts LockScreenActivity at most once per lockShown cycle, provided the other-launcher
 * setting, a null callback or the self-launcher check allows it.
 */
package com.galtanix.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.galtanix.analytics.EventLogger;
import com.galtanix.components.LockScreenActivity;
import com.lib.ch.ChargingVersionService;

final class ScreenReceiver extends BroadcastReceiver {
    final LockScreenManager manager;

    ScreenReceiver(LockScreenManager manager) {
        this.manager = manager;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Passing a null receiver returns the current sticky battery intent without registering
        // anything.
        Intent batteryIntent = manager.context.registerReceiver(null,
                new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        boolean charging = false;
        if (batteryIntent != null) {
            // A missing status extra yields -1, which counts as not charging.
            int status = batteryIntent.getIntExtra("status", -1);
            boolean isCharging;
            if(status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL){
                isCharging = false;
            }else{
                isCharging = true;
            }
            charging = isCharging;
        }

        boolean screenOn = ((PowerManager) this.manager.context.getSystemService("power")).isScreenOn();
        if ((action.equals("android.intent.action.SCREEN_OFF") && charging)
                || (screenOn && charging)) {
            if (ChargingVersionService.isShowChargingInOtherLauncher(this.manager.context)
                    || this.manager.callback == null
                    || LockScreenManager.isInSelfLauncher()) {
                if (!this.manager.lockShown) {
                    Intent lockIntent = new Intent(this.manager.context,
                            LockScreenActivity.class);
                    // NEW_TASK is needed to start an activity from a non-Activity context.
                    lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.manager.context.startActivity(lockIntent);
                    } catch (Exception e) {
                        Context appContext = this.manager.context;
                    }

                    // Logged, and lockShown set, whether or not startActivity threw.
                    EventLogger.logEventParam(this.manager.context, "charging_locker_show", "in_our_launcher");
                    this.manager.lockShown = true;
                }
            } else {
                EventLogger.logEventParam(this.manager.context, "charging_locker_show", "not_in_our_launcher");
            }
        } else {
            action.equals("android.intent.action.SCREEN_ON");
        }

    }
}

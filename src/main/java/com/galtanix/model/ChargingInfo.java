package com.galtanix.model;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The battery state read from an ACTION_BATTERY_CHANGED broadcast.
 */
public class ChargingInfo {
    public final int level;
    public final int scale;
    public final int status;
    public final int plugged;

    public ChargingInfo(Intent battery) {
        level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** The charge in percent, or -1 when the broadcast gave no level. */
    public int getPercent() {
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public boolean isCharging() {
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}

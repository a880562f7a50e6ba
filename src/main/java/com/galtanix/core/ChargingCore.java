package com.galtanix.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galtanix.model.ChargingInfo;

/**
 * Keeps the application context for the charging screen and reads the battery state.
 */
public final class ChargingCore {
    private static Context appContext;

    private ChargingCore() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The current battery state from the sticky broadcast, or null when there is none. */
    public static ChargingInfo readBattery(Context context) {
        Intent battery = (context != null ? context : appContext).registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? null : new ChargingInfo(battery);
    }
}

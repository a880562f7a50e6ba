package com.galtanix.util;

import android.content.Context;

/**
 * Offer events of the charging popup; they are logged through com.s9.analytics.EventLogger.
 */
public final class ChargingStats {
    private ChargingStats() {
    }

    public static void logEvent(Context context, String event, String value) {
        com.s9.analytics.EventLogger.logEvent(context, event, value);
    }
}

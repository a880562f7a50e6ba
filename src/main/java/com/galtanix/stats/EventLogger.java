package com.galtanix.stats;

import android.content.Context;

/**
 * Job and charging events; they are logged through com.s9.analytics.EventLogger.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        com.s9.analytics.EventLogger.logEvent(context, event);
    }
}

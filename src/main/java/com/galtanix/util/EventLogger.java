/*
 * Static forwarders to com.s9.analytics.EventLogger; both methods pass the event and its value on
 * unchanged, so they log the same way.
 */
package com.galtanix.util;

import android.content.Context;

/**
 * Sidebar and ad events; they are logged through com.s9.analytics.EventLogger.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String event, String value) {
        com.s9.analytics.EventLogger.logEvent(context, event, value);
    }

    public static void logEventWithValue(Context context, String event, String value) {
        com.s9.analytics.EventLogger.logEvent(context, event, value);
    }
}

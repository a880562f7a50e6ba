/*
 * Forwards ad and statistics events unchanged to the analytics logger.
 */
package com.s9.common;

import android.content.Context;

/**
 * Ad and statistics events; they are logged through com.s9.analytics.EventLogger.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        com.s9.analytics.EventLogger.logEvent(context, event);
    }

    /**
     * Maps to the overload that takes a value, so the line is logged as "event: value".
     */
    public static void logEventWithValue(Context context, String event, String value) {
        com.s9.analytics.EventLogger.logEvent(context, event, value);
    }
}

/*
 * Static forwarders to com.s9.analytics.EventLogger; the private constructor keeps the class from
 * being created.
 */
package com.galtanix.analytics;

import android.content.Context;

/**
 * Charging-screen and install events; they are logged through com.s9.analytics.EventLogger.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        com.s9.analytics.EventLogger.logEvent(context, event);
    }

    public static void logEventParam(Context context, String event, String param) {
        // The event and its one parameter value are passed on together.
        com.s9.analytics.EventLogger.logEvent(context, event, param);
    }
}

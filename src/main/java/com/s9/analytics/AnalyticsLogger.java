package com.s9.analytics;

import android.content.Context;

/**
 * Event logging with a value under the name some callers use; it logs through EventLogger.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logEvent(Context context, String event, String value) {
        EventLogger.logEvent(context, event, value);
    }
}

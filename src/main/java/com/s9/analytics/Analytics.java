package com.s9.analytics;

import android.content.Context;

/**
 * Event logging under the name some callers use; it logs through EventLogger.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String event) {
        EventLogger.logEvent(context, event);
    }
}

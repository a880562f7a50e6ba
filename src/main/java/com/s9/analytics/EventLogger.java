package com.s9.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The launcher's event log. Events go to the system log under the tag "EventLogger"; the other
 * event loggers of the app log through here.
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public static void log(Context context, String category, String action) {
        Log.i(TAG, category + ": " + action);
    }
}

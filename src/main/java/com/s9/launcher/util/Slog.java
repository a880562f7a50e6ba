package com.s9.launcher.util;

import android.util.Log;

/**
 * Debug logging that stays silent until the user turns on the debug log.
 */
public final class Slog {
    public static boolean enabled;

    private Slog() {
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}

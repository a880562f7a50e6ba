package com.weather.widget.util;

/**
 * Time source of the widgets and the theme store's tap counter.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Wall-clock time in milliseconds. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

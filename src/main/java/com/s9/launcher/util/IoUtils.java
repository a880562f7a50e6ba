package com.s9.launcher.util;

import java.io.Closeable;

/**
 * Closing streams and readers where a failure to close must not hide the work's own result.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream if there is one; errors on closing are ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // closing errors are not the caller's concern
            }
        }
    }

    public static void closeSilently(Closeable closeable) {
        closeQuietly(closeable);
    }
}

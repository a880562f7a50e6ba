package com.s9.launcher.util;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams where a failure to close changes nothing for the caller. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
            // The data was written or read already; nothing is left to save.
        }
    }
}

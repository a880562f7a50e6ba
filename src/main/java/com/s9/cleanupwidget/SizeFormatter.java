/*
 * Turns byte counts into short size strings for the widget text.
 */
package com.s9.cleanupwidget;

import java.text.DecimalFormat;

public final class SizeFormatter {
    /**
     * Below 1 KB it prints bytes, below 1 MB whole KB with ".00", above 1 GB one-decimal GB, and
     * otherwise whole MB. So 3,900,960,768 gives "3.6GB", 5,000,000 gives "4MB", and exactly 1 GB
     * gives "1024MB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024L)
            return bytes + "byte";
        if (bytes < 1048576L)
            return new DecimalFormat("####.00").format((float) (bytes >> 10)) + "KB";
        else if (bytes > 1073741824L)
            return new DecimalFormat("####.0").format(Double.valueOf(bytes / 1024.0 / 1024.0 / 1024.0))
                    + "GB";
        else
            return new DecimalFormat("####").format((float) (bytes >> 20)) + "MB";
    }

    /**
     * Rounds down to a multiple of 50 MB, so 130 MB gives "100MB". Under 1 MB gives "1MB", and 1
     * to 49 MB gives "0MB".
     */
    public static String formatMemoryBucket(long bytes) {
        if (bytes < 1048576L)
            return "1MB";
        else
            return new DecimalFormat("####")
                    .format((int) (bytes >> 20) / 50 * 50) + "MB";
    }
}

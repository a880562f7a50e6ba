/*
 * Scans ActivityManager's running processes for one whose name equals this package and whose
 * importance is foreground.
 */
package com.s9.launcher.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Facts about the launcher's own process.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Whether the launcher's process is what the user sees now. */
    public static boolean isLauncherInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list yields false rather than an exception.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must equal the package name exactly, so only the main process
            // counts; a process named with a ':remote' suffix does not match.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Reads device memory figures and kills the background processes of other, non-system apps. Total
 * memory comes from the first line of /proc/meminfo and available memory from ActivityManager,
 * both in bytes. killBackgroundApps first walks running app processes from a library call. On API
 * 23 and later it then walks running services, asking isKillable before each kill. The widget code
 * uses these calls to show used and free memory before and after a clean.
 */
package com.s9.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class MemoryUtils {
    /**
     * Returns total RAM in bytes, or 0 if /proc/meminfo cannot be read. For example, "MemTotal:
     * 3809532 kB" gives 3,900,960,768.
     */
    public static long getTotalMemory() {
        long total = 0L;

        try {
            String line;
                FileReader      fileReader          = new FileReader("/proc/meminfo");
                BufferedReader  bufferedReader      = new BufferedReader(fileReader, 8192);
                line = bufferedReader.readLine();
                // Splitting on runs of whitespace puts the kB count at index 1. Multiplying by
                // 1024L makes the byte product a long, so it does not overflow int.
                String[]        fields  = line.split("\\s+");
                // first line of /proc/meminfo is "MemTotal: <kB> kB"
                total = Integer.valueOf(fields[1]).intValue() * 1024L;
                bufferedReader.close();
        } catch (IOException e) {
        }

        return total;
    }

    /**
     * Kills background processes of running apps other than this one and one excluded package.
     * System apps that were never updated are spared. Any exception ends in a printed stack trace.
     * A null or empty process list also skips the service pass.
     */
    public static void killBackgroundApps(Context context) {
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            final PackageManager packageManager = context.getPackageManager();
            final List<ActivityManager.RunningAppProcessInfo> list = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcessInfo(context);
            if (list != null && list.size() != 0) {
                for (final ActivityManager.RunningAppProcessInfo info : list) {
                    // The prefix test also skips this app's processes whose names add a suffix
                    // after the package name.
                    if (info == null || info.processName.startsWith(context.getPackageName())) {
                        continue;
                    }
                    final String[] pkgList = info.pkgList;
                    if (pkgList == null) {
                        continue;
                    } else {
                        // With an empty package list, the process name itself is passed as the
                        // package to kill.
                        if (pkgList.length == 0) {
                            activityManager.killBackgroundProcesses(info.processName);
                        } else {
                            final String[] array = pkgList;
                            for (int length = array.length, i = 0; i < length; ++i) {
                                final String s = array[i];
                                if (s != null && !TextUtils.equals("com.sand.airdroid", s)) {
                                    boolean killable = true;
                                    // If the package cannot be looked up, killable stays true and
                                    // the package is still killed.
                                    try {
                                        killable = isKillable(packageManager.getApplicationInfo(s, 0));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (killable) {
                                        activityManager.killBackgroundProcesses(s);
                                    }
                                }
                            }
                        }
                    }
                }
                // The service pass runs only on API 23 and later. Earlier versions return after
                // the process pass.
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                // At most 64 running services are checked.
                final List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(64);
                if (runningServices == null) {
                    return;
                }
                for (final ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                    if (runningServiceInfo.service != null) {
                        final String packageName = runningServiceInfo.service.getPackageName();
                        if (!packageName.startsWith(context.getPackageName())) {
                            if (TextUtils.equals("com.sand.airdroid", packageName)) {
                                continue;
                            }
                            // Unlike the process pass, an unknown package defaults to not killable
                            // here.
                            boolean killable2 = false;
                            try {
                                killable2 = isKillable(packageManager.getApplicationInfo(runningServiceInfo.service.getPackageName(), 0));
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (killable2) {
                                activityManager.killBackgroundProcesses(packageName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for updated system apps and for any non-system app. False only for a system app that
     * has not been updated, for example one whose flags hold FLAG_SYSTEM alone.
     */
    public static boolean isKillable(ApplicationInfo ai) {
        if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Available memory in bytes, as reported by ActivityManager.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        return memoryInfo.availMem;
    }
}

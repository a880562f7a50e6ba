/*
 * Lists running processes in two ways. listProcesses scans numeric /proc directories into
 * AndroidAppProcess objects. listRunningProcesses asks ActivityManager for running services and
 * reduces them to one built RunningAppProcessInfo per package that is not this app and not a
 * non-updated system app. Both methods drop failures and return whatever they collected, which may
 * be an empty list.
 */
package com.midelor.clean;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.AndroidAppProcess.NotAndroidAppProcessException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProcessUtils {
    private static boolean DEBUG;

    public static List<AndroidAppProcess> listProcesses() {
        List<AndroidAppProcess> list = new ArrayList<AndroidAppProcess>();
        // Only directories whose names parse as integers are process ids; other entries are
        // skipped.
        for (File file : new File("/proc").listFiles()) {
            if (file.isDirectory()) {
                int i;
                try {
                    i = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                // A pid that AndroidAppProcess rejects, or one that cannot be read, is dropped by
                // itself, so one failing entry does not abort the scan.
                try {
                    list.add(new AndroidAppProcess(i));
                } catch (NotAndroidAppProcessException ipe) {
                    // Ignore
                } catch (IOException e) {
                    logDebug("Error reading from /proc/%d.", i);
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
        return list;
    }

    public static List<RunningAppProcessInfo> listRunningProcesses(Context context) {
        List<RunningAppProcessInfo> appProcesses = new ArrayList<RunningAppProcessInfo>();
        try {
            int Processuid;
            int Processpid;
            String str1;
            String pkStr;
            ActivityManager localActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<String> pkList = new ArrayList<String>();
            // At most 100 running services are requested.
            for (RunningServiceInfo localRunningServiceInfo : localActivityManager.getRunningServices(100)){
                Processuid = localRunningServiceInfo.uid;
                Processpid = localRunningServiceInfo.pid;
                str1 = localRunningServiceInfo.process;
                pkStr = str1;
                // A process name such as "pkg:remote" is cut at its first colon to "pkg", so a
                // package's secondary processes fold into that package.
                if (str1.contains(":")) {
                    String[] mStrings = str1.split(":");
                    pkStr = mStrings[0];
                }
                Object packageName = context.getPackageName();
                // Already-seen packages, this app's own package and system apps are skipped, so
                // each package appears once. The system check uses the service component's
                // package, not the trimmed process name.
                if ((pkList.contains(pkStr)) || (pkStr.equals(packageName)) || isSystemApp(context, localRunningServiceInfo.service.getPackageName()))
                    continue;
                // The entry is assembled from the service's pid and uid instead of being queried.
                // The package serves both as the process name and as the only entry in the package
                // list.
                ActivityManager.RunningAppProcessInfo runningProcess = new ActivityManager.RunningAppProcessInfo(pkStr,Processpid,new String[]{pkStr});
                runningProcess.uid = Processuid;
                appProcesses.add(runningProcess);
                pkList.add(pkStr);
            }
        }catch (Exception e){
            // Any exception ends the loop early, and the partial list is still returned.
            e.printStackTrace();
        }
        return appProcesses;
    }

    private static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // True only when FLAG_SYSTEM is set and FLAG_UPDATED_SYSTEM_APP is clear. An updated
            // system app therefore counts as non-system, and so does an unknown package.
            return ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) && ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void logDebug(String format, Object... args) {
        if (DEBUG && args.length != 0) {
            String.format(format, args);
        }
    }
}

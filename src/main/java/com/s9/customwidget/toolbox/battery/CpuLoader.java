package com.s9.customwidget.toolbox.battery;

import android.app.ActivityManager;
import android.content.Context;

import com.jaredrummler.android.processes.AndroidProcesses;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader thread of the CPU monitor: lists the running processes and their apps, reads CPU use
 * through top, then tells the handler it is done (message 1).
 */
final class CpuLoader implements Runnable {
    final CPUMonitorActivity activity;

    CpuLoader(CPUMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        List<ActivityManager.RunningAppProcessInfo> processes = AndroidProcesses.getRunningAppProcessInfo(context);
        if (processes == null || processes.isEmpty()) {
            processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        }
        activity.runningProcesses = processes == null
                ? new ArrayList<ActivityManager.RunningAppProcessInfo>()
                : new ArrayList<ActivityManager.RunningAppProcessInfo>(processes);
        CPUMonitorActivity.loadRunningApps(activity);
        CPUMonitorActivity.readCpuUsage(activity);
        activity.infoHandler.sendEmptyMessage(1);
    }
}

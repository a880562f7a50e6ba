package com.s9.customwidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * One app row of the CPU monitor: the app and its CPU use as read from top.
 */
final class CpuItem {
    final String packageName;
    final String label;
    final Drawable icon;
    /** Percent of CPU; 0 until a reading arrives. */
    float cpuUsage;
    String usageText;

    /**
     * cpuText is top's CPU column, such as "7%" or "7"; anything unreadable counts as 0.
     */
    CpuItem(CPUMonitorActivity activity, ApplicationInfo info, String cpuText) {
        this.packageName = info.packageName;
        this.label = String.valueOf(info.loadLabel(activity.packageManager));
        this.icon = info.loadIcon(activity.packageManager);
        try {
            cpuUsage = Float.parseFloat(cpuText.replace("%", "").trim());
        } catch (Exception e) {
            cpuUsage = 0f;
        }
        usageText = String.format("%.1f", cpuUsage) + "%";
    }
}

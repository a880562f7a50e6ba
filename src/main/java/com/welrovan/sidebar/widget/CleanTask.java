/*
 * Background job behind the cleanup panel's clean action: it asks the system to kill background
 * processes and services of other apps, then measures memory and drives the bar animation.
 * onPreExecute loads the last saved progress and starts a ProgressTicker that counts the bar down,
 * doInBackground kills and measures, and onPostExecute writes the texts, saves the new ratio and
 * sets the target the ticker counts up to. The owner's cleaning flag is true from onPreExecute
 * until onPostExecute, and the ticker reads startProgress, displayedProgress and freedMemory
 * straight from this object.
 */
package com.welrovan.sidebar.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.welrovan.sidebar.R;
import com.s9.cleanupwidget.MemoryUtils;
import com.midelor.clean.ProcessUtils;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

final class CleanTask extends AsyncTask<Integer, Integer, Integer> {
    /**
     * Bar value the ticker counts down from (saved ratio times 100) and the value it counts up
     * toward the new target; both live here so ProgressTicker can change them between posts.
     */
    int startProgress;
    int displayedProgress;
    String remainingText = "";
    String freedText = "";

    /**
     * Total memory and total minus available memory from the last measurement; the second also
     * goes to preferences and into the ticker's released amount.
     */
    long totalMemory = 0;

    long freedMemory = 0;

    final CleanupToolView owner;
    CleanTask(CleanupToolView cleanupToolView) {
        owner = cleanupToolView;
    }
    private Integer cleanMemory() {
        Context context = owner.mContext;
        try {
            ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = context.getPackageManager();
            List<ActivityManager.RunningAppProcessInfo> runningApps;
            // Process listing depends on the API level: 22 and 23 use ProcessUtils.listProcesses,
            // converted into RunningAppProcessInfo entries whose only package is the process name;
            // 24 and up use ProcessUtils.listRunningProcesses; older levels ask ActivityManager
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                List<AndroidAppProcess> processes = ProcessUtils.listProcesses();
                runningApps = new ArrayList<>();
                for (AndroidAppProcess process : processes) {
                    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                            process.name, process.pid, new String[]{process.name});
                    info.uid = process.uid;
                    runningApps.add(info);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                runningApps = ProcessUtils.listRunningProcesses(context);
            } else {
                runningApps = ((android.app.ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            }
            if (runningApps != null && runningApps.size() != 0) {
                // kill process
                for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                    if (proInfo == null) {
                        continue;
                    }
                    // Any process whose name starts with this app's package name is never killed.
                    if (proInfo.processName.startsWith(context.getPackageName())) {
                        continue;
                    }
                    if (proInfo.pkgList == null) {
                        continue;
                    }
                    // With an empty package list the process is killed by its process name, and
                    // the loop below has nothing to visit.
                    if (proInfo.pkgList.length == 0) {
                        am.killBackgroundProcesses(proInfo.processName);
                    }
                    for (String pkgName : proInfo.pkgList) {
                        if (pkgName == null) {
                            continue;
                        }
                        // One fixed package is always left running.
                        if (TextUtils.equals("com.sand.airdroid", pkgName)) {
                            continue;
                        }
                        // Defaults to true, so a package the PackageManager cannot find is still
                        // killed; only MemoryUtils.isKillable can spare a package that is found.
                        boolean shouldKill = true;
                        try {
                            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
                            shouldKill = MemoryUtils.isKillable(ai);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (shouldKill) {
                            am.killBackgroundProcesses(pkgName);
                        }
                    }
                }
                // On API 23 and up the first 64 running services are also checked, with the same
                // own-package and fixed-package exclusions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // kill services
                    List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(64);
                    if (services != null) {
                        for (ActivityManager.RunningServiceInfo serInfo : services) {
                            if (serInfo.service != null) {
                                String pkgName = serInfo.service.getPackageName();
                                if (pkgName.startsWith(context.getPackageName())) {
                                    continue;
                                }
                                if (TextUtils.equals("com.sand.airdroid", pkgName)) {
                                    continue;
                                }
                                // Unlike the process loop this defaults to false, so a service
                                // whose package cannot be looked up is left alone.
                                boolean shouldKill = false;
                                try {
                                    ApplicationInfo ai = pm.getApplicationInfo(serInfo.service.getPackageName(), 0);
                                    shouldKill = MemoryUtils.isKillable(ai);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (shouldKill) {
                                    am.killBackgroundProcesses(pkgName);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while listing or killing is printed and ignored; the measurement below
            // still runs afterwards.
            e.printStackTrace();
        }
        totalMemory = MemoryUtils.getTotalMemory();
        // Used memory, total minus available, read after the kills; available memory is queried
        // again for the remaining text.
        freedMemory = totalMemory - MemoryUtils.getAvailableMemory(owner.mContext);
        freedText = CleanupToolView.formatSize(freedMemory);
        remainingText = CleanupToolView.formatSize(MemoryUtils.getAvailableMemory(owner.mContext));
        return 0;
    }

    @Override
    protected final Integer doInBackground(Integer[] params) {
        return cleanMemory();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (owner.memoryText != null) {
            owner.memoryText.setText(owner.mContext.getString(R.string.e, freedText));
        }
        if (owner.sizeText != null) {
            owner.sizeText.setText(owner.mContext.getString(R.string.d, remainingText));
        }
        SharedPreferences prefs = owner.mContext.getSharedPreferences("cleanup_widget_pref", 0);
        // Ratio of used to total memory; 2 GiB used of 4 GiB gives 0.5, which the ticker shows as
        // 50.
        float progress = (float) freedMemory / (float) totalMemory;
        prefs.edit().putFloat("progress", progress).commit();
        owner.progress = progress;
        // A target other than -1 tells the ticker the result is ready, switching it from counting
        // down to counting up.
        owner.targetProgress = progress;

        if (owner.progressBar != null && owner.tickRunnable != null) {
            // Reposted because the ticker posts nothing once it has counted down to zero while the
            // target was still -1, which ends its chain when the clean outlasts the countdown.
            owner.progressBar.postDelayed(owner.tickRunnable, 15);
        }
        prefs.edit().putLong("RemainMemorySize", freedMemory).commit();
        owner.cleaning = false;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences prefs = owner.mContext.getSharedPreferences("cleanup_widget_pref", 0);
        // Zero means this view has no measurement yet, so the values saved by the previous clean
        // are used instead.
        if (owner.progress == 0) {
            owner.progress = prefs.getFloat("progress", 0.0f);
        }
        if (owner.remainMemory == 0) {
            owner.remainMemory = prefs.getLong("RemainMemorySize", 0);
        }
        owner.cleaning = true;
        // -1 marks the result as pending; ProgressTicker will not count up until onPostExecute
        // replaces it.
        owner.targetProgress = -1.0f;
        // A saved ratio of 0.63 gives 63 countdown steps of 15 ms, roughly one second.
        startProgress = Math.round(owner.progress * 100);
        displayedProgress = 0;
        if (owner.progressBar != null) {
            owner.tickRunnable = new ProgressTicker(this);
            owner.progressBar.postDelayed(owner.tickRunnable, 15);
        }
        super.onPreExecute();
    }
}

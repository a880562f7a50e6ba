/*
 * Keeps the launcher's list of app entries and records each change in three side lists.
 * addPackageApps and updatePackageApps ask ActivityResolver for the launchable activities of one
 * package under one AppSource, and turn each ActivityEntry into an AppInfo. addApp appends an
 * entry to data and addedList unless one with the same source and component already exists, or the
 * callbacks refuse additions. updatePackageApps also moves stale entries into removedList and
 * refreshed ones into updatedList, using the shared ModelLoader. This class only appends to the
 * side lists and never clears them.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.s9.launcher.compat.ActivityEntry;
import com.s9.launcher.compat.ActivityResolver;
import com.s9.launcher.compat.AppSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppListModel {

    /**
     * All current entries; 42 is only the starting capacity, not a limit.
     */
    public ArrayList<AppInfo> data = new ArrayList<>(42);
    /**
     * addedList, removedList and updatedList collect the entries changed by the calls below, in
     * call order.
     */
    public ArrayList<AppInfo> addedList = new ArrayList<>(42);
    public ArrayList<AppInfo> removedList = new ArrayList<>();
    public ArrayList<AppInfo> updatedList = new ArrayList<>();
    /**
     * Shared with every AppInfo built here, and used to refresh or drop cached entries in
     * updatePackageApps.
     */
    private ModelLoader loader;
    /**
     * May be null; addApp then accepts every non-duplicate entry.
     */
    private LoaderCallbacks callbacks;
    
    /**
     * Builds a MAIN/LAUNCHER intent limited to packageName and returns the matching activities. A
     * null result becomes an empty list, so callers can iterate without a null check.
     */
    static List<ResolveInfo> queryLauncherActivities(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageName);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list == null ? new ArrayList<ResolveInfo>() : list;
    }

    /**
     * Adds one AppInfo per activity the resolver reports; addApp filters out duplicates, so a
     * second call for the same package and source adds nothing new.
     */
    public final void addPackageApps(Context context, String packageName, AppSource appSource) {
        List<ActivityEntry> list = ActivityResolver.getInstance(context).getActivityList(packageName, appSource);
        Iterator<ActivityEntry> iterator = list.iterator();
        while (iterator.hasNext())
            this.addApp(new AppInfo(context, iterator.next(), appSource, this.loader));
    }
    
    /**
     * Brings data in line with the resolver's current activity list for one package and source. A
     * non-empty list drops stale entries, then updates or adds. An empty list is treated as the
     * package being gone, and every entry for it is removed.
     */
    public final void updatePackageApps(Context context, String pkgName, AppSource appSource) {
        List<ActivityEntry> list = ActivityResolver.getInstance(context).getActivityList(pkgName, appSource);
        if (list.size() > 0) {
            // Drop apps of this package whose activity no longer exists
            for (int i = -1 + this.data.size(); i >= 0; i--) {
                AppInfo appInfo = this.data.get(i);
                ComponentName componentName = appInfo.intent.getComponent();
                // Entries of the same package under a different AppSource are left untouched.
                if (appSource.equals(appInfo.source) && pkgName.equals(componentName.getPackageName())) {
                    Iterator<ActivityEntry> iterator = list.iterator();
                    boolean found = false;
                    while (iterator.hasNext()) {
                        if (iterator.next().getComponentName().equals(componentName)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Stale entries are recorded in removedList before they leave data.
                        this.removedList.add(appInfo);
                        this.data.remove(i);
                    }
                }
            }
            // For each current activity, a linear search looks for an entry with the same source,
            // package and class. A match is refreshed in place and recorded in updatedList; no
            // match goes through addApp. The cost is activities × entries.
            for (ActivityEntry activityEntry : list) {
                String packageName = activityEntry.getComponentName().getPackageName();
                String className = activityEntry.getComponentName().getClassName();
                AppInfo appInfo = null;
                for (AppInfo candidate : this.data) {
                    ComponentName candidateComponent = candidate.intent.getComponent();
                    if (!appSource.equals(candidate.source)
                            || !packageName.equals(candidateComponent.getPackageName())
                            || !className.equals(candidateComponent.getClassName()))
                        continue;
                    appInfo = candidate;
                    break;
                }
                if (appInfo == null) {
                    // addApp can still skip this if the callbacks refuse additions.
                    this.addApp(new AppInfo(context, activityEntry, appSource, this.loader));
                } else {
                    this.loader.updateAppInfo(appInfo, activityEntry, true);
                    this.updatedList.add(appInfo);
                }
            }
        } else {
            // Empty list: every entry of this package and source is removed, backwards for the
            // same index reason, and the loader's entry for its component is dropped too.
            for (int i = -1 + this.data.size(); i >= 0; i--) {
                AppInfo appInfo = this.data.get(i);
                ComponentName componentName = appInfo.intent.getComponent();
                if (appSource.equals(appInfo.source) && pkgName.equals(componentName.getPackageName())) {
                    this.removedList.add(appInfo);
                    this.loader.removeEntry(componentName, appSource);
                    this.data.remove(i);
                }
            }
        }
    }

    /**
     * The duplicate check compares source and componentName. Example: adding the same activity
     * twice under one source makes the second call find a match and add nothing, while the same
     * component under another source is kept twice. Existing entries with a null source never
     * match.
     */
    public final void addApp(AppInfo info) {
        if (this.callbacks != null && !this.callbacks.shouldAddApps()) {
            return;
        }
        ArrayList<AppInfo> data = this.data;
        AppSource appSource = info.source;
        ComponentName componentName = info.componentName;
        boolean found = false;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            AppInfo appInfo = data.get(i);
            if (appInfo.source != null && appInfo.source.equals(appSource)
                    && appInfo.componentName.equals(componentName)) {
                found = true;
                break;
            }
        }
        if (!found) {
            this.data.add(info);
            this.addedList.add(info);
        }
    }
    
    /**
     * cb may be null; see addApp.
     */
    public AppListModel(ModelLoader loader, LoaderCallbacks cb) {
        this.loader = loader;
        this.callbacks = cb;
    }
}

/*
 * Applies one package change for one user to the model's app list and pushes the results to the
 * UI. Op 1 adds, op 2 updates and op 3 removes the packages' apps, and the list collects the
 * changes in added, updated and removed buffers, which are then copied out and cleared. If the
 * model still has callbacks, matching workspace items are retitled or deleted in the database.
 * Bind tasks are then posted to the model handler, plus a widget rebind delayed on the main
 * looper.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galtanix.stats.AdStatsManager;
import com.s9.launcher.compat.AppSource;
import com.s9.launcher.db.FavoriteStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PackageUpdateTask implements Runnable {
    final LauncherModel model;
    /**
     * Only 1, 2 and 3 are handled; any other value goes straight to draining the buffers.
     */
    int type;
    String[] packages;
    AppSource user;

    public PackageUpdateTask(LauncherModel model, int op, String[] packages, AppSource user) {
        this.model = model;
        this.type = op;
        this.packages = packages;
        this.user = user;
    }

    @Override
    public final void run() {
        // With no packages, the buffers are left as they are for a later run.
        if (this.packages == null) {
            return;
        }
        Context context = LauncherAppState.getContext();
        String[] packages = this.packages;
        int packageCount = packages.length;
        switch (this.type) {
            case 1:
                for (int i = 0; i < packageCount; i++) {
                    String pkg = packages[i];
                    // Empty names skip the list and loader updates but still reach the per-package
                    // calls after them.
                    if (!TextUtils.isEmpty(pkg)) {
                        this.model.allAppsList.addPackageApps(context, pkg, this.user);
                        this.model.mModelLoader.onPackageChanged(pkg, this.user);
                    }
                    AdStatsManager.getInstance(context).checkInstalledAd(pkg);

                    LauncherModel.updateAppNameIndex(true, context, pkg);
                }
                break;
            case 2:
                for (int i = 0; i < packageCount; i++) {
                    String pkg = packages[i];
                    if (!TextUtils.isEmpty(pkg)) {
                        this.model.allAppsList.updatePackageApps(context, pkg, this.user);
                        this.model.mModelLoader.onPackageChanged(pkg, this.user);
                    }
                    WidgetPreviewLoader.removePackageFromDb(this.model.mApp.getWidgetPreviewDb(), pkg);
                }
                break;
            case 3:
                for (int i = 0; i < packageCount; i++) {
                    AppListModel allAppsList = this.model.allAppsList;
                    String pkg = packages[i];
                    AppSource user = this.user;
                    List data = allAppsList.data;
                    // move this user's apps of the package from the app list to the removed list
                    for (int j = data.size() - 1; j >= 0; j--) {
                        AppInfo info = (AppInfo) data.get(j);
                        ComponentName component = info.intent.getComponent();
                        // The loop runs backward so remove(j) only shifts entries already checked;
                        // e.g. matches at 2 and 3 are removed as 3, then 2.
                        if (info.user.equals(user) && pkg.equals(component.getPackageName())) {
                            allAppsList.removedList.add(info);
                            data.remove(j);
                        }
                    }
                    // Preview, favorite and name-index cleanup run for every listed package,
                    // whether or not any app matched.
                    WidgetPreviewLoader.removePackageFromDb(this.model.mApp.getWidgetPreviewDb(), packages[i]);
                    FavoriteStore.getInstance(context).removePackageAsync(packages[i]);
                    LauncherModel.updateAppNameIndex(false, context, packages[i]);
                }
                break;
        }
        // removedApps is always a list, while the added and modified lists stay null when their
        // buffer is empty.
        ArrayList<AppInfo> removedApps = new ArrayList();
        // Copying before clearing keeps later buffer changes out of the lists handed to posted
        // tasks.
        ArrayList<AppInfo> addedApps = this.model.allAppsList.addedList.size()
                > 0
                ? new ArrayList(this.model.allAppsList.addedList) : null;
        if (addedApps != null) {
            this.model.allAppsList.addedList.clear();
        }
        ArrayList<AppInfo> modifiedApps = this.model.allAppsList.updatedList.size()
                > 0
                ? new
                ArrayList(this.model.allAppsList.updatedList) : null;
        if (modifiedApps != null) {
            this.model.allAppsList.updatedList.clear();
        }
        if (this.model.allAppsList.removedList.size()
                > 0) {
            removedApps.addAll(this.model.allAppsList.removedList);
            this.model.allAppsList.removedList.clear();
        }

        // Without callbacks, the drained changes are dropped: there are no database updates and no
        // bind tasks.
        ModelCallbacks callbacks = null;
        if (this.model.mCallbacks !=
                null) {
            callbacks = this.model.mCallbacks.get();
        }
        if (callbacks != null) {
            if (addedApps != null) {
                ArrayList<ItemInfo> addInfos;
                LauncherProvider provider = LauncherAppState.getLauncherProvider();
                List<String> gamePkgList = new ArrayList();
                addInfos = new ArrayList();
                for (AppInfo addApp : addedApps) {
                    String addPkg = addApp.componentName.getPackageName();
                    for (String gamePkg : gamePkgList) {
                        if (gamePkg.equals(addPkg)) {
                            addApp.category = "game";
                            addInfos.add(addApp);
                            break;
                        }
                    }
                    if (!addInfos.contains(addApp) && provider != null) {
                        LauncherProvider.needsWorkspaceReload();
                    }
                }

                ModelCallbacks addCallbacks;
                // Read again from the model's reference, so it can be null here even though
                // callbacks was not.
                if (model.mCallbacks != null) {
                    addCallbacks = model.mCallbacks.get();
                }else
                    addCallbacks = null;

                // When addAllNewApps is off, only the apps gathered in addInfos are placed; when
                // it is on, a copy of every added app is placed.
                if(!AppsCustomizePagedView.addAllNewApps) {
                    model.addAndBindAddedApps(context, addInfos, addCallbacks, addedApps);
                }else {
                    ArrayList clone = new ArrayList<>(addedApps);
                    model.addAndBindAddedApps(context, clone, addCallbacks, addedApps);
                }
            }

            if (modifiedApps != null) {
                for (AppInfo modifiedInfo : modifiedApps) {
                    for (ItemInfo updateInfo : LauncherModel.getItemInfoForComponentName(this.model, modifiedInfo.componentName)) {
                        // Only items that pass this check are cast, given the app's current title,
                        // and persisted.
                        if (LauncherModel.isValidApplicationShortcut(updateInfo)) {
                            AppShortcutInfo appShortcutInfo = (AppShortcutInfo) updateInfo;
                            appShortcutInfo.title = modifiedInfo.title.toString();
                            LauncherModel.updateItemInDatabase(context, appShortcutInfo);
                        }
                    }
                }
                this.model.mHandler.post(new BindRemovedAppsTask(this, callbacks, modifiedApps));
            }
            // Runs on every removal op even if nothing matched, and on other ops whose changes
            // left apps in the removed buffer.
            if (this.type == 3 || !removedApps.isEmpty()) {
                boolean isRemovePackage;
                if (this.type == 3) {
                    isRemovePackage = true;
                } else {
                    isRemovePackage = false;
                }
                ArrayList<String> removePackageArray = new ArrayList(Arrays.asList(packages));
                // Whole-package removal deletes every item of each package and drops its pending
                // install-queue entries; otherwise only items of the removed components are
                // deleted.
                if (isRemovePackage) {
                    for (String removePkg : removePackageArray) {
                        for (ItemInfo shortcutInfo : LauncherModel.getItemInfoForPackageName(this.model, removePkg)) {
                            LauncherModel.deleteItemFromDatabase(context, shortcutInfo);
                        }
                    }
                    InstallShortcutReceiver.removeFromInstallQueue(context.getSharedPreferences("com.s9.launcher.prefs", 0), removePackageArray);
                } else {
                    for ( AppInfo removeInfo: removedApps) {
                        for (ItemInfo shortcutInfo : LauncherModel.getItemInfoForComponentName(this.model, removeInfo.componentName)) {
                            LauncherModel.deleteItemFromDatabase(context, shortcutInfo);
                        }
                    }
                }
                // The flag tells bindPackagesUpdated whether whole packages went away.
                this.model.mHandler.post(new BindAddedAppsTask(this, callbacks, removePackageArray, removedApps, isRemovePackage));
            }
            // The widget and shortcut list is rebuilt on every run that has callbacks, and bound
            // 2000 ms later by BindLoadTimeTask, which reads the field when it fires.
            LauncherModel.sWidgetsAndShortcuts = LauncherModel.getSortedWidgetsAndShortcuts(context);
            new Handler(Looper.getMainLooper()).postDelayed(new BindLoadTimeTask(this, callbacks), 2000);
            // Posted after this run's other tasks on the model handler, so it runs after them.
            this.model.mHandler.post(new CheckCallbackTask(this, callbacks));
        }
    }
}

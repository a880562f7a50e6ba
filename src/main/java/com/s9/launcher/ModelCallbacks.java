/*
 * The UI implements this contract so that model-side tasks can push results to it: bind calls for
 * apps, folders, widgets and item ranges, page control, and state queries such as isLoading and
 * isReady.
 */
package com.s9.launcher;

import java.util.ArrayList;
import java.util.HashMap;

public interface ModelCallbacks {
    void bindAllApps(ArrayList<AppInfo> apps);

    void bindAppWidget(SpecialItemInfo launcherAppWidgetInfo);

    void bindAppsAdded(ArrayList<AppInfo> appList);

    void bindFinished();

    void bindFolders(HashMap<Long, FolderInfo> folders);

    /**
     * BindItemRangeTask passes end as start plus count.
     */
    void bindItemRange(ArrayList<ItemInfo> shortcuts, int start, int end, boolean forceAnimateIcons);

    /**
     * PackageUpdateTask's tasks pass package names, the removed apps, and whether whole packages
     * were removed.
     */
    void bindPackagesUpdated(ArrayList<String> widgetsAndShortcuts,
                             ArrayList<AppInfo> apps, boolean updateShow);

    void bindUpdatedItems(ArrayList<Long> ids,
                          ArrayList<ItemInfo> added, ArrayList<ItemInfo> removed,
                          ArrayList<AppInfo> updated);

    void bindWidgets(ArrayList<Object> widgets);
    void clearPages();

    boolean canAddItem(AppShortcutInfo item);

    int getCurrentPage();

    void refresh();

    void removeItems(ArrayList<Long> appList);

    void setCurrentPage(int currentPage);


    boolean isLoading();

    boolean isReady();

    public void onLoaderReady(boolean ready);

    boolean setLoadOnResume();

    void bindSearchablesChanged();

    void onDateChanged();

}

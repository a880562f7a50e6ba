/*
 * Holds what the drawer and desktop need about one activity: its component, launch intent, icon,
 * source, install and update times and sort keys. The ActivityEntry constructor reads the times
 * from the entry and the PackageManager, the ResolveInfo one takes the default source and leaves
 * both times 0, and the copy constructor duplicates an existing item. Both loading constructors
 * set item type 0 and container -1, and fill title and icon through the ModelLoader last, when one
 * is given.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;

import com.s9.launcher.compat.ActivityEntry;
import com.s9.launcher.compat.AppSource;

import java.util.ArrayList;

/**
 * An app of the drawer: one launcher activity of an installed package.
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public AppSource source;
    public long firstInstallTime;
    public long lastUpdateTime;
    public int sourceRank;
    public String category;
    /**
     * Empty for hand-made entries; the loading constructors set it to the flattened component
     * name.
     */
    public String sortKey = "";
    /** Position in a gesture action list. */
    public int index = -1;
    /** Kind of the edit-mode entry this item stands for. */
    public int editItemType;

    /** An entry made by hand (as edit mode's folder and tool box entries are): a shortcut, 1. */
    public AppInfo() {
        this.itemType = 1;
    }

    public AppInfo(Context context, ActivityEntry entry, AppSource source, ModelLoader loader) {
        this.itemType = 0;
        this.container = -1;
        this.componentName = entry.getComponentName();
        this.firstInstallTime = entry.getFirstInstallTime();
        this.source = source;
        // The source object also serves as the ItemInfo user, so both fields hold the same value.
        this.user = source;
        this.intent = makeLaunchIntent(this.componentName);
        this.sortKey = this.componentName.flattenToString();
        readUpdateTime(context);
        // Without a loader, this constructor sets neither title nor iconBitmap.
        if (loader != null) {
            loader.loadTitleAndIcon(this, entry, true);
        }
    }

    public AppInfo(ResolveInfo info, ModelLoader loader) {
        this.itemType = 0;
        this.container = -1;
        this.componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        this.source = AppSource.getDefault();
        this.user = this.source;
        this.intent = makeLaunchIntent(this.componentName);
        this.sortKey = this.componentName.flattenToString();
        if (loader != null) {
            loader.loadTitleAndIcon(this, info);
        }
    }

    public AppInfo(AppInfo info) {
        super(info);
        this.componentName = info.componentName;
        // The title becomes a String snapshot and the intent a new Intent, so changing either on
        // the copy leaves the original alone; component, icon bitmap and source are shared, and
        // index and editItemType keep their defaults of -1 and 0.
        this.title = info.title == null ? null : info.title.toString();
        this.intent = new Intent(info.intent);
        this.iconBitmap = info.iconBitmap;
        this.source = info.source;
        this.firstInstallTime = info.firstInstallTime;
        this.lastUpdateTime = info.lastUpdateTime;
        this.sourceRank = info.sourceRank;
        this.category = info.category;
        this.sortKey = info.sortKey;
    }

    static Intent makeLaunchIntent(ComponentName componentName) {
        // ACTION_MAIN with CATEGORY_LAUNCHER targets the app's entry point; NEW_TASK allows
        // starting from a non-activity context, and RESET_TASK_IF_NEEDED resets an already running
        // task the way a launch from home does.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    private void readUpdateTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(this.componentName.getPackageName(), 0);
            this.lastUpdateTime = info.lastUpdateTime;
            // An install time already given by the entry wins; the package's own is used only when
            // it was 0.
            if (this.firstInstallTime == 0) {
                this.firstInstallTime = info.firstInstallTime;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gets its install time as update time, which is 0 when the entry
            // had none, so newest-updated sorting puts it last.
            this.lastUpdateTime = this.firstInstallTime;
        }
    }

    @Override
    protected Intent getIntent() {
        return this.intent;
    }

    /** A 1x1 desktop shortcut that launches this app. */
    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    /**
     * Logs one header line with the size, then one line per app giving only title, icon bitmap and
     * install time.
     */
    static void dumpApplicationInfoList(String label, ArrayList<AppInfo> list) {
        Log.d("Launcher", label + " size=" + list.size());
        for (AppInfo info : list) {
            Log.d("Launcher", "   title=\"" + info.title + "\" iconBitmap=" + info.iconBitmap
                    + " firstInstallTime=" + info.firstInstallTime);
        }
    }

    @Override
    public String toString() {
        return "ApplicationInfo(title=" + this.title + " id=" + this.id + " type=" + this.itemType
                + " container=" + this.container + " screen=" + this.screen + " cellX=" + this.cellX
                + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY
                + " dropPos=" + this.dropPos + ")";
    }
}

/*
 * Tracks app launches to rank apps by frequency and recency, backed by the favorite table.
 * addLaunch queues ComponentNames in pendingLaunches. Once more than three are queued, a
 * LaunchSyncTask takes them out in onPreExecute, writes each through recordUsage in the
 * background, then clears and rebuilds recentList. getRecentApps puts the unsaved queue, newest
 * first, ahead of the cached recent list and drops duplicates, while getMostUsed and getComparator
 * rank by launch count. pendingLaunches and recentList are shared with the sync tasks in this
 * package.
 */
package com.s9.launcher.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.s9.launcher.AppInfo;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FavoriteStore {

    private FavoriteDbHelper helper;
    private static FavoriteStore instance;
    /**
     * Set to true by LaunchSyncTask and PendingSyncTask after they write their snapshot of the
     * queue.
     */
    public boolean synced = false;

    private Context context;
    /**
     * Counts addLaunch calls and is reset to 0 by checkLaunchCount once it passes 10.
     */
    private int launchCount = 0;
    /** launches not yet written to the database */
    List<ComponentName> pendingLaunches = new ArrayList<ComponentName>();
    /**
     * Cache of component strings ordered by lastAccess, newest first. getRecentApps fills it under
     * its own lock when it is empty, and LaunchSyncTask clears it to force a reload.
     */
    final ArrayList<String> recentList = new ArrayList<String>();

    /**
     * The first context passed creates the instance, and later arguments are ignored.
     */
    public static FavoriteStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteStore(context);
        }
        return instance;
    }

    private FavoriteStore(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new FavoriteDbHelper(this, this.context);
    }

    /**
     * On launch an app. 
     * update the {@link FavoriteRecord} item.
     * if componentName is not a record, insert it with count = 1;
     * otherwise update it with count++ ;
     * @param componentName
     * @return whether the database was written
     */
    final boolean recordUsage(String componentName, String packageName) {
        boolean ret = true;
        try {
            // Returns null when no row matches, which selects the insert branch with count 1.
            FavoriteRecord r = queryFavorite(componentName);

            ContentValues values = new ContentValues();
            if (r == null) {
                values.put("componentname", componentName);
                values.put("package", packageName);
                values.put("installed", 1);
                values.put("count", 1);
                values.put("lastAccess", System.currentTimeMillis());
                long result = helper.getWritableDatabase().insert("favorite", null, values);
                if (result == -1) {
                    ret = false;
                }
            } else {
                values.put("count", r.count + 1);
                values.put("lastAccess", System.currentTimeMillis());
                int result = helper.getWritableDatabase().update("favorite", values,
                        "_id=?", new String[]{"" + r.id});
                if (result < 0) {
                    ret = false;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ret = false;
        }
        return ret;
    }

    private FavoriteRecord queryFavorite(String componentName) {
        FavoriteRecord result = null;
        // If several rows share the component name, only the first one read is used.
        Cursor c = helper.getWritableDatabase()
                .query(
                        "favorite",
                        null, 
                        "componentname=?",
                        new String[]{componentName}, 
                        null, 
                        null, 
                        null);
        if (c != null && c.moveToFirst()) {
            int idIndex;
            int componentnameIndex;
            int packageIndex;
            int installedIndex;
            int countIndex;
            int lastAccessIndex;

            idIndex = c.getColumnIndex("_id");
            componentnameIndex = c.getColumnIndex("componentname");

            packageIndex = c.getColumnIndex("package");
            installedIndex = c.getColumnIndex("installed");
            countIndex = c.getColumnIndex("count");
            lastAccessIndex = c.getColumnIndex("lastAccess");
            result = new FavoriteRecord();
            result.id = c.getInt(idIndex);
            result.componentName = c.getString(componentnameIndex);

            result.packageName = c.getString(packageIndex);
            result.count = c.getInt(countIndex);
            result.installed = c.getInt(installedIndex);
            result.lastAccess = c.getInt(lastAccessIndex);

            c.close();
            c = null;
        } else {
            try {
                c.close();
                c = null;
            } catch (Exception ignoreMe) {
            }
        }
        return result;
    }

    /**
     * execute pending sort tasks
     */
    public final void syncPending() {
        PendingSyncTask task = new PendingSyncTask(this);
        task.execute();
    }

    /**
     * For example, the fourth queued launch makes the size 4, which is more than 3, and starts a
     * task. That task empties the queue in onPreExecute. The thread pool executor lets it run
     * alongside other AsyncTasks.
     */
    public final void addLaunch(ComponentName name) {
        this.launchCount++;
        pendingLaunches.add(name);
        if (pendingLaunches.size() > 3) {
            LaunchSyncTask task = new LaunchSyncTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * remove items, the package field of which is the same as 
     * param packageName.
     * @param packageName used to compare
     * @return whether any row was deleted
     */
    public final boolean removeByPackage(String packageName) {
        try {
            // True only when at least one row was deleted. Exceptions give false.
            if (helper.getWritableDatabase().delete("favorite", "package=?",
                    new String[]{packageName}) > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final List<String> getMostUsed() {

        Cursor cursor = null;
        List<String> result = new ArrayList<String>();
        try {
            cursor = helper.getWritableDatabase().query("favorite",
                    new String[]{"componentname", "count"},
                    null, null, null, null, "count ASC");
            int index = cursor.getColumnIndex("componentname");
            if (cursor.moveToFirst()) {
                do {
                    String oneTime = cursor.getString(index);
                    result.add(oneTime);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        }
        return result;
    }

    public final void removePackageAsync(String packageName) {
        // execute() runs the task on AsyncTask's serial executor.
        new RemovePackageTask(this, packageName).execute();
    }

    public final List<String> getRecentApps() {
        synchronized (recentList) {
            // The table is read only while the cache is empty. Later calls reuse the cache until a
            // sync task clears it.
            if (recentList.size() <= 0) {
                Cursor cursor = null;
                List<String> result = new ArrayList<String>();
                try {
                    cursor = helper.getWritableDatabase().query("favorite",
                            new String[]{"componentname"},
                            null, null, null, null, "lastAccess DESC");
                    int index = cursor.getColumnIndex("componentname");
                    if (cursor.moveToFirst()) {
                        do {
                            String oneTime = cursor.getString(index);
                            result.add(oneTime);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
                recentList.addAll(result);
            }
        }
        List<String> rel = new ArrayList<String>();
        // Unsaved launches go first, newest first. For example, pending [A, B] with recentList [C,
        // A] gives [B, A, C, A], which becomes [B, A, C] after duplicates are dropped.
        if (pendingLaunches.size() > 0) {
            for (int i = pendingLaunches.size() - 1; i >= 0; i--) {
                rel.add(pendingLaunches.get(i).flattenToString());
            }
        }
        rel.addAll(recentList);
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < rel.size(); i++) {
            String str = rel.get(i);
            // The first occurrence wins, so a pending launch outranks its older position in the
            // cached list.
            if (!result.contains(str)) {
                int size = result.size();
                result.add(str);
            }
        }
        return result;
    }

    public final Comparator<AppInfo> getComparator() {
        // Reads the database on the calling thread each time a comparator is requested.
        List<String> list = getMostUsed();
        return new RecentOrderComparator(this, list);
    }

    public final void checkLaunchCount() {
        // After the eleventh counted launch, it stores 4 through setAppsSortSecond and restarts
        // the count.
        if (this.launchCount > 10) {
            PreferenceUtils.setAppsSortSecond(context, 4);
            this.launchCount = 0;
        }
    }
}

/*
 * loadInBackground snapshots the launcher's apps. If AppNameDb has no rows, it builds the name
 * index on a separate thread and waits for it. It then reads the rows whose keys start with query
 * and keeps each app whose title and package occur together in them, in the snapshot's order.
 * onStartLoading forces a new load on every start.
 */
package com.s9.launcher;

import android.content.AsyncTaskLoader;
import android.database.Cursor;

import com.s9.cache.AppNameDb;
import com.s9.cache.AppNameIndexThread;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Finds the launcher's apps whose keypad keys (the name index in AppNameDb) start with query. An
 * empty query matches every indexed app. The index is built first when it is empty.
 */
final class AppSearchLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {
    final Launcher launcher;
    String query = "";

    AppSearchLoader(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
    }

    @Override
    public ArrayList<AppInfo> loadInBackground() {
        // A copy, so changes to launcher.allApps during the search do not disturb the loops.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(launcher.allApps);
        ArrayList<AppInfo> found = new ArrayList<AppInfo>();
        AppNameDb db = AppNameDb.getInstance(launcher);
        if (!db.checkHasEntries()) {
            Thread indexer = new AppNameIndexThread(apps, launcher);
            indexer.start();
            try {
                // Waiting makes indexing part of this load; an interrupt ends the load with no
                // results.
                indexer.join();
            } catch (InterruptedException e) {
                return found;
            }
        }
        // A null query is searched as the empty prefix, which matches every indexed row.
        Cursor cursor = db.queryByPrefix(query == null ? "" : query);
        if (cursor == null) {
            return found;
        }
        HashSet<String> matches = new HashSet<String>();
        try {
            while (cursor.moveToNext()) {
                // Columns 0 and 1 are joined with a newline, the same way the loop below joins
                // title and package name, so a match needs both values from one row.
                matches.add(cursor.getString(0) + "\n" + cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        for (AppInfo app : apps) {
            if (app.title != null && app.componentName != null
                    && matches.contains(app.title.toString() + "\n" + app.componentName.getPackageName())
                    && !found.contains(app)) {
                found.add(app);
            }
        }
        return found;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}

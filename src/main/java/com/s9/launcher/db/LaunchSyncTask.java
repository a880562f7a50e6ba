/*
 * Background writer for queued launches, started by FavoriteStore.addLaunch. onPreExecute copies
 * and empties the store's pendingLaunches before the work begins, so launches queued afterwards
 * wait for the next task. doInBackground records each entry in the copy, marks the store synced
 * and rebuilds the recent list from the updated table. The store is held weakly, so the task does
 * nothing once the store has been collected.
 */
package com.s9.launcher.db;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class LaunchSyncTask extends AsyncTask {
    List<ComponentName> pending;
    WeakReference<FavoriteStore> store;

    LaunchSyncTask(FavoriteStore store) {
        this.store = new WeakReference<FavoriteStore>(store);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        FavoriteStore sort = this.store.get();
        if (sort != null) {
            pending = new ArrayList<ComponentName>(sort.pendingLaunches);
            sort.pendingLaunches.clear();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        FavoriteStore sort = this.store.get();
        if (sort != null) {
            // pending is null only when the store was already gone in onPreExecute. A cleared weak
            // reference stays cleared, so that case never reaches this loop.
            for (ComponentName name : pending) {
                sort.recordUsage(name.flattenToString(),
                        name.getPackageName());
            }
            sort.synced = true;
            // Clearing the cache first makes getRecentApps reload it in lastAccess order.
            sort.recentList.clear();
            sort.getRecentApps();
        }
        return null;
    }

}

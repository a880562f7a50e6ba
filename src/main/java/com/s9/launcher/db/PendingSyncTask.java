/*
 * Follows the same copy-then-write flow as LaunchSyncTask for FavoriteStore.syncPending, but holds
 * the store strongly and leaves recentList as it is. The cached recent order therefore does not
 * reflect these writes until the cache is cleared.
 */
package com.s9.launcher.db;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class PendingSyncTask extends AsyncTask {
    List<ComponentName> pending;
    final FavoriteStore store;

    PendingSyncTask(FavoriteStore store) {
        this.store = store;
    }

    @Override
    protected final void onPreExecute() {
        pending = new ArrayList<ComponentName>(store.pendingLaunches);
        store.pendingLaunches.clear();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        for (ComponentName name : pending) {
            store.recordUsage(name.flattenToString(),
                    name.getPackageName());
        }
        store.synced = true;
        return null;
    }

}

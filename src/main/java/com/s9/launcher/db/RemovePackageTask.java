/*
 * Runs FavoriteStore.removeByPackage off the calling thread for removePackageAsync. The delete
 * result is discarded, and recentList is left unchanged.
 */
package com.s9.launcher.db;

import android.os.AsyncTask;

final class RemovePackageTask extends AsyncTask {
    final FavoriteStore store;
    final String packageName;

    RemovePackageTask(FavoriteStore store, String packageName) {
        this.store = store;
        this.packageName = packageName;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
    	store.removeByPackage(this.packageName);
        return null;
    }
}

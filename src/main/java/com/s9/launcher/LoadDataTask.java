/*
 * Fills a new PendingItem through the launcher on a worker thread. Back on the main thread, it
 * stores the item in the static Launcher.pendingItem and then calls onDataLoaded.
 */
package com.s9.launcher;

import android.os.AsyncTask;

final class LoadDataTask extends AsyncTask {
    protected final Object doInBackground(Object aobj[]) {
        final PendingItem linked = new PendingItem();
        this.launcher.loadPendingItem(linked);
        return linked;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The static field is set first, so it is already in place when onDataLoaded runs.
        Launcher.pendingItem = (PendingItem)result;
        launcher.onDataLoaded();
    }


    LoadDataTask(Launcher l) {
        launcher = l;

    }

    final Launcher launcher;
}

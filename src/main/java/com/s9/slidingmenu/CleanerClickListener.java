/*
 * Click handler for the cleaner button: it starts a MemoryCleanupTask on the thread pool unless
 * one is already running, and logs a sidebar analytics event.
 */
package com.s9.slidingmenu;

import android.os.AsyncTask;
import android.view.View;

import com.s9.analytics.EventLogger;

final class CleanerClickListener implements View.OnClickListener {
    final CleanupToolView toolView;

    CleanerClickListener(CleanupToolView cleanupToolView) {
        this.toolView = cleanupToolView;
    }

    @Override
    public final void onClick(View view) {
        // cleaning is set in onPreExecute and cleared in onPostExecute, so taps during a run start
        // no second task; the event is still logged on each tap.
        if (!this.toolView.cleaning) {
            new MemoryCleanupTask(this.toolView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        }
        EventLogger.logEvent(this.toolView.context, "Sidebar", "clickCleaner");
    }
}

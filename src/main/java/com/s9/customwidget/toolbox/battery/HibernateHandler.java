/*
 * Runs on the main thread when a HibernateLoader finishes. It hands the loader's three lists to
 * the activity, hides the progress bar, attaches the adapter on the first load and refreshes the
 * rows.
 */
package com.s9.customwidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the loaded hibernate lists on the main thread.
 */
final class HibernateHandler extends Handler {
    static final int MSG_LOADED = 1;
    final HibernateActivity activity;

    HibernateHandler(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Results are dropped for a finishing activity, so its views are not touched after it has
        // been left.
        if (msg.what == MSG_LOADED && !activity.isFinishing()) {
            HibernateLoader loader = (HibernateLoader) msg.obj;
            activity.runningItems = loader.runningItems;
            activity.hibernateItems = loader.hibernateItems;
            activity.listItems = loader.listItems;
            activity.progressBar.setVisibility(View.GONE);
            // The adapter is set only once; later loads just notify it.
            if (activity.listView.getAdapter() == null) {
                activity.listView.setAdapter(activity.adapter);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Handles a tap on the widget's icon frame. Unless a clean is already running, it schedules the
 * icon bounce, starts a CleanTask on the thread pool executor, then logs the tap.
 */
package com.s9.customwidget;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.s9.analytics.EventLogger;
import com.s9.launcher.Launcher;

final class WidgetClickListener implements View.OnClickListener {
    final CleanupWidget owner;

    WidgetClickListener(CleanupWidget widget) {
        owner = widget;
    }

    @Override
    public final void onClick(View arg0) {
        if (!CleanupWidget.cleaning) {
            IconDownTask downTask = new IconDownTask(owner);
            // Any exception from reaching the decor view's handler is ignored, so the clean still
            // starts even if the bounce cannot be posted.
            try {
                ((Activity)owner.context2).getWindow().getDecorView().getHandler().removeCallbacks(downTask);
                ((Activity)owner.context2).getWindow().getDecorView().getHandler().postDelayed(downTask, Launcher.CLICK_ANIMATION_DELAY);
            } catch (Exception e) {
            }
            CleanTask cleanTask = new CleanTask(owner);
            cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
            EventLogger.logEvent(owner.context2, "Cleaner_clickDesktop");
        }
    }
}

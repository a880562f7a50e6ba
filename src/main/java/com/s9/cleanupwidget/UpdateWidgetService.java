/*
 * Keeps the cleanup widget current while the service runs. onCreate builds the widget views and
 * the clean-button broadcast, then schedules WidgetRefreshTask every 10 s after a 1 s delay, and
 * onDestroy cancels that timer. The static start and stop helpers are what the widget provider
 * calls. The views, manager, component name and pending intent are package-visible because the
 * refresh task reads them.
 */
package com.s9.cleanupwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateWidgetService extends Service {

    private Intent clearIntent;
    /**
     * Static and set only in onCreate, so onDestroy cancels whichever timer the latest onCreate
     * made.
     */
    private static Timer timer;
    private static TimerTask timerTask;
    AppWidgetManager widgetManager;
    ComponentName widgetName;
    RemoteViews          views;
    PendingIntent        clearPendingIntent;

    public static void startWidgetService(final Context context) {
        final Intent intent = new Intent(context, UpdateWidgetService.class);
        intent.setPackage("com.experience.galaxylauncher.s9edge.s9plus");
        context.startService(intent);
    }

    public static void stopWidgetService(final Context context) {
        final Intent intent = new Intent(context, UpdateWidgetService.class);
        intent.setPackage("com.experience.galaxylauncher.s9edge.s9plus");
        context.stopService(intent);
    }

    public IBinder onBind(final Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        widgetName = new ComponentName(this.getApplicationContext(), CleanupWidget.class);
        views = new RemoteViews(this.getApplication().getPackageName(), R.layout.cleaner_widget_base);
        clearIntent = new Intent(this, ProcessClearReceiver.class);
        clearIntent.setAction("com.s9.cleanupwidget_ProcessClear");
        // Broadcast delivered to ProcessClearReceiver when the widget's clean button is tapped.
        // WidgetRefreshTask attaches it to the button.
        clearPendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, clearIntent, 0);
        timer = new Timer();
        timerTask = new WidgetRefreshTask(this);
        // Fixed rate, on the timer's own thread: the first refresh runs 1 s after creation, then
        // every 10 s.
        timer.scheduleAtFixedRate(timerTask, 1000L, 10000L);
    }

    public void onDestroy() {
        timer.cancel();
        timer = null;
        timerTask = null;
        super.onDestroy();
    }
}

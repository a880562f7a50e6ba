/*
 * Handles the widget's clean-button broadcast. It stops the refresh service, kills background apps
 * on one thread, and on another animates the memory bar down to zero and back up to current use.
 * goAsync keeps the broadcast pending until the animation thread finishes. That thread then
 * restarts the refresh service and writes the used and free text. It also posts a toast with the
 * MB freed, measured against the used size the refresh task last saved.
 */
package com.s9.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class ProcessClearReceiver extends BroadcastReceiver {
    private RemoteViews views;
    private ComponentName componentName;
    private AppWidgetManager widgetManager;

    public void onReceive(final Context context, final Intent intent) {
        // Stops the refresh timer so its 10 s updates do not overwrite the animated bar.
        context.stopService(new Intent(context, UpdateWidgetService.class));

        // The kill thread is never joined, so memory read after the countdown may not reflect
        // every kill yet.
        new Thread(new ClearTask(this, context)).start();

        // The worker calls finish at the very end, so the broadcast is not treated as done while
        // the animation runs.
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            public void run() {
                componentName = new ComponentName(context, CleanupWidget.class);

                widgetManager = AppWidgetManager.getInstance(context);

                views = new RemoteViews(context.getPackageName(), R.layout.cleaner_widget_base);

                // Counts the bar down from the last saved ratio, 20 ms per step on a worker thread.
                // For example, 0.63 gives 64 steps from 63 to 0, about 1.3 s.
                for (int round = Math.round(context.getSharedPreferences("cleanup_widget_pref", 0).getFloat("progress", 0.0F) * 100.0F); round >= 0; round--) {
                    views.setProgressBar(R.id.memory_progress, 100, round, false);
                    widgetManager.updateAppWidget(componentName, views);
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Refills from 0 up to the current used percentage. With 3.9 GB total and 1.4 GB
                // available, the ratio is about 0.641, giving 65 steps from 0 to 64, about 1.3 s.
                long totalMemory = MemoryUtils.getTotalMemory();
                float usedRatio = (float) (totalMemory - MemoryUtils.getAvailableMemory(context)) / totalMemory;
                for (int i = 0; i <= Math.round(usedRatio * 100.0F); i++) {
                    views.setProgressBar(R.id.memory_progress, 100, i, false);
                    widgetManager.updateAppWidget(componentName, views);
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Restarts the refresh service stopped at the top, now that the animation is over.
                final Intent serviceIntent = new Intent(context, UpdateWidgetService.class);
                serviceIntent.setPackage("com.experience.galaxylauncher.s9edge.s9plus");
                context.startService(serviceIntent);

                views.setTextViewText(R.id.used_mem, context.getString(R.string.cleaner_widget_memory_used,
                        SizeFormatter.formatSize(MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(context))));
                views.setTextViewText(R.id.last_mem, context.getString(R.string.cleaner_widget_memory_free, SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(context))));
                final SharedPreferences sharedPreferences = context.getSharedPreferences("cleanup_widget_pref", 0);
                // Freed MB is the used memory saved by the last refresh minus used memory now,
                // each shifted down to whole MB. For example, 2,600 saved and 2,450 now gives 150.
                // Zero or less shows the nothing-to-release toast.
                final int releasedMb = (int) ((sharedPreferences.getLong("RemainMemorySize", 0L) >> 20) - (MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(context) >> 20));
                // The toast is posted to the main looper rather than shown from this worker
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (releasedMb <= 0) {
                            Toast.makeText(context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.cleaner_widget_toast_have_release, new Object[]{releasedMb}), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Pushes the final text. The bar already shows the last refill step.
                widgetManager.updateAppWidget(componentName, views);
                pendingResult.finish();
            }
        }).start();
    }
}

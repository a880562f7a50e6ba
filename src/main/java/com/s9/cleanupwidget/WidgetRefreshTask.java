/*
 * Timer task that refreshes the widget. It reads total and available memory and writes the used
 * and free text and bar percentage into the service's shared views. It saves the used bytes and
 * used ratio for ProcessClearReceiver, then re-binds the clean button before pushing the update.
 */
package com.s9.cleanupwidget;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;

import java.util.TimerTask;

final class WidgetRefreshTask extends TimerTask {
    final UpdateWidgetService service;

    WidgetRefreshTask(final UpdateWidgetService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        long totalMemory = MemoryUtils.getTotalMemory();
        long usedMemory = totalMemory - MemoryUtils.getAvailableMemory(this.service.getApplicationContext());
        this.service.views.setTextViewText(R.id.used_mem, this.service.getString(R.string.cleaner_widget_memory_used, SizeFormatter.formatSize(usedMemory)));
        this.service.views.setTextViewText(R.id.last_mem, this.service.getString(R.string.cleaner_widget_memory_free,
                SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(this.service.getApplicationContext()))));
        // For example, 2.5 GB used of 3.9 GB gives 0.641, shown as 64 on the 0 to 100 bar.
        float usedRatio = (float) usedMemory / totalMemory;


        // The clean receiver reads these back: progress as the bar's starting point, and
        // RemainMemorySize as the used bytes before a clean.
        PrefsManager.getInstance(this.service.getApplicationContext())
                .putLong("cleanup_widget_pref", "RemainMemorySize", usedMemory)
                .putFloat("cleanup_widget_pref", "progress", usedRatio)
                .commit("cleanup_widget_pref");

        // Set on every refresh so each pushed RemoteViews carries the button action.
        this.service.views.setOnClickPendingIntent(R.id.fastclean, this.service.clearPendingIntent);

        this.service.views.setProgressBar(R.id.memory_progress, 100, Math.round(usedRatio * 100.0f), false);
        try {
            // Update failures are dropped, and the next tick tries again.
            this.service.widgetManager.updateAppWidget(this.service.widgetName, this.service.views);
        } catch (Exception ex) {
        }
    }
}

package com.s9.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class CleanupWidget extends AppWidgetProvider {
    /**
     * Stopping the service on any deletion also stops refreshes for widgets that remain.
     */
    public void onDeleted(final Context context, final int[] array) {
        super.onDeleted(context, array);
        UpdateWidgetService.stopWidgetService(context);
    }

    public void onDisabled(final Context context) {
        super.onDisabled(context);
        UpdateWidgetService.stopWidgetService(context);
    }

    /**
     * Runs on every broadcast the widget gets, so the refresh service is started again each time,
     * except when the last widget has been removed.
     */
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        if (!AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            UpdateWidgetService.startWidgetService(context);
        }
    }
}

/*
 * Allocates a widget id from the launcher's host and stores it in pendingWidgetId, then tries to
 * bind the pending widget's provider to it. widgetBindState becomes 1 only when the system allows
 * the bind, and WidgetViewInflateRunnable reads both fields afterwards. The bind is skipped below
 * API 16, and from API 23 for one widget package on two listed brands. The id is still allocated
 * in those cases.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

final class WidgetBindRunnable implements Runnable {
    final PendingWidgetInfo widgetInfo;
    final Bundle options;
    final AppsCustomizePagedView pagedView;

    WidgetBindRunnable(AppsCustomizePagedView pagedView, PendingWidgetInfo widgetInfo, Bundle options) {
        this.pagedView = pagedView;
        this.widgetInfo = widgetInfo;
        this.options = options;
    }

    @Override
    public final void run() {
        pagedView.pendingWidgetId = pagedView.launcher.getAppWidgetHost().allocateAppWidgetId();
        // The Huawei weather widget is not bound here on HONOR/HUAWEI devices from API 23 on
        if ((Build.VERSION.SDK_INT < 23 || !(Build.BRAND.equals("HONOR") || Build.BRAND.equals("HUAWEI")) || this.widgetInfo == null || !this.widgetInfo.componentName.getPackageName().equals("com.huawei.android.totemweather")) && Build.VERSION.SDK_INT >= 16) {
            // Without options the two-argument bind is used; otherwise the options bundle goes
            // with the bind. A refused bind leaves widgetBindState unchanged.
            if (this.options == null) {
                if (AppWidgetManager.getInstance(pagedView.launcher).bindAppWidgetIdIfAllowed(pagedView.pendingWidgetId, this.widgetInfo.componentName)) {
                    pagedView.widgetBindState = 1;
                }
            } else if (AppWidgetManager.getInstance(pagedView.launcher).bindAppWidgetIdIfAllowed(pagedView.pendingWidgetId, this.widgetInfo.componentName, this.options)) {
                pagedView.widgetBindState = 1;
            }
        }
    }
}

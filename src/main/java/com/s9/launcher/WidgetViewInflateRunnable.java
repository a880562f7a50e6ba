/*
 * Second step after WidgetBindRunnable. When the bind succeeded (widgetBindState 1) and widgetInfo
 * is set, it creates the host view for pendingWidgetId, stores it on widgetInfo and moves the
 * state to 2. The same brand and package check as the bind step applies. The view is added to the
 * drag layer invisible, at x 0 and y 0, sized by the workspace's estimate for the widget's span.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Build;
import android.view.View;

final class WidgetViewInflateRunnable implements Runnable {
    final PendingWidgetInfo widgetInfo;
    final AppWidgetProviderInfo providerInfo;
    final AppsCustomizePagedView pagedView;

    WidgetViewInflateRunnable(AppsCustomizePagedView pagedView, PendingWidgetInfo widgetInfo, AppWidgetProviderInfo providerInfo) {
        this.pagedView = pagedView;
        this.widgetInfo = widgetInfo;
        this.providerInfo = providerInfo;
    }

    @Override
    public final void run() {
        if (pagedView.widgetBindState == 1 && this.widgetInfo != null && (Build.VERSION.SDK_INT < 23 || !(Build.BRAND.equals("HONOR") || Build.BRAND.equals("HUAWEI")) || this.widgetInfo == null || !this.widgetInfo.componentName.getPackageName().equals("com.huawei.android.totemweather"))) {
            AppWidgetHostView hostView = pagedView.launcher.getAppWidgetHost().createView(pagedView.getContext(), pagedView.pendingWidgetId, this.providerInfo);
            this.widgetInfo.boundWidget = hostView;
            pagedView.widgetBindState = 2;
            hostView.setVisibility(View.INVISIBLE);
            // estimateItemSize returns width then height for spanX × spanY cells, used directly as
            // the layout size.
            int[] estimatedCellSize = pagedView.launcher.workspace.estimateItemSize(this.widgetInfo.spanX, this.widgetInfo.spanY, false);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(estimatedCellSize[0], estimatedCellSize[1]);
            lp.y = 0;
            lp.x = 0;
            lp.customPosition = true;
            hostView.setLayoutParams(lp);
            pagedView.launcher.getDragLayer().addView(hostView);
        }
    }
}

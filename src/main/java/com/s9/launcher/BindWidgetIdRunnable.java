/*
 * Allocates a new app widget id from the launcher's widget host and stores it on the edit-mode
 * paged view. It then tries to bind the pending widget's provider to that id without prompting the
 * user. A successful bind sets the paged view's widgetState to 1. CreateWidgetViewRunnable checks
 * for that value before it builds the host view.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

final class BindWidgetIdRunnable implements Runnable {
    final EditModePagedView pagedView;
    final Bundle bundle;
    final PendingWidgetInfo widgetInfo;

    BindWidgetIdRunnable(EditModePagedView pagedView, Bundle bundle, PendingWidgetInfo widgetInfo) {
        this.pagedView = pagedView;
        this.bundle = bundle;
        this.widgetInfo = widgetInfo;
    }

    public final void run() {
        this.pagedView.widgetId = this.pagedView.launcher.getAppWidgetHost().allocateAppWidgetId();
        // Below API 16 the id is still allocated, but no bind is attempted, so widgetState is not
        // set to 1.
        if (Build.VERSION.SDK_INT >= 16) {
            // A null bundle uses the overload without options; otherwise the bundle is passed as
            // the widget's options. A false return (bind not allowed) leaves widgetState
            // unchanged.
            if (this.bundle == null) {
                if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.widgetId, this.widgetInfo.componentName)) {
                    this.pagedView.widgetState = 1;
                }
            } else if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.widgetId, this.widgetInfo.componentName, this.bundle)) {
                this.pagedView.widgetState = 1;
            }
        }
    }
}

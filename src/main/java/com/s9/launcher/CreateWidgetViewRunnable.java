/*
 * Builds the AppWidgetHostView for a widget whose id was bound, attaches it to the pending item as
 * boundWidget, and adds it to the drag layer while invisible. It acts only when widgetState is 1,
 * as set by BindWidgetIdRunnable after a successful bind. It then advances the state to 2, so a
 * second run creates no second view.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

final class CreateWidgetViewRunnable implements Runnable {
    final EditModePagedView pagedView;
    final AppWidgetProviderInfo providerInfo;
    final PendingWidgetInfo widgetItem;

    CreateWidgetViewRunnable(EditModePagedView pagedView, AppWidgetProviderInfo providerInfo, PendingWidgetInfo widgetItem) {
        this.pagedView = pagedView;
        this.providerInfo = providerInfo;
        this.widgetItem = widgetItem;
    }

    public final void run() {
        // Any other state, such as a bind that failed or was never attempted, makes this a no-op.
        if (this.pagedView.widgetState == 1) {
            AppWidgetHostView view = this.pagedView.launcher.getAppWidgetHost().createView(this.pagedView.getContext(), this.pagedView.widgetId, this.providerInfo);
            this.widgetItem.boundWidget = view;
            this.pagedView.widgetState = 2;
            // The host view is added hidden at (0,0), sized from the widget's spans.
            view.setVisibility(View.INVISIBLE);
            // The pixel size comes from the workspace's estimate for spanX by spanY cells. Index 0
            // is used as the width and index 1 as the height of the layout params.
            int[] estimateItemSize = this.pagedView.launcher.workspace.estimateItemSize(this.widgetItem.spanX, this.widgetItem.spanY, false);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(estimateItemSize[0], estimateItemSize[1]);
            lp.x = 0;
            lp.y = 0;
            lp.dragEnabled = true;
            view.setLayoutParams(lp);
            this.pagedView.launcher.getDragLayer().addView(view);
        }
    }
}

/*
 * Completes the adding of a custom widget once the matching broadcast arrives. Four actions are
 * handled. Frame, contact and free style widget creation each carry a widget id that must equal
 * the app state's current widget id; the clock update carries none. In each case the paged view's
 * pendingWidgetItem is added to the workspace, either at the workspace's mTargetCell when the
 * intent asks for a drop or with null cells otherwise. The item is then cleared and the addition
 * logged. Only the frame widget is bound afterwards, and only when the add succeeds.
 */
package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.s9.analytics.EventLogger;
import com.s9.customwidget.contact.ContactWidget;
import com.s9.customwidget.freestyle.util.FreeStylePrefs;
import com.s9.customwidget.rahmen.FrameWidget;

final class WidgetAddReceiver extends BroadcastReceiver {
    final EditModePagedView pagedView;

    WidgetAddReceiver(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    public final void onReceive(Context context, Intent intent) {
        // A null intent, or an action other than these four, does nothing.
        if (intent != null) {
            String action = intent.getAction();
            int appWidgetId;
            boolean dropWidget;
            int[] cellXY;
            if (TextUtils.equals(action, FrameWidget.createAction)) {
                // A missing id extra yields FrameWidget.noId, which then has to equal the current
                // id to pass the check below.
                appWidgetId = intent.getIntExtra(FrameWidget.widgetIdExtra, FrameWidget.noId);
                dropWidget = intent.getBooleanExtra(FrameWidget.dropWidgetExtra, false);
                // The broadcast id must match the current widget id and an item must be pending.
                // Since pendingWidgetItem is cleared after the first match, repeat broadcasts are
                // ignored.
                if (appWidgetId == ((int) LauncherAppState.getInstance().getCurrentWidgetId()) && this.pagedView.pendingWidgetItem != null) {
                    // With dropWidget the workspace's current target cell is used; otherwise null
                    // is passed for the cell.
                    cellXY = dropWidget ? this.pagedView.launcher.workspace.mTargetCell : null;
                    // FrameWidget.bindWidget runs only when addWidgetToWorkspace returns true. The
                    // pending item is cleared and the event logged even when the add fails.
                    if (this.pagedView.addWidgetToWorkspace(this.pagedView.pendingWidgetItem.specialInfo, this.pagedView.pendingWidgetItem, cellXY)) {
                        FrameWidget.bindWidget(this.pagedView.launcher, appWidgetId);
                    }
                    this.pagedView.pendingWidgetItem = null;
                    EventLogger.log(this.pagedView.launcher, "Widget", "Add frame widget");
                }
            } else if (TextUtils.equals(action, ContactWidget.selectCreateAction)) {
                appWidgetId = intent.getIntExtra(ContactWidget.widgetIdExtra, ContactWidget.NO_ID);
                dropWidget = intent.getBooleanExtra(ContactWidget.dropWidgetExtra, false);
                // Same id and pending-item checks as the frame case; the current id is narrowed to
                // int before comparing. The add result is ignored here and no bind follows.
                if (appWidgetId == ((int) LauncherAppState.getInstance().getCurrentWidgetId()) && this.pagedView.pendingWidgetItem != null) {
                    cellXY = dropWidget ? this.pagedView.launcher.workspace.mTargetCell : null;
                    this.pagedView.addWidgetToWorkspace(this.pagedView.pendingWidgetItem.specialInfo, this.pagedView.pendingWidgetItem, cellXY);
                    this.pagedView.pendingWidgetItem = null;
                    EventLogger.log(this.pagedView.launcher, "Widget", "Add contact widget");
                }
            } else if (TextUtils.equals(action, "com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                // A missing id extra defaults to -1.
                appWidgetId = intent.getIntExtra("appWidgetId", -1);
                dropWidget = intent.getBooleanExtra(FreeStylePrefs.EXTRA_IS_DROP_WIDGET, false);
                if (appWidgetId == ((int) LauncherAppState.getInstance().getCurrentWidgetId()) && this.pagedView.pendingWidgetItem != null) {
                    cellXY = dropWidget ? this.pagedView.launcher.workspace.mTargetCell : null;
                    this.pagedView.addWidgetToWorkspace(this.pagedView.pendingWidgetItem.specialInfo, this.pagedView.pendingWidgetItem, cellXY);
                    this.pagedView.pendingWidgetItem = null;
                    EventLogger.log(this.pagedView.launcher, "Widget", "Add free style widget");
                }
            } else if (TextUtils.equals(action, "action_clock_view_update")) {
                // The clock update has no id check, so it places any pending item it finds; the
                // drop flag is read from its own extra key.
                dropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
                if (this.pagedView.pendingWidgetItem != null) {
                    cellXY = dropWidget ? this.pagedView.launcher.workspace.mTargetCell : null;
                    this.pagedView.addWidgetToWorkspace(this.pagedView.pendingWidgetItem.specialInfo, this.pagedView.pendingWidgetItem, cellXY);
                    this.pagedView.pendingWidgetItem = null;
                    EventLogger.log(this.pagedView.launcher, "Widget", "Add kk clock widget");
                }
            }
        }
    }
}

/*
 * Drops a custom widget at cell (cellX, cellY) through the workspace's Launcher, taking the span
 * from cellInfo and the target cell from workspace.mTargetCell. Types 8087, 8088 and 8091 start
 * their setup activity with a new id from LauncherAppState.allocateWidgetId. Type 8090 passes the
 * fixed code 101 instead. All four branches end at break without calling addSpecialWidget.
 */
package com.s9.launcher;

import android.content.Intent;

import com.s9.customwidget.clock.ClockSettingActivity;
import com.s9.customwidget.contact.ContactsSelectActivity;
import com.s9.customwidget.freestyle.FreeStyleSelectStyleActivity;
import com.s9.customwidget.rahmen.SelectRahmenActivity;

/**
 * Runs the drop of a custom widget item. Only itemType 5 is accepted. Widget types 8087, 8088,
 * 8091 and 8090 first need a setup screen, so the item is parked in mCustomWidgetState.pendingWidgetItem
 * and the widget is not added here.
 */
final class WidgetLaunchRunnable
implements Runnable {
    final Workspace workspace;
    final WidgetItemInfo item;
    final ItemInfo cellInfo;
    final long cellX;
    final long cellY;

    WidgetLaunchRunnable(Workspace workspace, WidgetItemInfo widgetItemInfo, ItemInfo itemInfo, long cellX, long cellY) {
        this.workspace = workspace;
        this.item = widgetItemInfo;
        this.cellInfo = itemInfo;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void run() {
        switch (this.item.itemType) {
            case 5: {
                // The span is built before the type checks but is used only by addSpecialWidget;
                // for example, a cellInfo spanning 4 by 1 gives {4, 1}.
                int[] span = new int[]{this.cellInfo.spanX, this.cellInfo.spanY};
                if (this.item.specialInfo.widgetType == 8087) {
                    // This is a single field, so parking a new item overwrites any item parked
                    // earlier; only one pending custom widget is held at a time.
                    this.workspace.mLauncher.mCustomWidgetState.pendingWidgetItem = this.item;
                    // The value from allocateWidgetId is cast to int before it is passed to the
                    // activity.
                    SelectRahmenActivity.start(this.workspace.mLauncher, (int)LauncherAppState.getInstance().allocateWidgetId(), true);
                    break;
                }
                if (this.item.specialInfo.widgetType == 8088) {
                    this.workspace.mLauncher.mCustomWidgetState.pendingWidgetItem = this.item;
                    ContactsSelectActivity.launch(this.workspace.mLauncher, (int)LauncherAppState.getInstance().allocateWidgetId(), true, false);
                    break;
                }
                if (this.item.specialInfo.widgetType == 8091) {
                    this.workspace.mLauncher.mCustomWidgetState.pendingWidgetItem = this.item;
                    FreeStyleSelectStyleActivity.start(this.workspace.mLauncher, (int)LauncherAppState.getInstance().allocateWidgetId(), true);
                    break;
                }
                if (this.item.specialInfo.widgetType == 8090) {
                    this.workspace.mLauncher.mCustomWidgetState.pendingWidgetItem = this.item;
                    ClockSettingActivity.start(this.workspace.mLauncher, 101, true);
                    break;
                }
                // Type 8092 sends its broadcast and then still falls through to addSpecialWidget,
                // unlike the setup types above.
                if (this.item.specialInfo.widgetType == 8092) {
                    this.workspace.mLauncher.sendBroadcast(new Intent("com.s9.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                }
                // Reached only for type 8092 and for widget types not checked above.
                this.workspace.mLauncher.addSpecialWidget(this.item, this.cellX, this.cellY, this.workspace.mTargetCell, span);
                break;
            }
            default: {
                throw new IllegalStateException("Unknown item type: " + this.item.itemType);
            }
        }
    }
}

/*
 * Completes the drop of a pending item at cell (cellX, cellY) by handing it to the Launcher.
 * itemType 1 goes to processShortcutFromDrop with the item's componentName. itemType 4 goes to
 * addAppWidgetFromDrop with the item cast to PendingWidgetInfo. Both read workspace.mTargetCell
 * when the runnable runs, not when it is built.
 */
package com.s9.launcher;

final class ItemLaunchRunnable
implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo item;
    final ItemInfo cellInfo;
    final long cellX;
    final long cellY;

    ItemLaunchRunnable(Workspace workspace, PendingAddItemInfo pendingItem, ItemInfo itemInfo, long cellX, long cellY) {
        this.workspace = workspace;
        this.item = pendingItem;
        this.cellInfo = itemInfo;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void run() {
        switch (this.item.itemType) {
            case 1: {
                this.workspace.mLauncher.processShortcutFromDrop(this.item.componentName, this.cellX, this.cellY, this.workspace.mTargetCell);
                break;
            }
            case 4: {
                // The span comes from cellInfo, not from the item; for example, a cellInfo
                // spanning 2 by 3 yields {2, 3}.
                int[] span = new int[]{this.cellInfo.spanX, this.cellInfo.spanY};
                this.workspace.mLauncher.addAppWidgetFromDrop((PendingWidgetInfo)this.item, this.cellX, this.cellY, this.workspace.mTargetCell, span);
                break;
            }
            default: {
                // Any other itemType fails fast with an IllegalStateException that names the type.
                throw new IllegalStateException("Unknown item type: " + this.item.itemType);
            }
        }
    }
}

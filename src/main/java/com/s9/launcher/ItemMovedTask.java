package com.s9.launcher;

import android.content.Context;

/**
 * Runs after an item's new position was written: a move into or out of the drawer changes the
 * drawer's folder list.
 */
final class ItemMovedTask implements Runnable {
    final ItemInfo item;
    final long container;
    final Context context;

    ItemMovedTask(ItemInfo item, long container, Context context) {
        this.item = item;
        this.container = container;
        this.context = context;
    }

    @Override
    public void run() {
        boolean inDrawer;
        synchronized (LauncherModel.sBgLock) {
            inDrawer = LauncherModel.sBgDrawerFolders.containsKey(this.item.id);
        }
        if (this.item instanceof FolderInfo && (this.container == -200L || inDrawer)) {
            LauncherModel.updateDrawerFolders();
        }
    }
}

/*
 * run first inserts values through the content resolver, outside any lock. Then, under
 * LauncherModel.sBgLock, it records item in the shared static collections: first in sBgItemsIdMap,
 * then in sBgFolders, sBgWorkspaceItems or sBgSpecialItems by item type and container. The stack
 * trace is taken when the task is built, not when it runs, and is handed to checkItemInfoLocked
 * with the item's id.
 */
package com.s9.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

/**
 * Inserts a new item's row, then adds the item to the model's lists.
 */
final class AddItemTask implements Runnable {
    final ContentResolver contentResolver;
    final ContentValues values;
    final ItemInfo item;
    final Context context;
    final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

    AddItemTask(ContentResolver contentResolver, ContentValues values, ItemInfo item, Context context) {
        this.contentResolver = contentResolver;
        this.values = values;
        this.item = item;
        this.context = context;
    }

    @Override
    public void run() {
        this.contentResolver.insert(Favorites.CONTENT_URI, this.values);
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.checkItemInfoLocked(this.item.id, this.item, this.stackTrace);
            LauncherModel.sBgItemsIdMap.put(this.item.id, this.item);
            switch (this.item.itemType) {
                // Types -4 and 2 are cast to FolderInfo, so an item of those types must be one; it
                // then falls through to the container checks below.
                case -4:
                case 2:
                    LauncherModel.sBgFolders.put(this.item.id, (FolderInfo) this.item);
                    // a folder is also a workspace item
                case 0:
                case 1:
                    // Only containers -100 and -101 join sBgWorkspaceItems; any other container
                    // should be a known folder or -200, and otherwise it is only logged while the
                    // item stays in sBgItemsIdMap.
                    if (this.item.container == -100L || this.item.container == -101L) {
                        LauncherModel.sBgWorkspaceItems.add(this.item);
                    } else if (!LauncherModel.sBgFolders.containsKey(this.item.container)
                            && this.item.container != -200L) {
                        Log.e(LauncherModel.TAG, "adding item: " + this.item + " to a folder that doesn't exist");
                    }
                    break;
                default:
                    if (this.item instanceof SpecialItemInfo) {
                        LauncherModel.sBgSpecialItems.add((SpecialItemInfo) this.item);
                    }
                    break;
            }
            // Checked for every item type after the switch, so the drawer folders refresh
            // whichever list the item joined.
            if (this.item.container == -200L) {
                LauncherModel.updateDrawerFolders();
            }
        }
    }
}

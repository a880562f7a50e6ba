/*
 * Deletes a folder's row from the favorites provider and drops the folder from LauncherModel's
 * in-memory collections. It then deletes the rows of the items stored in it, drops those items
 * from memory, and clears the folder's saved preferences. The in-memory changes are made while
 * holding sBgLock, and the provider deletes run outside it.
 */
package com.s9.launcher;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Deletes a folder with everything in it, and the preferences kept for it.
 */
final class DeleteFolderContentsTask implements Runnable {
    final ContentResolver contentResolver;
    final FolderInfo info;
    final Context context;

    DeleteFolderContentsTask(ContentResolver contentResolver, FolderInfo info, Context context) {
        this.contentResolver = contentResolver;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        this.contentResolver.delete(Favorites.getContentUri(this.info.id), null, null);
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.sBgItemsIdMap.remove(this.info.id);
            LauncherModel.sBgFolders.remove(this.info.id);
            LauncherModel.sBgDrawerFolders.remove(this.info.id);
            // These two collections are matched by the FolderInfo object itself, while the maps
            // above are keyed by its id.
            LauncherModel.sBgDbIconCache.remove(this.info);
            LauncherModel.sBgWorkspaceItems.remove(this.info);
        }
        // Deletes every row whose container column holds the folder's id, which removes the
        // folder's children from the database.
        this.contentResolver.delete(Favorites.CONTENT_URI, "container=?", new String[] {String.valueOf(this.info.id)});
        synchronized (LauncherModel.sBgLock) {
            for (ItemInfo child : this.info.contents) {
                LauncherModel.sBgItemsIdMap.remove(child.id);
                LauncherModel.sBgDbIconCache.remove(child);
            }
        }
        LauncherModel.clearFolderPreferences(this.context, this.info);
    }
}

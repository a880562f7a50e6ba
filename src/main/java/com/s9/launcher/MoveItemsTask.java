/*
 * For each item in turn, writes its ContentValues to the item's database row and then updates the
 * model's in-memory copies of that item, passing along the captured stack trace.
 */
package com.s9.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Writes the new positions of several items; values.get(i) belongs to items.get(i).
 */
final class MoveItemsTask implements Runnable {
    final ArrayList<ItemInfo> items;
    final ArrayList<ContentValues> values;
    final StackTraceElement[] stackTrace;
    final ContentResolver contentResolver;

    MoveItemsTask(ArrayList<ItemInfo> items, ArrayList<ContentValues> values, StackTraceElement[] stackTrace,
            ContentResolver contentResolver) {
        this.items = items;
        this.values = values;
        this.stackTrace = stackTrace;
        this.contentResolver = contentResolver;
    }

    @Override
    public void run() {
        // The loop runs by items.size(), so values must hold at least as many entries or get
        // throws; each item's row is written before its arrays are updated.
        for (int i = 0; i < this.items.size(); i++) {
            ItemInfo item = this.items.get(i);
            this.contentResolver.update(Favorites.getContentUri(item.id), this.values.get(i), null, null);
            LauncherModel.updateItemArrays(item, item.id, this.stackTrace);
        }
    }
}

package com.s9.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Writes an item's changed columns, then brings the model's lists in line with it.
 */
final class UpdateItemTask implements Runnable {
    final long itemId;
    final ContentValues values;
    final ContentResolver contentResolver;
    final Uri uri;
    final ItemInfo item;
    final StackTraceElement[] stackTrace;

    UpdateItemTask(long itemId, ContentValues values, ContentResolver contentResolver, Uri uri, ItemInfo item,
            StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.values = values;
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        this.contentResolver.update(this.uri, this.values, null, null);
        LauncherModel.updateItemArrays(this.item, this.itemId, this.stackTrace);
    }
}

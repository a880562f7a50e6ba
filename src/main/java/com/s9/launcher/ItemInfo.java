package com.s9.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s9.launcher.compat.AppSource;

/**
 * One item of the launcher: an app, a shortcut, a folder or a widget. Its position is a container
 * (-100 desktop, -101 hotseat, -200 drawer, or a folder id), a screen and a cell.
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    /** Hotseat page; a hotseat screen of 1000 or more encodes it as page * 100 + 1000 + slot. */
    public int hotseatPage;
    /** Position inside a folder. */
    public int rank;
    /** Where the item was dropped, or null. */
    public int[] dropPos;
    public CharSequence title;
    public CharSequence contentDescription;
    public AppSource user;

    public ItemInfo() {
        this.user = AppSource.myUser();
    }

    public ItemInfo(ItemInfo info) {
        this.id = info.id;
        this.itemType = info.itemType;
        this.container = info.container;
        this.screen = info.screen;
        this.cellX = info.cellX;
        this.cellY = info.cellY;
        this.spanX = info.spanX;
        this.spanY = info.spanY;
        this.minSpanX = info.minSpanX;
        this.minSpanY = info.minSpanY;
        this.hotseatPage = info.hotseatPage;
        this.rank = info.rank;
        this.title = info.title;
        this.contentDescription = info.contentDescription;
        this.user = info.user;
    }

    /** The intent that starts this item; items that start nothing have none. */
    protected Intent getIntent() {
        return null;
    }

    /** Writes the columns of the favorites table that this item holds. */
    void writeToValues(ContentValues values) {
        values.put("itemType", Integer.valueOf(this.itemType));
        values.put("container", Long.valueOf(this.container));
        values.put("screen", Long.valueOf(this.screen));
        values.put("cellX", Integer.valueOf(this.cellX));
        values.put("cellY", Integer.valueOf(this.cellY));
        values.put("spanX", Integer.valueOf(this.spanX));
        values.put("spanY", Integer.valueOf(this.spanY));
    }

    void onAddToDatabase(ContentValues values) {
        writeToValues(values);
    }

    static void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put("cellX", Integer.valueOf(cellX));
        values.put("cellY", Integer.valueOf(cellY));
    }

    /** PNG bytes of the bitmap, or null when it is null or can't be written. */
    public static byte[] toBytes(Bitmap bitmap) {
        return bitmap == null ? null : Utilities.bitmapToPngBytes(bitmap);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        return toBytes(bitmap);
    }

    static void writeBitmap(ContentValues values, Bitmap bitmap) {
        byte[] data = toBytes(bitmap);
        if (data != null) {
            values.put("icon", data);
        }
    }

    @Override
    public String toString() {
        return "Item(id=" + this.id + " type=" + this.itemType + " container=" + this.container
                + " screen=" + this.screen + " cellX=" + this.cellX + " cellY=" + this.cellY
                + " spanX=" + this.spanX + " spanY=" + this.spanY + " user=" + this.user + ")";
    }
}

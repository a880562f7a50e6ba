package com.s9.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder on the desktop, the hotseat or in the drawer, with the shortcuts it holds. Item type 2
 * is a user folder, -4 an app folder.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    final ArrayList<FolderListener> listeners = new ArrayList<>();
    /** Icon colour chosen for the folder, 0 for the default. */
    public int color;
    /** The folder shows a stored icon (iconType 2 in the favorites table) instead of its preview. */
    public boolean hasCustomIcon;
    public Bitmap iconBitmap;
    public boolean usePreviewBackground = true;
    public boolean isFolderStyle = true;
    public boolean isPreset;
    public boolean isSystemFolder;
    public boolean isToolBox;
    public boolean isLocked;
    public boolean isHidden;
    /** The folder's window is open. */
    public boolean opened;

    public FolderInfo() {
        this.itemType = 2;
    }

    public void add(ShortcutInfo item) {
        this.contents.add(item);
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).addItemToFolder(item);
        }
        itemsChanged();
    }

    public void remove(ShortcutInfo item) {
        remove(item, true);
    }

    public void remove(ShortcutInfo item, boolean animate) {
        this.contents.remove(item);
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).removeItem(item, animate);
        }
        itemsChanged();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onTitleChanged(title);
        }
    }

    void itemsChanged() {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onItemsChanged();
        }
    }

    void addListener(FolderListener listener) {
        this.listeners.add(listener);
    }

    void removeListener(FolderListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        values.put("title", this.title == null ? null : this.title.toString());
        if (this.hasCustomIcon && this.iconBitmap != null) {
            values.put("iconType", Integer.valueOf(2));
            writeBitmap(values, this.iconBitmap);
        }
    }

    /** Forgets the preview colour cached for the folder. */
    static void clearFolderCache(Context context, long folderId) {
        context.getSharedPreferences("pref_folder_preview_icon", 0).edit()
                .remove("folder_icon_color_" + folderId).commit();
    }

    /** Drops what the folder holds besides its contents: custom icon, colour, lock and hiding. */
    void clearFolderExtras(Context context, long folderId) {
        if (this.id != folderId) {
            return;
        }
        this.hasCustomIcon = false;
        this.iconBitmap = null;
        this.color = 0;
        this.isLocked = false;
        this.isHidden = false;
        this.listeners.clear();
    }

    @Override
    public String toString() {
        return "FolderInfo(id=" + this.id + " type=" + this.itemType + " container=" + this.container
                + " screen=" + this.screen + " cellX=" + this.cellX + " cellY=" + this.cellY
                + " spanX=" + this.spanX + " spanY=" + this.spanY + " dropPos=" + this.dropPos + ")";
    }
}

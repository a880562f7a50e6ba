package com.s9.launcher;

/**
 * Told by a FolderInfo about changes to its contents and title.
 */
public interface FolderListener {
    void addItemToFolder(ShortcutInfo item);

    void removeItem(ShortcutInfo item, boolean animate);

    void onTitleChanged(CharSequence title);

    void onItemsChanged();
}

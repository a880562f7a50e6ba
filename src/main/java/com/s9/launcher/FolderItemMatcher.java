package com.s9.launcher;

import android.view.View;

import com.s9.launcher.folder.FolderPagedView;

/**
 * Finds the view of one item (by identity) among the folder's pages.
 */
final class FolderItemMatcher implements FolderPagedView.ItemOperator {
    final Folder folder;
    final ShortcutInfo item;

    FolderItemMatcher(Folder folder, ShortcutInfo item) {
        this.folder = folder;
        this.item = item;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        return info == item;
    }
}

package com.s9.launcher;

import android.view.View;

import com.s9.launcher.folder.FolderPagedView;

/**
 * Collects every item view of the folder's pages, in order, into the folder's view list.
 */
final class FolderItemViewCollector implements FolderPagedView.ItemOperator {
    final Folder folder;

    FolderItemViewCollector(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        folder.itemViews.add(view);
        return false;
    }
}

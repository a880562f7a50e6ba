package com.s9.launcher;

import java.util.Comparator;

/**
 * Orders folder items by their stored cell, row by row, in a grid columns wide.
 */
final class FolderItemComparator implements Comparator<ShortcutInfo> {
    final Folder folder;
    final int columns;

    FolderItemComparator(Folder folder, int columns) {
        this.folder = folder;
        this.columns = columns;
    }

    @Override
    public final int compare(ShortcutInfo a, ShortcutInfo b) {
        return (a.cellY * columns + a.cellX) - (b.cellY * columns + b.cellX);
    }
}

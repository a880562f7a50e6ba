package com.s9.launcher;

/**
 * Fires once a drag has rested on one cell: the items between the dragged item's cell and the
 * hovered one shift over. The paged layout works on ranks, the single grid on cells.
 */
final class FolderReorderAlarmListener extends TimerCallback {
    final Folder folder;

    FolderReorderAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    final void onAlarm() {
        if (folder.pagedContent != null) {
            folder.pagedContent.realTimeReorder(folder.draggedRank, folder.hoverPageIndex);
            folder.draggedRank = folder.hoverPageIndex;
            folder.itemViewsDirty = true;
        } else {
            folder.realTimeReorder(folder.dropCell, folder.nearestCell);
        }
    }
}

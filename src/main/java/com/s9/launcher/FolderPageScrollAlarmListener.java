package com.s9.launcher;

/**
 * Fires when a drag has rested at a side of the paged folder: the pages scroll one step that way.
 * It then re-arms the folder's reorder timer with itself, and on that second alarm replays the
 * drag-over at the new page, so drag events pause while the scroll runs.
 */
final class FolderPageScrollAlarmListener extends TimerCallback {
    final Folder folder;
    final DragObject dragObject;
    private boolean scrolled;

    FolderPageScrollAlarmListener(Folder folder, DragObject dragObject) {
        this.folder = folder;
        this.dragObject = dragObject;
    }

    @Override
    final void onAlarm() {
        if (scrolled) {
            folder.onDragOver(dragObject);
            return;
        }
        if (folder.pendingPage == 0) {
            folder.pagedContent.scrollLeft();
        } else if (folder.pendingPage == 1) {
            folder.pagedContent.scrollRight();
        } else {
            return;
        }
        folder.activePage = -1;
        folder.pendingPage = -1;
        scrolled = true;
        folder.reorderTimer.setOnAlarmListener(this);
        folder.reorderTimer.setAlarm(folder.scrollDuration + 50);
    }
}

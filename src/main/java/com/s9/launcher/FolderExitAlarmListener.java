package com.s9.launcher;

/**
 * Fires when a drag has stayed outside the open folder: the folder closes and forgets the drag.
 */
final class FolderExitAlarmListener extends TimerCallback {
    final Folder folder;

    FolderExitAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    final void onAlarm() {
        folder.launcher.closeFolder();
        folder.resetDragState();
    }
}

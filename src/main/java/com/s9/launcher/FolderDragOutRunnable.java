package com.s9.launcher;

/**
 * An item dragged out of a drawer folder: the folder closes and the desktop shows, so the drag
 * ends there.
 */
final class FolderDragOutRunnable implements Runnable {
    final Folder folder;

    FolderDragOutRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.launcher.closeFolder();
        folder.launcher.showWorkspace(true);
    }
}

package com.s9.launcher;

/**
 * Runs when the folder icon's destroy animation ends: the emptied folder is dissolved.
 */
final class FolderDestroyRunnable implements Runnable {
    final Folder folder;

    FolderDestroyRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.refreshAfterAnimation();
    }
}

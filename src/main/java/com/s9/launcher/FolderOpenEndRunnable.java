package com.s9.launcher;

/**
 * Last step of opening a folder: it is open, its layers are back to normal and the first item
 * takes the focus.
 */
final class FolderOpenEndRunnable implements Runnable {
    final Folder folder;

    FolderOpenEndRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.animState = 2;
        folder.setLayerType(0, null);
        folder.folderView.setLayerType(0, null);
        folder.focusOnFirstChild();
        folder.endAnimationRunnable = null;
    }
}

package com.s9.launcher;

/**
 * After the reveal open of a single-grid folder: the folder and its grid drop their hardware
 * layers.
 */
final class FolderCellContentOpenRunnable implements Runnable {
    final Folder folder;

    FolderCellContentOpenRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(0, null);
        folder.contentLayout.setLayerType(0, null);
    }
}

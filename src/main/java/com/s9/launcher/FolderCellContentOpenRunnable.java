package com.s9.launcher;

import android.view.View;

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
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.contentLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

package com.s9.launcher;

import android.view.View;

/**
 * After the reveal open of a paged folder: the folder and its pages drop their hardware layers.
 */
final class FolderPagedContentOpenRunnable implements Runnable {
    final Folder folder;

    FolderPagedContentOpenRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.pagedContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

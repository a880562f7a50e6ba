package com.s9.launcher;

import android.view.View;

/**
 * After the zoom open: the folder's hardware layer is dropped.
 */
final class FolderZoomOpenRunnable implements Runnable {
    final Folder folder;

    FolderZoomOpenRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

package com.s9.launcher;

import android.view.View;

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
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.folderView.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.focusOnFirstChild();
        folder.endAnimationRunnable = null;
    }
}

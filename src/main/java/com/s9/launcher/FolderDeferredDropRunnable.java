/*
 * Holds every argument of one onDropCompleted call so that the same call can run later.
 */
package com.s9.launcher;

import android.view.View;

/**
 * A drop completion the folder had to defer; completePendingDrop replays it.
 */
final class FolderDeferredDropRunnable implements Runnable {
    final Folder folder;
    final View target;
    final DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    FolderDeferredDropRunnable(Folder folder, View target, DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.folder = folder;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public final void run() {
        // The target, drag object and both flags keep the values captured at construction, even if
        // the folder's state has changed since then.
        folder.onDropCompleted(target, dragObject, isFlingToDelete, success);
    }
}

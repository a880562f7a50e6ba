/*
 * Deferred drop completion: when run, it passes the stored view, drag object and success and
 * deferred flags to Workspace.onDropCompleted, then clears the workspace's mDeferredAction.
 */
package com.s9.launcher;

import android.view.View;

final class DropCompletedRunnable
implements Runnable {
    final Workspace workspace;
    final View view;
    final DragObject dragInfo;
    final boolean success;
    final boolean deferred;

    DropCompletedRunnable(Workspace workspace, View view, DragObject dragObject, boolean success, boolean deferred) {
        this.workspace = workspace;
        this.view = view;
        this.dragInfo = dragObject;
        this.success = success;
        this.deferred = deferred;
    }

    @Override
    public final void run() {
        this.workspace.onDropCompleted(this.view, this.dragInfo, this.success, this.deferred);
        // Cleared only after onDropCompleted returns; if that call throws, mDeferredAction stays
        // set.
        this.workspace.mDeferredAction = null;
    }
}

/*
 * Runnable that hides the launcher's floating panel when getFloatingPanel returns one, and
 * otherwise does nothing.
 */
package com.s9.launcher;

final class DismissPanelRunnable
implements Runnable {
    final Workspace workspace;

    DismissPanelRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        if (this.workspace.mLauncher.getFloatingPanel() != null) {
            this.workspace.mLauncher.getFloatingPanel().hidePanel();
        }
    }
}

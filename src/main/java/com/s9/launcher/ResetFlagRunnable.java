/*
 * Runnable that clears the Launcher's mWorkspaceBusy flag when run; it never sets the flag.
 */
package com.s9.launcher;

final class ResetFlagRunnable
implements Runnable {
    final Workspace workspace;

    ResetFlagRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.mLauncher.mWorkspaceBusy = false;
    }
}

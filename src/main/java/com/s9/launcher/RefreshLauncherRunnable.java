/*
 * Runnable that, when run, asks the workspace's Launcher to rebuild the workspace through
 * refreshWorkspace.
 */
package com.s9.launcher;

final class RefreshLauncherRunnable
implements Runnable {
    final Workspace workspace;

    RefreshLauncherRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.mLauncher.refreshWorkspace();
    }
}

/*
 * Snaps the workspace to a page, then posts the follow-up runnable on the workspace after
 * Launcher.SNAP_DELAY.
 */
package com.s9.launcher;

final class SnapToPageRunnable implements Runnable {
    SnapToPageRunnable(Launcher launcher, int pages, Runnable runnable) {
        this.launcher = launcher;
        this.page = pages;
        this.then = runnable;
    }

    @Override
    public void run() {
        // When there is no workspace, neither the snap nor the follow-up happens.
        if (this.launcher.workspace != null) {
            this.launcher.workspace.snapToPage(this.page);
            this.launcher.workspace.postDelayed(this.then, Launcher.SNAP_DELAY);
        }

    }

    final int page;
    final Launcher launcher;
    final Runnable then;
}

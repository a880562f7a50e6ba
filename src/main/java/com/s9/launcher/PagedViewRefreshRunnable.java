/*
 * Invalidates the drawer pages and asks the launcher to refresh its apps, but only while
 * launcher.isReady() is true; otherwise the run does nothing.
 */
package com.s9.launcher;

final class PagedViewRefreshRunnable implements Runnable {
    final AppsCustomizePagedView pagedView;

    PagedViewRefreshRunnable(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run() {
        if (pagedView.launcher.isReady()) {
            pagedView.invalidatePages();
            pagedView.launcher.refreshApps();
        }
    }
}

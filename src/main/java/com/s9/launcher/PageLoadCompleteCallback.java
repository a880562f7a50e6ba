/*
 * Runs when a background preview load ends. It always removes the task from runningTasks, and
 * binds the loaded items through onSyncWidgetPageItems only if the task was not cancelled.
 */
package com.s9.launcher;

final class PageLoadCompleteCallback implements PageLoadCallback {
    final AppsCustomizePagedView pagedView;

    PageLoadCompleteCallback(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run(PageLoadTask loadTask, PageBindRequest request) {
        pagedView.runningTasks.remove(loadTask);
        if (!loadTask.isCancelled()) {
            pagedView.onSyncWidgetPageItems(request);
        }
    }
}

package com.s9.launcher;

final class WidgetPreviewSyncCallback implements TaskCallback {
    final EditModePagedView pagedView;

    WidgetPreviewSyncCallback(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    /**
     * The task leaves loadTasks either way, but only a task that was not cancelled binds its
     * page.
     */
    public final void onTask(LoadTask task, AsyncTaskPageData request) {
        this.pagedView.loadTasks.remove(task);
        if (!task.isCancelled()) {
            this.pagedView.onSyncWidgetPageItems(request);
        }
    }
}

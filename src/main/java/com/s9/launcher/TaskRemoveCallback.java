package com.s9.launcher;

final class TaskRemoveCallback implements TaskCallback {
    final EditModePagedView pagedView;

    TaskRemoveCallback(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    /**
     * The task leaves loadingTasks either way, but only a task that was not cancelled binds its
     * page.
     */
    public final void onTask(LoadTask task, PageBindRequest request) {
        this.pagedView.loadingTasks.remove(task);
        if (!task.isCancelled()) {
            EditModePagedView.bindPageRequest(this.pagedView, request);
        }
    }
}

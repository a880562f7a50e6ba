package com.s9.launcher;

final class WidgetPreviewLoadCallback implements TaskCallback {
    final EditModePagedView pagedView;
    final int delayMillis;

    WidgetPreviewLoadCallback(EditModePagedView pagedView, int delayMillis) {
        this.pagedView = pagedView;
        this.delayMillis = delayMillis;
    }

    /**
     * Sleeps delayMillis and ignores an interrupted sleep, then loads the page. The finally block
     * passes task cancellation on to the request, even if loading throws.
     */
    public final void onTask(LoadTask task, AsyncTaskPageData request) {
        try {
            try {
                Thread.sleep((long) this.delayMillis);
            } catch (Exception e) {
            }
            this.pagedView.loadWidgetPreviewsInBackground(task, request);
        } finally {
            if (task.isCancelled()) {
                request.cleanup(true);
            }
        }
    }
}

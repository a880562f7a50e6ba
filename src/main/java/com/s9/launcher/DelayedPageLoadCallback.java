/*
 * Loads widget previews after a fixed pause. It sleeps delayMillis, ignoring any exception so
 * loading still runs, then calls loadWidgetPreviewsInBackground. The finally block calls
 * request.cleanup(true) whenever the task was cancelled, even if loading threw.
 */
package com.s9.launcher;

final class DelayedPageLoadCallback implements PageLoadCallback {
    final int delayMillis;
    final AppsCustomizePagedView pagedView;

    DelayedPageLoadCallback(AppsCustomizePagedView pagedView, int delayMillis) {
        this.pagedView = pagedView;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run(PageLoadTask loadTask, PageBindRequest request) {
        try {
            try {
                Thread.sleep(this.delayMillis);
            } catch (Exception e) {
            }
            pagedView.loadWidgetPreviewsInBackground(loadTask, request);
        } finally {
            if (loadTask.isCancelled()) {
                request.cleanup(true);
            }
        }
    }
}

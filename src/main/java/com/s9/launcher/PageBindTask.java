/*
 * Starts preview loading for one widget page. The preview size comes from the first child when the
 * page has children, else from cellX and cellY. With fromPageLoad it loads and syncs at once on
 * the calling thread. Otherwise, during a transition, the task queues itself in deferredSyncTasks,
 * and outside one it hands the page to prepareLoadWidgetPreviewsTask. The page's layout listener
 * is cleared at the end whichever path ran.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class PageBindTask implements Runnable {
    final ArrayList items;
    final int cellX;
    final int cellY;
    final PagedViewGridLayout pageView;
    final boolean fromPageLoad;
    final int pageIndex;
    final AppsCustomizePagedView pagedView;

    PageBindTask(AppsCustomizePagedView pagedView, int x, int y, PagedViewGridLayout pageLayout, boolean fromPageLoad, int index, ArrayList items) {
        this.pagedView = pagedView;
        this.cellX = x;
        this.cellY = y;
        this.pageView = pageLayout;
        this.fromPageLoad = fromPageLoad;
        this.pageIndex = index;
        this.items = items;
    }

    @Override
    public final void run() {
        int cellXs = this.cellX;
        int cellYs = this.cellY;
        if (this.pageView.getChildCount() > 0) {
            // Assumes the first child is a PagedViewWidget; any other child type throws
            // ClassCastException.
            int[] cells = ((PagedViewWidget) this.pageView.getChildAt(0)).getPreviewSize();
            cellXs = cells[0];
            cellYs = cells[1];
        }
        pagedView.previewLoader.setPreviewSize(cellXs, cellYs, pagedView.widgetSpacingLayout);
        if (this.fromPageLoad) {
            PageBindRequest request = new PageBindRequest(this.pageIndex, this.items, cellXs, cellYs, null, null, pagedView.previewLoader);
            // A null task makes the load and the following sync run directly, one after the other.
            pagedView.loadWidgetPreviewsInBackground(null, request);
            pagedView.onSyncWidgetPageItems(request);
        } else {
            if (pagedView.inTransition) {
                pagedView.deferredSyncTasks.add(this);
            } else {
                int widgetPages = pagedView.widgetPageCount;
                pagedView.prepareLoadWidgetPreviewsTask(this.pageIndex, this.items, cellXs, cellYs);
            }
        }
        this.pageView.setOnLayoutListener(null);
    }
}

/*
 * Loads widget previews for one page of the edit-mode paged view. The cell size comes from the
 * page's first child when one exists. With persist set, previews are loaded and the page synced at
 * once. Otherwise the runnable waits on the deferred list while page updates are held, or a
 * background preview task is prepared. The layout's pending item is cleared in every branch.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class PlaceItemRunnable implements Runnable {
    final EditModePagedView pagedView;
    final int cellX;
    final int cellY;
    final PagedViewGridLayout layout;
    final boolean persist;
    final int page;
    final ArrayList items;

    PlaceItemRunnable(EditModePagedView pagedView, int cellX, int cellY, PagedViewGridLayout layout, boolean persist, int page, ArrayList items) {
        this.pagedView = pagedView;
        this.cellX = cellX;
        this.cellY = cellY;
        this.layout = layout;
        this.persist = persist;
        this.page = page;
        this.items = items;
    }

    public final void run() {
        int cellHSpan;
        // The passed cellX and cellY are defaults, used only when the layout has no children yet.
        int cellVSpan = this.cellX;
        cellHSpan = this.cellY;
        if (this.layout.getChildCount() > 0) {
            // An existing first child's span takes priority: index 0 goes into cellVSpan and index
            // 1 into cellHSpan.
            int[] spans = ((PagedViewWidget) this.layout.getChildAt(0)).getCellSpan();
            cellVSpan = spans[0];
            cellHSpan = spans[1];
        }
        this.pagedView.widgetPreviewLoader.preload(cellVSpan, cellHSpan, this.pagedView.measureLayout);
        if (this.persist) {
            PageBindRequest request = new PageBindRequest(this.page, this.items, cellVSpan, cellHSpan, null, null, this.pagedView.widgetPreviewLoader);
            this.pagedView.loadWidgetPreviewsInBackground(null, request);
            this.pagedView.onSyncWidgetPageItems(request);
        } else if (this.pagedView.deferPageUpdates) {
            this.pagedView.deferredRunnables.add(this);
        } else {
            this.pagedView.prepareLoadWidgetPreviewsTask(this.page, this.items, cellVSpan, cellHSpan);
        }
        // Runs in every branch, including the deferred one, before the queued rerun.
        this.layout.setPendingItem(null);
    }
}

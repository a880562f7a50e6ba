package com.s9.launcher;

import java.util.ArrayList;

/**
 * The widget previews of one drawer page being loaded, as the drawer's page-load tasks pass it.
 */
final class PageBindRequest extends AsyncTaskPageData {
    PageBindRequest(int page, ArrayList items, int maxImageWidth, int maxImageHeight,
            WidgetPreviewLoadCallback doInBackgroundCallback, WidgetPreviewSyncCallback postExecuteCallback,
            WidgetPreviewLoader widgetPreviewLoader) {
        super(page, items, maxImageWidth, maxImageHeight, doInBackgroundCallback, postExecuteCallback, widgetPreviewLoader);
    }

    /** The load was called off: the images made so far are freed. */
    void cancel(boolean cancelled) {
        cleanup(cancelled);
    }
}

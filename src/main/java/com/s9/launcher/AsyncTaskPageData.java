package com.s9.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The widget previews of one page being loaded: the page, its items, the preview size, the
 * images made so far, and what to run to make them and to apply them.
 */
class AsyncTaskPageData {
    final int page;
    final ArrayList<Object> items;
    final ArrayList<Bitmap> generatedImages;
    final int maxImageWidth;
    final int maxImageHeight;
    final WidgetPreviewLoadCallback doInBackgroundCallback;
    final WidgetPreviewSyncCallback postExecuteCallback;
    final WidgetPreviewLoader widgetPreviewLoader;

    AsyncTaskPageData(int page, ArrayList items, int maxImageWidth, int maxImageHeight,
            WidgetPreviewLoadCallback doInBackgroundCallback, WidgetPreviewSyncCallback postExecuteCallback,
            WidgetPreviewLoader widgetPreviewLoader) {
        this.page = page;
        this.items = new ArrayList<Object>(items);
        this.generatedImages = new ArrayList<Bitmap>();
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.doInBackgroundCallback = doInBackgroundCallback;
        this.postExecuteCallback = postExecuteCallback;
        this.widgetPreviewLoader = widgetPreviewLoader;
    }

    /** Drops the made images; a cancelled load frees them too, as nothing will show them. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            for (Bitmap image : generatedImages) {
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                }
            }
        }
        generatedImages.clear();
    }
}

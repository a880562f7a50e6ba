package com.s9.launcher;

import android.graphics.Paint;

/**
 * One Paint per thread for drawing widget and shortcut previews, kept while memory allows.
 */
final class PreviewPaintCache extends ThreadSoftCache<Paint> {
    @Override
    Paint create() {
        return new Paint(Paint.FILTER_BITMAP_FLAG);
    }
}

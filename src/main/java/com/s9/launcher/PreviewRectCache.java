package com.s9.launcher;

import android.graphics.Rect;

/**
 * One Rect per thread for drawing widget and shortcut previews, kept while memory allows.
 */
final class PreviewRectCache extends ThreadSoftCache<Rect> {
    @Override
    Rect create() {
        return new Rect();
    }
}

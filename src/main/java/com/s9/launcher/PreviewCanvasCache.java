package com.s9.launcher;

import android.graphics.Canvas;

/**
 * One Canvas per thread for drawing widget and shortcut previews, kept while memory allows.
 */
final class PreviewCanvasCache extends ThreadSoftCache<Canvas> {
    @Override
    Canvas create() {
        return new Canvas();
    }
}

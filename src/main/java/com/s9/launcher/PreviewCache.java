package com.s9.launcher;

import android.graphics.Bitmap;

/**
 * The bitmap a thread last drew a preview into, kept while memory allows so the next preview of
 * the same size can reuse it. A thread that has drawn none yet gets null.
 */
final class PreviewCache extends ThreadSoftCache<Bitmap> {
    @Override
    Bitmap create() {
        return null;
    }
}

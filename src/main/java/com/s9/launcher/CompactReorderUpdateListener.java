package com.s9.launcher;

import android.view.View;

/** The slide of an icon when the dock loses a cell; it moves the same way as on a gain. */
final class CompactReorderUpdateListener extends ReorderUpdateListener {
    CompactReorderUpdateListener(CellLayout layout, CellLayout.LayoutParams lp, int fromX, int toX, int fromY, int toY, View child) {
        super(layout, lp, fromX, toX, fromY, toY, child);
    }
}

package com.s9.launcher;

import android.view.View;

/** Ends the slide of an icon when the dock loses a cell, as on a gain. */
final class ReorderAnimListener extends ReorderEndListener {
    ReorderAnimListener(CellLayout layout, CellLayout.LayoutParams lp, View child) {
        super(layout, lp, child);
    }
}

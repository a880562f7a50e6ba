package com.s9.launcher;

import android.graphics.PointF;

/**
 * A reference screen size in dp with the value it gives, a point for the grid interpolation.
 */
final class GridItem {
    final PointF size;
    final float value;

    GridItem(float widthDp, float heightDp, float value) {
        this.size = new PointF(widthDp, heightDp);
        this.value = value;
    }
}

/*
 * Drags the whole crop rectangle so its center follows the touch point while its size stays fixed,
 * then pulls it back inside the image rectangle when a side crosses the snap margin. The aspect
 * ratio plays no part, so resize just forwards to moveEdges.
 */
package com.s9.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.s9.cropper.cropwindow.edge.Edge;

final class CenterHandler extends HandleBase
{
    CenterHandler()
    {
        // No edges are passed, because this handler works on all four shared Edge values directly.
        super(null, null);
    }

    @Override
    final void resize(float f, float f1, float f2, Rect rect, float f3)
    {
        moveEdges(f, f1, rect, f3);
    }

    @Override
    final void moveEdges(float f, float f1, Rect rect, float f2)
    {
        float f3 = Edge.LEFT.getCoordinate();
        float f4 = Edge.TOP.getCoordinate();
        float f5 = Edge.RIGHT.getCoordinate();
        float f6 = Edge.BOTTOM.getCoordinate();
        // The offset moves the center onto the touch: left 100 and right 300 give center 200, so
        // touch x 250 shifts both sides by 50.
        float f7 = f - (f3 + f5) / 2.0F;
        f1 -= (f4 + f6) / 2.0F;
        Edge.LEFT.offset(f7);
        Edge.TOP.offset(f1);
        Edge.RIGHT.offset(f7);
        Edge.BOTTOM.offset(f1);
        if (Edge.LEFT.isOutsideMargin(rect, f2))
        {
            // Snapping one side returns an amount that is applied to the opposite side as an
            // offset, which keeps the width unchanged.
            f = Edge.LEFT.snapToRect(rect);
            Edge.RIGHT.offset(f);
        } else
        if (Edge.RIGHT.isOutsideMargin(rect, f2))
        {
            f = Edge.RIGHT.snapToRect(rect);
            Edge.LEFT.offset(f);
        }
        if (Edge.TOP.isOutsideMargin(rect, f2))
        {
            f = Edge.TOP.snapToRect(rect);
            Edge.BOTTOM.offset(f);
            return;
        }
        if (Edge.BOTTOM.isOutsideMargin(rect, f2))
        {
            f = Edge.BOTTOM.snapToRect(rect);
            Edge.TOP.offset(f);
        }
    }
}

/*
 * Resizes from the top or bottom edge while keeping the aspect ratio. The edge follows the touch,
 * then left and right move out or in by equal amounts around the current horizontal center.
 */
package com.s9.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.s9.cropper.cropwindow.edge.Edge;

final class HorizontalEdgeHandler extends HandleBase
{

    private Edge edge;

    HorizontalEdgeHandler(Edge edge1)
    {
        super(edge1, null);
        edge = edge1;
    }

    @Override
    final void resize(float f, float f1, float f2, Rect rect, float f3)
    {
        edge.moveTo(f, f1, rect, f3, f2);
        f = Edge.LEFT.getCoordinate();
        f1 = Edge.TOP.getCoordinate();
        float f4 = Edge.RIGHT.getCoordinate();
        float f5 = Edge.BOTTOM.getCoordinate();
        // Half of the width change needed for width = height × ratio. For example, height 150,
        // ratio 2 and width 200 give (300 − 200) / 2 = 50, so left moves out by 50 and right moves
        // out by 50.
        float f6 = ((f5 - f1) * f2 - (f4 - f)) / 2.0F;
        Edge.LEFT.setCoordinate(f - f6);
        Edge.RIGHT.setCoordinate(f6 + f4);
        if (Edge.LEFT.isOutsideMargin(rect, f3) && !edge.wouldExceedBounds(Edge.LEFT, rect, f2))
        {
            // Snapping left returns an amount whose negative shifts right, then the dragged edge
            // is recomputed from the ratio.
            f1 = Edge.LEFT.snapToRect(rect);
            Edge.RIGHT.offset(-f1);
            edge.adjustCoordinate(f2);
        }
        if (Edge.RIGHT.isOutsideMargin(rect, f3) && !edge.wouldExceedBounds(Edge.RIGHT, rect, f2))
        {
            f = Edge.RIGHT.snapToRect(rect);
            Edge.LEFT.offset(-f);
            edge.adjustCoordinate(f2);
        }
    }
}

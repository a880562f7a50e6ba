/*
 * Resizes from the left or right edge while keeping the aspect ratio. The edge follows the touch,
 * then top and bottom move out or in by equal amounts around the current vertical center.
 */
package com.s9.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.s9.cropper.cropwindow.edge.Edge;

final class VerticalEdgeHandler extends HandleBase
{

    private Edge edge;

    VerticalEdgeHandler(Edge edge1)
    {
        super(null, edge1);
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
        // Half of the height change needed for height = width / ratio. For example, width 300,
        // ratio 1.5 and height 100 give (200 − 100) / 2 = 50 on each side.
        float f6 = ((f4 - f) / f2 - (f5 - f1)) / 2.0F;
        Edge.TOP.setCoordinate(f1 - f6);
        Edge.BOTTOM.setCoordinate(f6 + f5);
        if (Edge.TOP.isOutsideMargin(rect, f3) && !edge.wouldExceedBounds(Edge.TOP, rect, f2))
        {
            // Snapping top returns an amount whose negative shifts bottom, then the dragged edge
            // is recomputed from the ratio.
            f1 = Edge.TOP.snapToRect(rect);
            Edge.BOTTOM.offset(-f1);
            edge.adjustCoordinate(f2);
        }
        if (Edge.BOTTOM.isOutsideMargin(rect, f3) && !edge.wouldExceedBounds(Edge.BOTTOM, rect, f2))
        {
            f = Edge.BOTTOM.snapToRect(rect);
            Edge.TOP.offset(-f);
            edge.adjustCoordinate(f2);
        }
    }
}

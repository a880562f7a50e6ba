package com.s9.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.s9.cropper.cropwindow.edge.Edge;
import com.s9.cropper.cropwindow.edge.EdgePair;

final class CornerHandler extends HandleBase
{
    CornerHandler(Edge edge, Edge edge1)
    {
        super(edge, edge1);
    }

    @Override
    final void resize(float f, float f1, float f2, Rect rect, float f3)
    {
        // orderEdges decides which edge follows the touch. The other edge is then derived from the
        // ratio f2.
        EdgePair edgepair = orderEdges(f, f1, f2);
        Edge edge = edgepair.first;
        Edge edge1 = edgepair.second;
        edge.moveTo(f, f1, rect, f3, f2);
        edge1.adjustCoordinate(f2);
        // If the derived edge crosses the margin, it snaps and the leading edge is recomputed from
        // it.
        if (edge1.isOutsideMargin(rect, f3))
        {
            edge1.snapToRect(rect);
            edge.adjustCoordinate(f2);
        }
    }
}

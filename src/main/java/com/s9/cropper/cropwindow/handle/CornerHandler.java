/*
 * Resizes the crop rectangle from a corner while holding the aspect ratio. One edge of the corner
 * follows the touch, and the other edge is recomputed from the ratio.
 */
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
    final void resize(float x, float y, float aspectRatio, Rect imageRect, float snapMargin)
    {
        // orderEdges decides which edge follows the touch. The other edge is then derived from the
        // aspect ratio.
        EdgePair edgepair = orderEdges(x, y, aspectRatio);
        Edge edge = edgepair.first;
        Edge edge1 = edgepair.second;
        edge.moveTo(x, y, imageRect, snapMargin, aspectRatio);
        edge1.adjustCoordinate(aspectRatio);
        // If the derived edge leaves the image, it is snapped to the image and the leading edge is
        // recomputed from it, so the ratio still holds.
        if (edge1.isOutsideMargin(imageRect, snapMargin))
        {
            edge1.snapToRect(imageRect);
            edge.adjustCoordinate(aspectRatio);
        }
    }
}

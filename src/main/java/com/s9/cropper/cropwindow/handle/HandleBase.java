/*
 * Shared base for crop handles. It keeps a top-or-bottom edge and a left-or-right edge, as the
 * shown subclasses pass them, and either may be null. Both sit in one EdgePair that orderEdges
 * reorders on each call and that moveEdges reads. Because this pair object is reused and changed
 * in place, moveEdges follows the order set by the latest orderEdges call, or constructor order
 * before the first one.
 */
package com.s9.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.s9.cropper.cropwindow.edge.Edge;
import com.s9.cropper.cropwindow.edge.EdgePair;

abstract class HandleBase
{
    private Edge edge1, edge2;
    private EdgePair edgePair;

    HandleBase(Edge edge, Edge edge1)
    {
        this.edge1 = edge;
        this.edge2 = edge1;
        edgePair = new EdgePair(this.edge1, this.edge2);
    }

    abstract void resize(float x, float y, float aspectRatio, Rect imageRect, float snapMargin);

    // Chooses which edge leads, depending on whether the dragged rectangle is wider than the aspect ratio
    final EdgePair orderEdges(float x, float y, float aspectRatio)
    {
        // Builds the rectangle as it would be after the drag: touch x replaces the side named by
        // edge2, touch y replaces the top or bottom named by edge1, and the other sides keep their
        // current coordinates.
        float left;
        if (edge2 == Edge.LEFT)
        {
            left = x;
        } else
        {
            left = Edge.LEFT.getCoordinate();
        }
        float top;
        if (edge1 == Edge.TOP)
        {
            top = y;
        } else
        {
            top = Edge.TOP.getCoordinate();
        }
        float right;
        if (edge2 != Edge.RIGHT)
        {
            right = Edge.RIGHT.getCoordinate();
        } else
        {
            right = x;
        }
        float bottom;
        if (edge1 != Edge.BOTTOM)
        {
            bottom = Edge.BOTTOM.getCoordinate();
        } else
        {
            bottom = y;
        }
        // Example: width 300 and height 100 give 3.0. With a ratio of 1.5, edge2 leads. Zero height
        // gives infinity, so edge2 leads. 0/0 gives NaN, so edge1 leads.
        if ((right - left) / (bottom - top) > aspectRatio)
        {
            // The same pair object is returned on every call, so a caller holding it sees its
            // fields change on the next call.
            edgePair.first = edge2;
            edgePair.second = edge1;
            return edgePair;
        } else
        {
            edgePair.first = edge1;
            edgePair.second = edge2;
            return edgePair;
        }
    }

    /**
     * Default move used by handles that don't override it: each non-null edge in the current pair
     * order follows the touch, with ratio 1.0.
     */
    void moveEdges(float x, float y, Rect imageRect, float snapMargin)
    {
        Edge edge = edgePair.first;
        Edge edge1 = edgePair.second;
        if (edge != null)
        {
            edge.moveTo(x, y, imageRect, snapMargin, 1.0F);
        }
        if (edge1 != null)
        {
            edge1.moveTo(x, y, imageRect, snapMargin, 1.0F);
        }
    }
}

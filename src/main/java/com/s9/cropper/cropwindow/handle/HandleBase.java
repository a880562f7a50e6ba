package com.s9.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.s9.cropper.cropwindow.edge.Edge;
import com.s9.cropper.cropwindow.edge.EdgePair;

/**
 * edge1 is TOP or BOTTOM and edge2 is LEFT or RIGHT. Side handlers pass one null and CENTER passes
 * two.
 */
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

    abstract void resize(float f, float f1, float f2, Rect rect, float f3);

    // Chooses which edge leads, depending on whether the dragged rectangle is wider than the aspect ratio
    final EdgePair orderEdges(float f, float f1, float f2)
    {
        float f3;
        // Builds the rectangle as if the touch already stood at the dragged corner. The other two
        // sides keep their current coordinates.
        if (edge2 == Edge.LEFT)
        {
            f3 = f;
        } else
        {
            f3 = Edge.LEFT.getCoordinate();
        }
        float f4;
        if (edge1 == Edge.TOP)
        {
            f4 = f1;
        } else
        {
            f4 = Edge.TOP.getCoordinate();
        }
        float f5;
        if (edge2 != Edge.RIGHT)
        {
            f5 = Edge.RIGHT.getCoordinate();
        } else
        {
            f5 = f;
        }
        float f6;
        if (edge1 != Edge.BOTTOM)
        {
            f6 = Edge.BOTTOM.getCoordinate();
        } else
        {
            f6 = f1;
        }
        // Example: width 300 and height 100 give 3.0. With f2 = 1.5, edge2 leads. Zero height
        // gives infinity, so edge2 leads. 0/0 gives NaN, so edge1 leads.
        if ((f5 - f3) / (f6 - f4) > f2)
        {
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

    void moveEdges(float f, float f1, Rect rect, float f2)
    {
        // Uses the order left by the last orderEdges call. Null entries from side handlers are
        // skipped.
        Edge edge = edgePair.first;
        Edge edge1 = edgePair.second;
        if (edge != null)
        {
            edge.moveTo(f, f1, rect, f2, 1.0F);
        }
        if (edge1 != null)
        {
            edge1.moveTo(f, f1, rect, f2, 1.0F);
        }
    }
}

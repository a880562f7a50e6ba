/*
 * Public entry point for dragging the crop window: each of the nine handles forwards resize and
 * moveEdges to its own handler instance. Corners pair a top or bottom edge with a left or right
 * edge, side handles hold a single edge, and CENTER holds none.
 */
package com.s9.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.s9.cropper.cropwindow.edge.Edge;

public enum Handle
{
    TOP_LEFT(new CornerHandler(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandler(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandler(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandler(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalEdgeHandler(Edge.LEFT)),
    TOP(new HorizontalEdgeHandler(Edge.TOP)),
    RIGHT(new VerticalEdgeHandler(Edge.RIGHT)),
    BOTTOM(new HorizontalEdgeHandler(Edge.BOTTOM)),
    CENTER(new CenterHandler());
    
    /**
     * Each constant has one handler, created once and reused for every drag, so any state inside
     * the handler persists between calls.
     */
    private HandleBase handler;

    private Handle(HandleBase handlebase)
    {
        handler = handlebase;
    }

    public final void resize(float x, float y, float aspectRatio, Rect imageRect, float snapMargin)
    {
        handler.resize(x, y, aspectRatio, imageRect, snapMargin);
    }

    public final void moveEdges(float x, float y, Rect imageRect, float snapMargin)
    {
        handler.moveEdges(x, y, imageRect, snapMargin);
    }

}

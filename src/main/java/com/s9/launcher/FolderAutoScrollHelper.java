/*
 * Feeds the scroll steps that AutoScrollHelper computes to one ScrollView, vertically only.
 */
package com.s9.launcher;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

/**
 * Scrolls the single-grid folder's ScrollView while a drag rests near its top or bottom edge.
 */
final class FolderAutoScrollHelper extends AutoScrollHelper {
    private final ScrollView target;

    FolderAutoScrollHelper(ScrollView target) {
        super(target);
        this.target = target;
        // With no activation delay and the inside-extend edge type, scrolling starts as soon as
        // the touch enters the edge zone.
        setActivationDelay(0);
        setEdgeType(EDGE_TYPE_INSIDE_EXTEND);
        setExclusive(true);
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        target.scrollBy(deltaX, deltaY);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        // Once the ScrollView can't move further in a direction, the helper stops scrolling that
        // way.
        return target.canScrollVertically(direction);
    }
}

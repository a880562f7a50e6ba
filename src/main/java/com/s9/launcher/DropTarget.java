package com.s9.launcher;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A view that can take dragged items: the DragController asks each registered target whether the
 * point is over it and hands the drop to the first one that accepts it.
 */
public interface DropTarget {
    boolean isDropEnabled();

    void onDrop(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec);

    boolean acceptDrop(DragObject dragObject);

    /** The bounds of this target in the drag layer's coordinates. */
    void getHitRectRelativeToDragLayer(Rect outRect);
}

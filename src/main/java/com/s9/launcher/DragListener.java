package com.s9.launcher;

/**
 * Told by the DragController when a drag starts and when it ends.
 */
public interface DragListener {
    void onDragStart(DragSource source, Object info, int dragAction);

    void onDragEnd();
}

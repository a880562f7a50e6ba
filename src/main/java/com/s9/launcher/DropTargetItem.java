package com.s9.launcher;

/**
 * A view items are dragged both out of and into (an open folder, a folder icon): a drop target
 * that is also the source of the drags it starts, registered with the DragController only while
 * it is on screen.
 */
public interface DropTargetItem extends DropTarget, DragSource {
}

package com.s9.launcher;

/** What a drop target learns about the drag in progress. */
public class DragObject {
    /** Touch point in drag layer coordinates. */
    public int x = -1;
    public int y = -1;
    /** Where the touch is within the drag view. */
    public int xOffset = -1;
    public int yOffset = -1;
    public boolean dragComplete = false;
    public DragView dragView = null;
    public Object dragInfo = null;
    public DragSource dragSource = null;
    public boolean cancelled = false;
    public boolean deferDragViewCleanupPostAnimation = true;

    /** The centre of the dragged image in drag layer coordinates. */
    public final float[] getVisualCenter(float[] recycle) {
        float[] res = recycle == null ? new float[2] : recycle;
        int left = x - xOffset;
        int top = y - yOffset;
        int w = dragView != null ? dragView.getDragRegionWidth() : 0;
        int h = dragView != null ? dragView.getDragRegionHeight() : 0;
        res[0] = left + w / 2f;
        res[1] = top + h / 2f;
        return res;
    }
}

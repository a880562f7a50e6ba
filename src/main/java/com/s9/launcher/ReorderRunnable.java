/*
 * Runs as a pending drag action that rearranges the workspace's target layout around the dragged
 * item, writing its results into shared workspace fields. It snaps the drag view's center to the
 * nearest cell and records that cell as the last reorder point. It then asks the layout to make
 * room for the item's span and draws the drop outline.
 */
package com.s9.launcher;

import android.view.View;

final class ReorderRunnable implements PendingAction {
	DragView dropInfo;
	float[] visualCenter;
	int cellX;
    int cellY;
    int spanX;
    int spanY;
    View dragView;
    final Workspace workspace;

    public ReorderRunnable(Workspace workspace, float[] p, int x, int y, int sX, int sY, DragView dI, View dV) {
    	this.workspace = workspace;
    	visualCenter = p;
        cellX = x;
        cellY = y;
        spanX = sX;
        spanY = sY;
        dragView = dV;
        dropInfo = dI;
    }

    @Override
    public void run() {
        int[] resultSpan = new int[2];
        workspace.mTargetCell = workspace.findNearestArea((int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1],
                cellX, cellY, workspace.mDragTargetLayout, workspace.mTargetCell);
        workspace.mLastReorderX = workspace.mTargetCell[0];
        workspace.mLastReorderY = workspace.mTargetCell[1];

        workspace.mTargetCell = workspace.mDragTargetLayout.createArea((int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1],
                cellX, cellY, spanX, spanY, dragView, workspace.mTargetCell, resultSpan, 0);

        // A negative cell from createArea reverts the layout's temporary state; a valid cell sets
        // drag mode 3 instead.
        if (workspace.mTargetCell[0] < 0 || workspace.mTargetCell[1] < 0) {
        	workspace.mDragTargetLayout.revertTempState();
        } else {
        	workspace.setDragMode(3);
        }
        // The outline is marked resized when the layout returned a span other than the requested
        // one, for example 1x2 returned where 2x2 was asked.
        boolean resized = resultSpan[0] != spanX || resultSpan[1] != spanY;
        workspace.mDragTargetLayout.visualizeDropLocation(dragView, workspace.mDragOutline, (int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1],
                workspace.mTargetCell[0], workspace.mTargetCell[1], resultSpan[0], resultSpan[1], resized, dropInfo.getDragVisualizeOffset(), dropInfo.getDragRegion());
    }
}

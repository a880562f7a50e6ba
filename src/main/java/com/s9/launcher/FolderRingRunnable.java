/*
 * As a pending drag action, replaces the workspace's shared folder-ring animator: any old ring
 * animates back, a new one is placed at the stored cell and animates to its accept state, the
 * layout shows it and clears its drag outlines, and drag mode becomes 1.
 */
package com.s9.launcher;

final class FolderRingRunnable implements PendingAction {
	CellLayout layout;
    int cellX;
    int cellY;
    final Workspace workspace;

    public FolderRingRunnable(Workspace workspace, CellLayout p, int x, int y) {
    	this.workspace = workspace;
        layout = p;
        cellX = x;
        cellY = y;
    }

    @Override
    public void run() {
    	if (workspace.mDragFolderRingAnimator != null) {
    		workspace.mDragFolderRingAnimator.animateToNaturalState();
        }
    	workspace.mDragFolderRingAnimator = new FolderRingAnimator(workspace.mLauncher, null);
    	workspace.mDragFolderRingAnimator.setCell(cellX, cellY);
    	workspace.mDragFolderRingAnimator.setCellLayout(layout);
    	workspace.mDragFolderRingAnimator.animateToAcceptState();
        layout.showFolderAccept(workspace.mDragFolderRingAnimator);
        layout.clearDragOutlines();
        workspace.setDragMode(1);
    }
}

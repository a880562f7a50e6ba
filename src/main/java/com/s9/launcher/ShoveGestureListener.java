/*
 * Turns a two-finger shove into a workspace gesture. Start sets touch state 6 and records the
 * detector's start position, and end resets the state to 0 and compares the positions.
 */
package com.s9.launcher;

import com.s9.launcher.gesture.ShoveGestureDetector;
import com.s9.launcher.gesture.SimpleShoveGestureListener;

final class ShoveGestureListener extends SimpleShoveGestureListener {

	private float startPosition;
	private float endPosition;
	final Workspace workspace;

	private ShoveGestureListener(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	ShoveGestureListener(Workspace workspace, byte ignored) {
		this(workspace);
	}

	@Override
	public boolean handlesGesture() {
		return true;
	}

	@Override
	public boolean onGestureStart(ShoveGestureDetector gesture) {
		workspace.mTouchState = 6;
		startPosition = gesture.getStartPosition();
		return super.onGestureStart(gesture);
	}

	@Override
	public void onGestureEnd(ShoveGestureDetector gesture) {
        workspace.mTouchState = 0;
        endPosition = gesture.getCurrentPosition();
        // A move of more than 200 passes 11 when the position grows and 10 when it shrinks; 100 to
        // 350 gives 11, and 100 to 0 gives nothing.
        if (endPosition - startPosition > 200) {
        	workspace.handleTwoFingersGesture(11);
        } else if (endPosition - startPosition < -200) {
        	workspace.handleTwoFingersGesture(10);
        }
        new StringBuilder("shove=").append(endPosition - startPosition);
        super.onGestureEnd(gesture);
     }
}

/*
 * Turns a two-finger swipe into a workspace gesture. Start sets touch state 6 and records the
 * start position, and end resets the state to 0 and compares the positions.
 */
package com.s9.launcher;

import com.s9.launcher.gesture.SimpleTwoFingerSwipeListener;
import com.s9.launcher.gesture.TwoFingerSwipeDetector;

final class TwoFingerSwipeListener extends SimpleTwoFingerSwipeListener {
	
	private float startPosition;
	private float endPosition;
	final Workspace workspace;
			
    private TwoFingerSwipeListener(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	TwoFingerSwipeListener(Workspace workspace, byte ignored) {
		this(workspace);
	}

	@Override
	public boolean handlesGesture() {
		return true;
	}

	@Override
	public boolean onGestureStart(TwoFingerSwipeDetector gesture) {
		workspace.mTouchState = 6;
		startPosition = gesture.getStartPosition();
		return super.onGestureStart(gesture);
	}
	
	@Override
	public void onGestureEnd(TwoFingerSwipeDetector gesture) {
		workspace.mTouchState = 0;
		endPosition = gesture.getCurrentPosition();
		// The threshold here is 15, far below the shove's 200; a rise passes 13 and a fall passes
		// 12, so 40 to 60 gives 13 and 40 to 30 gives nothing.
		if (endPosition - startPosition > 15) {
			workspace.handleTwoFingersGesture(13);
		} else if (endPosition - startPosition < -15) {
			workspace.handleTwoFingersGesture(12);
		}
		super.onGestureEnd(gesture);
	}
}

/*
 * Turns a pinch into a workspace gesture. Begin sets touch state 6 and records the finger span,
 * and end resets the state to 0 and compares the two spans; onScale accepts each step without
 * acting.
 */
package com.s9.launcher;

import android.view.ScaleGestureDetector;

final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	private float startSpan;
	private float endSpan;
	final Workspace workspace;
	
	private PinchZoomListener(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	PinchZoomListener(Workspace workspace, byte ignored) {
		this(workspace);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		workspace.mTouchState = 6;
		startSpan = detector.getCurrentSpan();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		workspace.mTouchState = 0;
		endSpan = detector.getCurrentSpan();
		new StringBuilder("mpre=").append(startSpan).append("//mcur=").append(endSpan);
		// A change of more than 200 px passes 6 when the fingers spread and 5 when they close; a
		// span of 300 to 550 gives 6, and 300 to 200 gives nothing.
		if (endSpan - startSpan > 200) {
			workspace.handleTwoFingersGesture(6);
		} else if (startSpan - endSpan > 200) {
			workspace.handleTwoFingersGesture(5);
		}
		super.onScaleEnd(detector);
	}
}

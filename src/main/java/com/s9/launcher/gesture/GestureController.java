package com.s9.launcher.gesture;

import android.view.MotionEvent;

/**
 * Turns a touch (from its down, or its first move) into a fling direction for its GestureCallback:
 * when the finger lifts after moving further than MIN_DISTANCE px, the main axis of the move gives
 * 1 left, 2 right, 3 up or 4 down.
 */
public class GestureController {
    public static final int FLING_LEFT = 1;
    public static final int FLING_RIGHT = 2;
    public static final int FLING_UP = 3;
    public static final int FLING_DOWN = 4;
    static final int MIN_DISTANCE = 40;

    private GestureCallback mCallback;
    private float mDownX;
    private float mDownY;
    private boolean mTracking;

    public final void setGestureCallback(GestureCallback callback) {
        mCallback = callback;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mTracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The dock hands a swipe over once it has left the touch slop, without its down:
                // the swipe is followed from its first move.
                if (!mTracking) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mTracking = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    int direction = directionOf(event.getX() - mDownX, event.getY() - mDownY);
                    if (direction != 0 && mCallback != null) {
                        mCallback.OnFling(direction);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
        return false;
    }

    /** The fling direction of a move by (dx, dy), or 0 when it is too short. */
    static int directionOf(float dx, float dy) {
        if (Math.max(Math.abs(dx), Math.abs(dy)) < MIN_DISTANCE) {
            return 0;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx < 0 ? FLING_LEFT : FLING_RIGHT;
        }
        return dy < 0 ? FLING_UP : FLING_DOWN;
    }
}

/*
 * Tracks a two-finger horizontal drag and reports it to one listener, using the midpoint of the
 * first two pointers' x coordinates. A second finger landing starts the drag only if the
 * listener's onGestureStart agrees. Moves then update the current position, and any finger lifting
 * or a cancel ends the drag.
 */
package com.s9.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows a shove: two fingers moving sideways together. The position is the horizontal midpoint
 * of the two pointers, in pixels, from the second finger landing until one lifts.
 */
public class ShoveGestureDetector {
    /** Told when a shove starts, moves and ends. */
    public interface OnShoveGestureListener {
        /**
         * Returning false refuses the shove, so no moves or end are reported for it.
         */
        boolean onGestureStart(ShoveGestureDetector detector);

        boolean onGesture(ShoveGestureDetector detector);

        void onGestureEnd(ShoveGestureDetector detector);
    }

    private final OnShoveGestureListener mListener;
    private boolean mInProgress;
    private float mStartPosition;
    private float mCurrentPosition;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        mListener = listener;
    }

    public final float getStartPosition() {
        return mStartPosition;
    }

    public final float getCurrentPosition() {
        return mCurrentPosition;
    }

    public final boolean isInProgress() {
        return mInProgress;
    }

    /**
     * Uses pointer indices 0 and 1, so the event must hold at least two pointers.
     */
    private static float position(MotionEvent ev) {
        return (ev.getX(0) + ev.getX(1)) / 2f;
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a shove; a third finger landing is ignored.
                if (ev.getPointerCount() == 2 && !mInProgress) {
                    mStartPosition = mCurrentPosition = position(ev);
                    // The listener's answer decides whether the shove is in progress.
                    mInProgress = mListener.onGestureStart(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && ev.getPointerCount() >= 2) {
                    mCurrentPosition = position(ev);
                    mListener.onGesture(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    // On a pointer-up both pointers are still counted, so the lifting finger's
                    // last position is recorded before the end.
                    if (ev.getPointerCount() >= 2) {
                        mCurrentPosition = position(ev);
                    }
                    mInProgress = false;
                    mListener.onGestureEnd(this);
                }
                break;
        }
        // True while a shove is in progress, so the event that ends it returns false.
        return mInProgress;
    }
}

/*
 * Turns raw touch events into a two-finger swipe. onTouchEvent starts tracking when exactly a
 * second pointer lands, refreshes the position on moves, and ends on the first lift or a cancel,
 * calling the listener at each of these three steps. Listeners read the start and current
 * positions through the getters while they are being called.
 */
package com.s9.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows a swipe made with two fingers together: the position is the vertical midpoint of the
 * two pointers, in dp, from the moment the second finger lands until one lifts.
 */
public class TwoFingerSwipeDetector {
    /** Told when a two-finger swipe starts, moves and ends. */
    public interface OnTwoFingerSwipeListener {
        boolean onGestureStart(TwoFingerSwipeDetector detector);

        boolean onGesture(TwoFingerSwipeDetector detector);

        void onGestureEnd(TwoFingerSwipeDetector detector);
    }

    private final OnTwoFingerSwipeListener mListener;
    private final float mDensity;
    private boolean mInProgress;
    private float mStartPosition;
    private float mCurrentPosition;

    public TwoFingerSwipeDetector(Context context, OnTwoFingerSwipeListener listener) {
        mListener = listener;
        mDensity = context.getResources().getDisplayMetrics().density;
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
     * Averages the y of the first two pointers and converts it to dp. For example, pointers at 400
     * and 600 px with density 2 give 1000 / 2 / 2 = 250. A third finger is not counted.
     */
    private float position(MotionEvent ev) {
        return (ev.getY(0) + ev.getY(1)) / 2f / mDensity;
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2 && !mInProgress) {
                    mStartPosition = mCurrentPosition = position(ev);
                    // The listener's answer decides whether tracking begins; false leaves the
                    // detector idle until the next second finger lands.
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
                    // A lifting pointer is still counted in its own up event, so with two fingers
                    // one last position is taken from both of them.
                    if (ev.getPointerCount() >= 2) {
                        mCurrentPosition = position(ev);
                    }
                    mInProgress = false;
                    mListener.onGestureEnd(this);
                }
                break;
        }
        // True only while a swipe is being followed, so a caller can tell whether the detector is
        // using the events.
        return mInProgress;
    }
}

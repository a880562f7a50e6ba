package com.s9.launcher.gesture;

/** A two-finger swipe listener that takes every swipe; subclasses act on its start and end. */
public class SimpleTwoFingerSwipeListener implements TwoFingerSwipeDetector.OnTwoFingerSwipeListener {
    /** Whether this listener wants the gesture at all. */
    public boolean handlesGesture() {
        return true;
    }

    @Override
    public boolean onGestureStart(TwoFingerSwipeDetector detector) {
        return handlesGesture();
    }

    @Override
    public boolean onGesture(TwoFingerSwipeDetector detector) {
        return handlesGesture();
    }

    @Override
    public void onGestureEnd(TwoFingerSwipeDetector detector) {
    }
}

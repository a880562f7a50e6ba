package com.s9.launcher.gesture;

/** A shove listener that takes every shove its subclass handles; they act on its start and end. */
public class SimpleShoveGestureListener implements ShoveGestureDetector.OnShoveGestureListener {
    /** Whether this listener wants the gesture at all. */
    public boolean handlesGesture() {
        return false;
    }

    @Override
    public boolean onGestureStart(ShoveGestureDetector detector) {
        return handlesGesture();
    }

    @Override
    public boolean onGesture(ShoveGestureDetector detector) {
        return handlesGesture();
    }

    @Override
    public void onGestureEnd(ShoveGestureDetector detector) {
    }
}

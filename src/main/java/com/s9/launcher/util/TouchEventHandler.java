package com.s9.launcher.util;

import android.view.MotionEvent;

/**
 * Takes part in a parent view's touch handling: it may claim a gesture on intercept and then gets
 * the gesture's events.
 */
public interface TouchEventHandler {
    boolean onInterceptTouch(MotionEvent ev);

    boolean onTouchEvent(MotionEvent ev);
}

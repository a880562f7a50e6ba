/*
 * Watches touches on their way to the widget's children: a down schedules a long-press check after
 * the system timeout, and an up or cancel removes it. Once the check fires a long click, the next
 * intercepted event is claimed so the children stop getting the gesture. cancelLongPress clears
 * the same state.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * A widget on the desktop. It takes the touch back from the widget's own views when the finger
 * stays down long enough for a long press, so the widget can be dragged or its menu opened.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final LayoutInflater mInflater;
    private boolean mHasPerformedLongPress;
    /**
     * Fires only while the view is attached, focused and not yet long-pressed; the flag is set
     * only when a listener consumed the click.
     */
    private final Runnable mCheckLongPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null && hasWindowFocus() && !mHasPerformedLongPress) {
                if (performLongClick()) {
                    mHasPerformedLongPress = true;
                }
            }
        }
    };

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View getErrorView() {
        return mInflater.inflate(R.layout.appwidget_error, this, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a long press the next event is claimed once, so the children get ACTION_CANCEL,
        // and the flag resets for the next gesture.
        if (mHasPerformedLongPress) {
            mHasPerformedLongPress = false;
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHasPerformedLongPress = false;
                postDelayed(mCheckLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHasPerformedLongPress = false;
                removeCallbacks(mCheckLongPress);
                break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        mHasPerformedLongPress = false;
        removeCallbacks(mCheckLongPress);
    }
}

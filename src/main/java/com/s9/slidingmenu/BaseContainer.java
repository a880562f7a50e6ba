/*
 * LinearLayout that reports every touch event as handled, without passing it to its children,
 * while Launcher.touchBlocked is true; otherwise it dispatches normally.
 */
package com.s9.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.s9.launcher.Launcher;

public class BaseContainer extends LinearLayout {
    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return Launcher.touchBlocked ? true : super.dispatchTouchEvent(ev);
    }
}

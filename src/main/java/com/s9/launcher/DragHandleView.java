package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a DragHandleGroup of tagged handle views; pulse(tag) briefly grows and shrinks the handle
 * whose tag is that object (TagPulseRunnable).
 */
public class DragHandleView extends FrameLayout {
    final DragHandleGroup container;

    public DragHandleView(Context context) {
        this(context, null);
    }

    public DragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new DragHandleGroup(context);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Pulses the handle tagged with tag once the view is laid out. */
    public void pulse(Object tag) {
        post(new TagPulseRunnable(this, tag));
    }
}

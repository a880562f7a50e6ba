package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of drag handles, one child view per item, each tagged with the item it stands for.
 * DragHandleView holds one as its container.
 */
public class DragHandleGroup extends LinearLayout {

    public DragHandleGroup(Context context) {
        this(context, null);
    }

    public DragHandleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}

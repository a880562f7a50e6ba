package com.s9.launcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * Base of the launcher's own desktop widgets (clocks, search bar, cleaner, contact...): a frame
 * that the workspace places in its cells like an app widget.
 */
public class CustomWidgetView extends FrameLayout {

    public CustomWidgetView(Context context) {
        super(context);
    }

    protected static int pxFromDp(float dp, DisplayMetrics metrics) {
        return DimensionUtils.pxFromDp(dp, metrics);
    }

    /**
     * Called when the widget's item is placed or resized: keeps the item as the view's tag and
     * lays the widget out again for its new cells.
     */
    public void updateWidgetLayout(Object info, int cellX, int cellY, int spanX, int spanY) {
        setTag(info);
        requestLayout();
    }
}

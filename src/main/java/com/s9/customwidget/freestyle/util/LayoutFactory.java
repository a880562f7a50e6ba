/*
 * Maps a layout type to a FreeStyleLayout: 0 builds a CircleLayout, 1 builds a
 * ShapeTemplateLayout, and any other value returns null, which callers must handle.
 */
package com.s9.customwidget.freestyle.util;

import android.content.Context;

/**
 * 自由组合小部件布局Factory
 */
public final class LayoutFactory {

    public static FreeStyleLayout createLayout(Context context, int layoutType) {
        FreeStyleLayout layout = null;
        switch (layoutType) {
            case 0:
                layout = new CircleLayout(context);
                break;
            case 1:
                layout = new ShapeTemplateLayout(context);
                break;
        }
        return layout;
    }
}

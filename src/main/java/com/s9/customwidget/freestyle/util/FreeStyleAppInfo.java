package com.s9.customwidget.freestyle.util;

import android.content.ComponentName;

/**
 * An app placed on a free-style widget: its slot position and its component.
 */
public class FreeStyleAppInfo {
    public int position;
    public ComponentName componentName;

    public FreeStyleAppInfo(int position, ComponentName componentName) {
        this.position = position;
        this.componentName = componentName;
    }

    public final int getPosition() {
        return position;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }
}

package com.s9.launcher;

import android.content.ComponentName;

/** An item that is not placed yet and comes from a component: a widget or a shortcut to add. */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;

    public PendingAddItemInfo() {
    }

    public PendingAddItemInfo(PendingAddItemInfo info) {
        super(info);
        this.componentName = info.componentName;
    }

    @Override
    public String toString() {
        return "PendingAddItem(componentName=" + componentName + " " + super.toString() + ")";
    }
}

package com.s9.launcher;

import android.content.ComponentName;

/** An item that is not placed yet and comes from a component: a widget or a shortcut to add. */
public class ItemInfo2 extends ItemInfo {
    public ComponentName componentName;

    public ItemInfo2() {
    }

    public ItemInfo2(ItemInfo2 info) {
        super(info);
        this.componentName = info.componentName;
    }

    @Override
    public String toString() {
        return "PendingAddItem(componentName=" + componentName + " " + super.toString() + ")";
    }
}

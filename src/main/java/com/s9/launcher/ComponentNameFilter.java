/*
 * Matches items by the component they start; the model and parent item play no part in the test.
 */
package com.s9.launcher;

import android.content.ComponentName;

/**
 * Items that start the given component.
 */
final class ComponentNameFilter extends ItemInfoFilter {
    final LauncherModel model;
    final ComponentName componentName;

    ComponentNameFilter(LauncherModel model, ComponentName componentName) {
        this.model = model;
        this.componentName = componentName;
    }

    @Override
    boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn) {
        // cn must not be null, as equals is called on it.
        return cn.equals(this.componentName);
    }
}

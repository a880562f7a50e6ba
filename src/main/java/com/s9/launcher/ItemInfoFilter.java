package com.s9.launcher;

import android.content.ComponentName;

/**
 * Picks items by the component they start; parent is the folder holding the item, or null.
 */
abstract class ItemInfoFilter {
    abstract boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName);
}

/*
 * Single-method predicate that decides whether an item matches a reference item and a launcher
 * activity component.
 */
package com.s9.launcher;

import android.content.ComponentName;

public interface ShortcutMatcher {
    boolean matchesItem(ItemInfo initTemp, ItemInfo itemInfo, ComponentName launcherActivity);
}

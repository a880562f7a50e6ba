/*
 * ShortcutMatcher that matches by package. An item matches when its component's package is in
 * packageNames, and each matching component is added to the caller's collected set, where
 * duplicates collapse. The item and child arguments are ignored.
 */
package com.s9.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageComponentFilter
implements ShortcutMatcher {
    final Workspace workspace;
    final HashSet packageNames;
    final HashSet collected;

    PackageComponentFilter(Workspace workspace, HashSet packageNames, HashSet collected) {
        this.workspace = workspace;
        this.packageNames = packageNames;
        this.collected = collected;
    }

    @Override
    public final boolean matchesItem(ItemInfo itemInfo, ItemInfo childInfo, ComponentName componentName) {
        boolean matched = this.packageNames.contains(componentName.getPackageName());
        if (matched) {
            this.collected.add(componentName);
        }
        return matched;
    }
}

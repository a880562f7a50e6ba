/*
 * Matches items by the package of the component they launch; the parent item plays no part.
 */
package com.s9.launcher;

import android.content.ComponentName;

/**
 * Items that start a component of the given package.
 */
final class PackageNameFilter extends ItemInfoFilter {
    final LauncherModel model;
    final String packageName;

    PackageNameFilter(LauncherModel model, String packageName) {
        this.model = model;
        this.packageName = packageName;
    }

    @Override
    boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn) {
        // cn must be non-null; the compare is exact and case-sensitive.
        return cn.getPackageName().equals(this.packageName);
    }
}

package com.s9.launcher.theme.store;

import com.s9.launcher.theme.store.model.ThemeInfo;

import java.util.Comparator;

/**
 * Orders downloaded themes by the time their folder was last modified, newest first.
 */
final class ModifiedTimeComparator implements Comparator<ThemeInfo> {
    final ThemeInstalledView view;

    ModifiedTimeComparator(ThemeInstalledView view) {
        this.view = view;
    }

    @Override
    public final int compare(ThemeInfo lhs, ThemeInfo rhs) {
        return Long.compare(rhs.lastModified, lhs.lastModified);
    }
}

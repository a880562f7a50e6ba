/*
 * Selection is read from the activity on each comparison, and titles are ordered by a Collator for
 * the default locale taken when the comparator is built.
 */
package com.s9.launcher;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the picker's apps: selected ones first, then each part by title.
 */
final class AppComparator implements Comparator<AppInfo> {
    final ChoseAppsActivity activity;
    private final Collator collator = Collator.getInstance();

    AppComparator(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(AppInfo a, AppInfo b) {
        // The order is consistent only while the selection stays unchanged during a sort.
        boolean selA = activity.isSelected(a.componentName);
        boolean selB = activity.isSelected(b.componentName);
        if (selA != selB) {
            return selA ? -1 : 1;
        }
        // String.valueOf makes a null title compare as "null", and trim lets " Clock" sort next to
        // "Clock".
        return collator.compare(String.valueOf(a.title).trim(), String.valueOf(b.title).trim());
    }
}

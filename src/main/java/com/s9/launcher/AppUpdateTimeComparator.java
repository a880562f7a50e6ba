/*
 * Long.compare with the arguments swapped puts larger update times first, with no subtraction to
 * overflow.
 */
package com.s9.launcher;

import java.util.Comparator;

/**
 * Most recently updated apps first.
 */
final class AppUpdateTimeComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return Long.compare(b.lastUpdateTime, a.lastUpdateTime);
    }
}

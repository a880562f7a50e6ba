/*
 * Long.compare with the arguments swapped puts larger install times first, with no subtraction to
 * overflow.
 */
package com.s9.launcher;

import java.util.Comparator;

/**
 * Most recently installed apps first.
 */
final class AppInstallTimeComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return Long.compare(b.firstInstallTime, a.firstInstallTime);
    }
}

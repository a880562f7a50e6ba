/*
 * Orders icon names alphabetically, except that two names sharing the calendar_, sunrise_ or
 * today_ prefix are ordered by a trailing day number from 1 to 31.
 */
package com.s9.launcher.desktop;

import java.util.Comparator;

final class IconNameComparator implements Comparator {
    final ChangeIconSelectActivity activity;

    IconNameComparator(ChangeIconSelectActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object objA, Object objB) {
        int p = 0;
        int q = 0;
        String nameA = (String) objA;
        String nameB = (String) objB;
        boolean flag = false;
        if ((nameA.startsWith("calendar_")) && (nameB.startsWith("calendar_"))) {
            flag = true;
        } else if ((nameA.startsWith("sunrise_")) && (nameB.startsWith("sunrise_"))) {
            flag = true;
        } else if ((nameA.startsWith("today_")) && (nameB.startsWith("today_"))) {
            flag = true;
        }

        // Day-numbered icons of the same kind are ordered by their day suffix (1..31)
        if (flag) {
            for (int i = 1; i <= 31; i++) {
                if ((nameA.endsWith("_" + i))) {
                    p = i;
                    break;
                }
            }

            for (int i = 1; i <= 31; i++) {
                if ((nameB.endsWith("_" + i))) {
                    q = i;
                    break;
                }
            }

            // E.g. calendar_2 against calendar_10 gives 2 - 10 = -8, so 2 comes first where plain
            // string order would put 10 first; if either name lacks a suffix in range, string
            // order decides.
            if ((p != 0) && (q != 0)) {
                return p - q;
            }
        }

        return nameA.compareTo(nameB);
    }
}

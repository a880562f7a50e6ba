/*
 * Delayed task that smooth-scrolls a ListView to a stored position, passing 0 as the bound
 * position and swallowing any Throwable the scroll raises. ExpandablePreferenceGroup posts it
 * after expanding.
 */
package com.s9.launcher.setting.pref;

import android.widget.ListView;

final class ScrollToPositionRunnable implements Runnable {
    final ExpandablePreferenceGroup group;
    final ListView listView;
    final int position;

    ScrollToPositionRunnable(ExpandablePreferenceGroup expandablepreferencegroup, ListView listview, int i) {
        group = expandablepreferencegroup;
        listView = listview;
        position = i;
    }

    @Override
    public final void run() {
        try {
            listView.smoothScrollToPosition(position, 0);
        } catch (Throwable throwable) {
            return;
        }
    }
}

package com.s9.launcher;

import java.util.ArrayList;

/**
 * A drawer group shown as its own tab: its tag (the group id) and its apps.
 */
final class AppsPageInfo {
    final CharSequence tag;
    final CharSequence title;
    /** Whether the group's apps also stay in the all-apps tab. */
    final boolean keepApps;
    final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    AppsPageInfo(CharSequence tag, CharSequence title, boolean keepApps) {
        this.tag = tag;
        this.title = title;
        this.keepApps = keepApps;
    }
}

package com.s9.adcore;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Returns 0 for equal sources and -1 when the first ad's source equals preferredPid. It returns
 * 1 when the second ad's source equals preferredPid, and 0 in every other case.
 */
final class PreferredPidComparator implements Comparator {
    final AdManager manager;

    PreferredPidComparator(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final int compare(Object first, Object second) {
        return TextUtils.equals(((BaseAd)first).source, ((BaseAd)second).source) ? 0 :
                TextUtils.equals(((BaseAd)first).source, this.manager.preferredPid) ? -1 :
                TextUtils.equals(((BaseAd)second).source, this.manager.preferredPid) ? 1 : 0;
    }
}

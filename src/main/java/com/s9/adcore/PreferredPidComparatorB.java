/*
 * Orders ads so that those whose source equals the manager's preferredPid come first;
 * AdManager.getAd uses it when a source is given.
 */
package com.s9.adcore;

import android.text.TextUtils;

import java.util.Comparator;

final class PreferredPidComparatorB implements Comparator {
    final AdManager manager;

    PreferredPidComparatorB(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final int compare(Object first, Object second) {
        // A stable sort keeps the other ads in their shuffled order, e.g. preferred "a" turns [b,
        // a, c] into [a, b, c].
        return TextUtils.equals(((BaseAd)first).source, ((BaseAd)second).source) ? 0:
                TextUtils.equals(((BaseAd)first).source, this.manager.preferredPid) ? -1 :
                TextUtils.equals(((BaseAd)second).source, this.manager.preferredPid) ? 1 : 0;
    }
}

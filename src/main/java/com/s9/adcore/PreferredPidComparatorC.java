/*
 * Orders ads so that those whose source equals the manager's preferredPid come first;
 * AdManager.showInterstitial uses it before picking a FacebookAd.
 */
package com.s9.adcore;

import android.text.TextUtils;

import java.util.Comparator;

final class PreferredPidComparatorC implements Comparator {
    final AdManager manager;

    PreferredPidComparatorC(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Ads with equal sources, or with neither source preferred, compare as 0, so a stable sort
        // leaves them in their shuffled order.
        return TextUtils.equals(((BaseAd)first).source, ((BaseAd)second).source) ? 0:
                TextUtils.equals(((BaseAd)first).source, this.manager.preferredPid) ? -1 :
                TextUtils.equals(((BaseAd)second).source, this.manager.preferredPid) ? 1 : 0;
    }
}

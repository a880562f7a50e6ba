package com.s9.adcore;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Same ordering again. showInterstitial uses it so that preferredPid ads are tried first.
 */
final class PreferredPidComparatorC implements Comparator {
    final AdManager aM_;

    PreferredPidComparatorC(AdManager this_) {
        super();
        this.aM_ = this_;
    }

    @Override
    public final int compare(Object fuck_a_, Object fuck_b_) {
        return TextUtils.equals(((BaseAd)fuck_a_).source, ((BaseAd)fuck_b_).source) ? 0:
                TextUtils.equals(((BaseAd)fuck_a_).source, this.aM_.preferredPid) ? -1 :
                TextUtils.equals(((BaseAd)fuck_b_).source, this.aM_.preferredPid) ? 1 : 0;
    }
}

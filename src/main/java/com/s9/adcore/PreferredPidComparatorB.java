package com.s9.adcore;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Same ordering as PreferredPidComparator. getAd uses it when a specific source is requested.
 */
final class PreferredPidComparatorB implements Comparator {
    final AdManager this_;

    PreferredPidComparatorB(AdManager this_) {
        super();
        this.this_ = this_;
    }

    @Override
    public final int compare(Object fuck_a_, Object fuck_b_) {
        return TextUtils.equals(((BaseAd)fuck_a_).source, ((BaseAd)fuck_b_).source) ? 0:
                TextUtils.equals(((BaseAd)fuck_a_).source, this.this_.preferredPid) ? -1 :
                TextUtils.equals(((BaseAd)fuck_b_).source, this.this_.preferredPid) ? 1 : 0;
    }
}

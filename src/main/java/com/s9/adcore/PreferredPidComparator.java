package com.s9.adcore;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Returns 0 for equal sources and -1 when the first ad's source equals preferredPid. It returns
 * 1 when the second ad's source equals preferredPid, and 0 in every other case.
 */
final class PreferredPidComparator implements Comparator {
    final AdManager this_;

    PreferredPidComparator(AdManager this_) {
        super();
        this.this_ = this_;
    }

    @Override
    public final int compare(Object fuck_a_, Object fuck_b_) {
        return TextUtils.equals(((BaseAd)fuck_a_).source, ((BaseAd)fuck_b_).source) ? 0 :
                TextUtils.equals(((BaseAd)fuck_a_).source, this.this_.preferredPid) ? -1 :
                TextUtils.equals(((BaseAd)fuck_b_).source, this.this_.preferredPid) ? 1 : 0;
    }
}

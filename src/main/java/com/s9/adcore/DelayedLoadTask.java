/*
 * Runnable that AdManager.loadAllAds posts with a delay; when it runs, it calls updateAd on its ad
 * with the stored context.
 */
package com.s9.adcore;

import android.content.Context;

final class DelayedLoadTask implements Runnable {
    final Context context;
    final BaseAd ad;
    final AdManager manager;

    DelayedLoadTask(AdManager manager, BaseAd ad, Context context) {
        this.manager = manager;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void run() {
        this.ad.updateAd(this.context);
    }
}

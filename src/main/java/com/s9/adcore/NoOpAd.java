/*
 * A BaseAd whose overrides all do nothing: it is never ready, has no ad object and reports no
 * interstitial, so AdManager's readiness searches pass over it.
 */
package com.s9.adcore;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public final class NoOpAd extends BaseAd {
    boolean showWhenLoaded;
    private InterstitialAd interstitialAd;

    /**
     * Static accessor that lets AdMobListener reach the private interstitial, which is null when
     * none is set.
     */
    static InterstitialAd getInterstitialAd(NoOpAd ad) {
        return ad.interstitialAd;
    }

    @Override
    public Object getAdObject() {
        return null;
    }

    @Override
    public void loadAd(Context context) {
    }

    @Override
    public void updateAd(Context context) {
    }

    public NoOpAd() {
        super();
        this.showWhenLoaded = false;
        new AdMobListener(this);
    }

    @Override
    public boolean isInterstitial(Context context) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void destroyAd() {
    }
}

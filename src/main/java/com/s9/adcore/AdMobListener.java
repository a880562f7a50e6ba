/*
 * Relays Google Mobile Ads interstitial events into the state of one NoOpAd. A close starts a
 * fresh load and marks the ad "loading". A failed load marks it "fail" and logs the error code
 * when the ad has a load time above zero. A successful load reports success and shows the
 * interstitial if the ad asked to be shown once loaded. onAdClicked, onAdImpression and onAdOpened
 * only call the parent.
 */
package com.s9.adcore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.s9.analytics.EventLogger;
import com.s9.launcher.LauncherApplication;

final class AdMobListener extends AdListener {
    final NoOpAd ad;

    AdMobListener(NoOpAd ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // The interstitial is read through NoOpAd's static accessor because the field is private;
        // without an interstitial, closing changes nothing.
        if (NoOpAd.getInterstitialAd(this.ad) != null) {
            NoOpAd.getInterstitialAd(this.ad).loadAd(new AdRequest.Builder().build());
            this.ad.state = "loading";
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorcode) {
        super.onAdFailedToLoad(errorcode);
        this.ad.state = "fail";
        new StringBuilder("onAdFailedToLoad ").append(this.ad.toString());
        if (this.ad.loadTime > 0) {
            EventLogger.logEvent(LauncherApplication.getAppContext(), "newad_fb_settingpid_direct_req_popup_sec_para", "AdMob " + errorcode);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        LauncherApplication.getAppContext();
        NoOpAd admob = this.ad;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.ad.onAdLoadSuccess();
        if (this.ad.showWhenLoaded) {
            if (NoOpAd.getInterstitialAd(this.ad) != null) {
                NoOpAd.getInterstitialAd(this.ad).show();
            }
        }

        // Cleared after every successful load, so a later reload, such as the one started on
        // close, does not show on its own.
        this.ad.showWhenLoaded = false;
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}

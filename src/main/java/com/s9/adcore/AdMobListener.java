package com.s9.adcore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.s9.analytics.EventLogger;
import com.s9.launcher.LauncherApplication;

final class AdMobListener extends AdListener {
    final NoOpAd this_;

    AdMobListener(NoOpAd this_admob) {
        super();
        this.this_ = this_admob;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    /**
     * After a close, a new interstitial request starts at once and state becomes "loading", so a
     * fresh ad is pending for the next show.
     */
    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (NoOpAd.getInterstitialAd(this.this_) != null) {
            NoOpAd.getInterstitialAd(this.this_).loadAd(new AdRequest.Builder().build());
            this.this_.state = "loading";
        }
    }

    /**
     * State always becomes "fail". The event is logged only when loadTime is positive.
     */
    @Override
    public final void onAdFailedToLoad(int errorcode) {
        super.onAdFailedToLoad(errorcode);
        this.this_.state = "fail";
        new StringBuilder("onAdFailedToLoad ").append(this.this_.toString());
        if (this.this_.loadTime > 0) {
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
        NoOpAd admob = this.this_;
    }

    /**
     * onAdLoadSuccess runs before the show check. showWhenLoaded is cleared whether or not an
     * interstitial was shown, so a pending show fires at most once.
     */
    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.this_.onAdLoadSuccess();
        if (this.this_.showWhenLoaded) {
            if (NoOpAd.getInterstitialAd(this.this_) != null) {
                NoOpAd.getInterstitialAd(this.this_).show();
            }
        }

        this.this_.showWhenLoaded = false;
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}

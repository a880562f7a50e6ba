// Stand-in for Google Mobile Ads (not served): loads no ad; the launcher's ad code runs against it.
// AdListener: the ad's event callbacks; by default an event needs no handling.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was clicked. */
    public void onAdClicked() {
        // subclasses react; the base has nothing to do
    }

    /** The ad's full-screen view was closed. */
    public void onAdClosed() {
        // subclasses react; the base has nothing to do
    }

    /** Loading failed with one of AdRequest's error codes. */
    public void onAdFailedToLoad(int errorCode) {
        // subclasses react; the base has nothing to do
    }

    /** The ad was seen. */
    public void onAdImpression() {
        // subclasses react; the base has nothing to do
    }

    /** A click left the app. */
    public void onAdLeftApplication() {
        // subclasses react; the base has nothing to do
    }

    /** An ad was loaded. */
    public void onAdLoaded() {
        // subclasses react; the base has nothing to do
    }

    /** The ad opened its full-screen view. */
    public void onAdOpened() {
        // subclasses react; the base has nothing to do
    }
}

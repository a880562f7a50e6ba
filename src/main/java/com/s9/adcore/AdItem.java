package com.s9.adcore;

/**
 * Tag of an ad card's view: the native ad it shows, handed to the ad helper on a click.
 */
public final class AdItem {
    public final Object nativeAd;

    public AdItem(Object nativeAd) {
        this.nativeAd = nativeAd;
    }
}

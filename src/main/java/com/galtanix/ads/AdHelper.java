package com.galtanix.ads;

import android.content.Context;

import com.galtanix.util.TrackingLinkOpener;
import com.galtanix.model.MobiOffer;
import com.galtanix.model.MobiOfferService;
import com.galtanix.stats.AdStatsManager;
import com.s9.adcore.AdStatistics;
import com.s9.adcore.BaseAd;

/**
 * Handles a click on an ad shown in the launcher. A network ad (BaseAd) counts the click and
 * reports it; an offer also records its package with the place it was shown (the stats type), so
 * an install that follows is attributed to it, and opens its link.
 */
public final class AdHelper {
    private static AdHelper instance;
    private final Context context;

    private AdHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper(context);
        }
        return instance;
    }

    public void onAdClick(Object ad, int statsType) {
        if (ad instanceof BaseAd) {
            AdStatistics.increaseCounter(context, "newad_fb_daily_click_para");
            AdStatistics.reportAdClick(context, (BaseAd) ad);
        } else if (ad instanceof MobiOffer) {
            MobiOffer offer = (MobiOffer) ad;
            AdStatsManager.getInstance(context).recordStats(offer.packageName, statsType);
            MobiOfferService.onOfferClicked(context);
            TrackingLinkOpener.open(context, MobiOfferService.getOfferUrl(context, offer.category, "pids9"));
        }
    }
}

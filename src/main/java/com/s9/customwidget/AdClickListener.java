/*
 * Handles a click on an ad offer view in the popup: it reads the offer from the view's tag, logs
 * the click to two event loggers, then opens the offer's click URL by one of three routes chosen
 * by the ad type. Whichever route ran, the click ends with a native click statistic whose
 * placement is the dialog's source.
 */
package com.s9.customwidget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galtanix.model.MobiOfferService;
import com.galtanix.model.OfferItem;
import com.galtanix.util.EventLogger;
import com.galtanix.util.IntentLauncher;
import com.s9.adcore.AdInfo;
import com.s9.adcore.AdStatistics;
import com.s9.analytics.AnalyticsLogger;

final class AdClickListener implements View.OnClickListener {
    final AdPopupDialog dialog;
    final Context context;

    AdClickListener(AdPopupDialog adPopupDialog, Context context) {
        this.dialog = adPopupDialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an OfferItem; a null tag fails at the adName read below.
        OfferItem offerItem = (OfferItem) view.getTag();
        EventLogger.logEvent(this.context, "kkad_user_click", offerItem.adName);
        AnalyticsLogger.logEvent(this.context, "new_pop_ad_click_channel_para", "our");
        if (offerItem.adType == 6) {
            String url = MobiOfferService.getOfferUrl(this.context, offerItem.clickUrl, "ypids9b");
            // Types 6 and 8 cast the context, so they need it to be an Activity; other types open
            // the URL through the context alone.
            Activity activity = (Activity) this.context;
            MobiOfferService.onOfferClicked(this.context);
            IntentLauncher.openUrl(activity, url);
        } else if (offerItem.adType == 8) {
            String url = MobiOfferService.getPidOfferUrl(this.context, offerItem.clickUrl, "pids9b");
            Activity activity2 = (Activity) this.context;
            MobiOfferService.onOfferClicked(this.context);
            IntentLauncher.openUrl(activity2, url);
        } else {
            String url = MobiOfferService.getDirectOfferUrl(this.context, offerItem.clickUrl, "mpids9b");
            MobiOfferService.openDirectUrl(this.context, url);
            MobiOfferService.reportClick(this.context, "" + offerItem.adId, "boost", offerItem.packageName,
                    offerItem.iconUrl, "manual_direct_url");
        }
        AdInfo adInfo = new AdInfo();
        adInfo.source = "our";
        adInfo.type = "native";
        adInfo.placement = this.dialog.source;
        adInfo.productName = "super_s9";
        adInfo.action = "click";
        AdStatistics.sendAdInfoStatistic(this.context, adInfo);
    }
}

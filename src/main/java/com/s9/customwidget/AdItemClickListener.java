/*
 * Handles a tap on an offer item. It reads the OfferInfo stored in the clicked view's tag, logs
 * the click to two event loggers, then builds a tracking URL according to the offer type and opens
 * it. Types 6 and 8 each use their own URL builder, record the click and open the URL through
 * IntentLauncher. Every other type uses a third builder, opens the URL through the offer service
 * and reports a manual direct-URL event with the offer's id, package and source. An AdInfo
 * describing the click is then filled in.
 */
package com.s9.customwidget;

import android.view.View;

import com.galtanix.model.MobiOfferService;
import com.galtanix.model.OfferInfo;
import com.galtanix.util.ChargingStats;
import com.galtanix.util.IntentLauncher;
import com.s9.adcore.AdInfo;
import com.s9.analytics.EventLogger;

final class AdItemClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    AdItemClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold an OfferInfo: a tag of another type throws ClassCastException here,
        // and a null tag throws NullPointerException on the next line before anything is logged.
        OfferInfo localObject = (OfferInfo) v.getTag();
        ChargingStats.logEvent(this.activity, "kkad_user_click", localObject.name);
        EventLogger.logEvent(this.activity.getApplicationContext(), "new_pop_ad_click_channel_para", "our");

        if (localObject.type == 6) {
            String str1 = MobiOfferService.buildOfferUrl(this.activity, localObject.url, "ypids9b");
            MobiOfferService.recordOfferClick(this.activity);
            IntentLauncher.openUrl(this.activity, str1);

        } else if (localObject.type == 8) {
            String str2 = MobiOfferService.buildDirectOfferUrl(this.activity.getApplicationContext(), localObject.url, "pids9b");
            MobiOfferService.recordOfferClick(this.activity);
            IntentLauncher.openUrl(this.activity, str2);

        } else {
            String str3 = MobiOfferService.buildMobiOfferUrl(this.activity, localObject.url, "mpids9b");
            MobiOfferService.openOfferUrl(this.activity.getApplicationContext(), str3);
            MobiOfferService.reportEvent(this.activity, String.valueOf(localObject.id), "boost", localObject.packageName, localObject.source, "manual_direct_url");
        }

        this.activity.getApplicationContext();
        AdInfo localAdInfo = new AdInfo();
        localAdInfo.source = "our";
        localAdInfo.type = "native";
        localAdInfo.placement = this.activity.adPlace;
        localAdInfo.productName = "super_s9";
        localAdInfo.action = "click";
        this.activity.getApplicationContext();
    }
}

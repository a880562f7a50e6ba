/*
 * Handles a tap on an entry in the recent row. It logs an event, then picks one of three
 * MobiOfferService paths by the entry's cellIndex, and ends by recording the entry's title in
 * AdStatsManager with code 12. For indexes 104 and 107, a link string built from the entry's
 * category is opened with TrackingLinkOpener. Any other index passes the entry's icon URI, title
 * and sort label to MobiOfferService instead.
 */
package com.s9.launcher;

import android.view.View;

import com.galtanix.stats.AdStatsManager;
import com.galtanix.model.MobiOfferService;
import com.s9.analytics.EventLogger;
import com.s9.adcore.AdInfo;

final class AppRecentClickListener implements View.OnClickListener {
    final PagedAppInfo appInfo;
    final AppsCustomizePagedView pagedView;

    AppRecentClickListener(AppsCustomizePagedView pagedView, PagedAppInfo appInfo) {
        this.pagedView = pagedView;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        Launcher currentLauncher = pagedView.launcher;
        EventLogger.logEvent(pagedView.launcher, "ad_recent_click_para", "our");
        // 104 and 107 differ only in which MobiOfferService call produces the string handed to
        // TrackingLinkOpener.open, and in the extra string passed to it.
        if (this.appInfo.cellIndex == 104) {
            String trackLink = MobiOfferService.a(pagedView.launcher, this.appInfo.category, "ypids9r");
            Launcher launcher = pagedView.launcher;
            MobiOfferService.d(pagedView.launcher);
            com.galtanix.util.TrackingLinkOpener.open(launcher, trackLink);
        } else if (this.appInfo.cellIndex == 107) {
            String trackLink = MobiOfferService.c(pagedView.launcher, this.appInfo.category, "pids9r");
            Launcher launcher = pagedView.launcher;
            MobiOfferService.d(pagedView.launcher);
            com.galtanix.util.TrackingLinkOpener.open(launcher, trackLink);
        } else {
            String trackLink = MobiOfferService.b(pagedView.launcher, this.appInfo.category, "mpids9r");
            MobiOfferService.b(pagedView.launcher, trackLink);
            MobiOfferService.a(pagedView.launcher, this.appInfo.iconUri, "recent", this.appInfo.title, this.appInfo.sortLabel, "manual_direct_url");
        }
        // All three paths reach this line, so each tap is recorded once whichever path ran.
        AdStatsManager.getInstance(pagedView.launcher).recordStats(String.valueOf(this.appInfo.title), 12);
        AdInfo adInfo = new AdInfo();
        adInfo.source = "our";
        adInfo.type = "native";
        adInfo.placement = "recent";
        adInfo.productName = "super_s9";
        adInfo.action = "click";
        Launcher launcher = pagedView.launcher;
    }
}

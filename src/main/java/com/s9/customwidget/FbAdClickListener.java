/*
 * Click listener for the parts of an ad inside the popup dialog. It maps the tapped view to a
 * short label, logs that label and the "fb" channel, then logs the click place and an offer event
 * according to the dialog's mode. Pro popup clicks are also saved through ChargingVersionService.
 */
package com.s9.customwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galtanix.model.MobiOfferService;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.lib.ch.ChargingVersionService;
import com.s9.adcore.BaseAd;
import com.s9.analytics.EventLogger;
import com.s9.launcher.LauncherApplication;

final class FbAdClickListener
    implements android.view.View.OnClickListener
{

    FbAdClickListener(AdPopupDialog adpopupdialog, Context context1, BaseAd ad1)
    {
    	dialog = adpopupdialog;
    	context = context1;
    	ad = ad1;
    }

    @Override
    public final void onClick(View view)
    {
        // Views not listed below keep the label "unknown", and both call-to-action views share
        // "cta".
        String s = "unknown";
        switch (view.getId())
        {
        case R.id.cover_image:
            s = "bigpic";
            break;

        case R.id.fb_ad_action_call:
        case R.id.fb_ad_action_call_small:
            s = "cta";
            break;

        case R.id.fb_ad_summary_textview:
            s = "desc";
            break;

        case R.id.fb_ad_summary_textview_1:
            s = "desc1";
            break;

        case R.id.fb_ad_summary_textview_2:
            s = "desc2";
            break;

        case R.id.fb_ad_title:
            s = "title";
            break;

        case R.id.fb_detail_icon:
            s = "logo";
            break;

        default:
            break;
        }
        EventLogger.logEvent(context, "new_pop_fb_click_view_para", s);
        EventLogger.logEvent(context, "new_pop_ad_click_channel_para", "fb");
        // Modes are checked in order, so a dialog flagged as both pro and charging is logged as
        // pro.
        if (dialog.proPopup)
        {
            ChargingVersionService.savePopupAdClick(context);
            // For pro popups, the place event is logged only when the dialog has a non-empty
            // source; charging and boost clicks use fixed place names instead.
            if (!TextUtils.isEmpty(dialog.source))
            {
                EventLogger.logEvent(context, "new_pop_fb_click_place_para", dialog.source);
            }
            MobiOfferService.logOfferEvent(context, "", "pro_popup", "", "fb", "fb_sdk_click");
        } else
        if (dialog.chargingPopup)
        {
            EventLogger.logEvent(context, "new_pop_fb_click_place_para", "enter_launcher");
            MobiOfferService.logOfferEvent(context, "", "charging_popup", "", "fb", "fb_sdk_click");
        } else
        {
            EventLogger.logEvent(context, "new_pop_fb_click_place_para", "boost");
            MobiOfferService.logOfferEvent(context, "", "boost", "", "fb", "fb_sdk_click");
        }
        LauncherApplication.getAppContext();
        BaseAd clickedAd = ad;
        if ("boost".equals(dialog.source) || "sidebar".equals(dialog.source) || "unlock_screen".equals(dialog.source))
        {
            LauncherApplication.getAppContext();
        }
    }

    final AdPopupDialog dialog;
    final Context context;
    final BaseAd ad;
}

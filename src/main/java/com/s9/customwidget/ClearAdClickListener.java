/*
 * Records a click on the ad dialog. It turns the clicked view's id into a part name and logs that
 * part and the click channel. It then logs a placement and reports the click through
 * MobiOfferService under a label picked from the activity's adOnly and chargingAd flags. The
 * activity is held rather than copied, so its flags and adPlace are read when the click happens,
 * not when the listener is built.
 */
package com.s9.customwidget;

import android.text.TextUtils;
import android.view.View;

import com.galtanix.model.MobiOfferService;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.lib.ch.ChargingVersionService;
import com.s9.adcore.BaseAd;
import com.s9.analytics.EventLogger;
import com.s9.launcher.LauncherApplication;

/**
 * Logs which part of the ad was clicked and reports the click under a placement chosen from the
 * activity's flags.
 */
final class ClearAdClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;
    final BaseAd adData;

    /**
     * The activity supplies the application context, the two flags and adPlace on every click.
     */
    ClearAdClickListener(ClearAdDialogActivity activity, BaseAd adData) {
        this.activity = activity;
        this.adData = adData;
    }

    @Override
    public final void onClick(View v) {
        // Stays "unknown" for any view id the switch below does not list.
        String str = "unknown";

        // Views not listed keep "unknown". Both call-to-action buttons report "cta".
        switch (v.getId()) {
            default:
                break;
            case R.id.cover_image:
                str = "bigpic";
                break;
            case R.id.fb_ad_action_call:
                str = "cta";
                break;
            case R.id.fb_ad_summary_textview:
                str = "desc";
                break;
            case R.id.fb_ad_action_call_small:
                str = "cta";
                break;
            case R.id.fb_ad_summary_textview_1:
                str = "desc1";
                break;
            case R.id.fb_ad_summary_textview_2:
                str = "desc2";
                break;
            case R.id.fb_ad_title:
                str = "title";
                break;
            case R.id.fb_detail_icon:
                str = "logo";
                break;
        }

        // Both events are logged for every click, before and whatever the placement branch below
        // chooses.
        EventLogger.logEvent(this.activity.getApplicationContext(), "new_pop_fb_click_view_para", str);
        EventLogger.logEvent(this.activity.getApplicationContext(), "new_pop_ad_click_channel_para", "fb");

        // adOnly is checked before chargingAd, so only the first true flag picks the placement.
        // When neither is set, the click is reported as "boost".
        if (this.activity.adOnly) {
            // Only the adOnly branch records the click with ChargingVersionService as well as
            // reporting it.
            ChargingVersionService.savePopupAdClick(this.activity.getApplicationContext());

            // The place event is logged only when adPlace is non-empty.
            if (!TextUtils.isEmpty(this.activity.adPlace))
                EventLogger.logEvent(this.activity.getApplicationContext(), "new_pop_fb_click_place_para", this.activity.adPlace);

            // The report arguments are the same in all three branches except the placement label,
            // which here is "pro_popup".
            MobiOfferService.reportEvent(this.activity.getApplicationContext(),
                    "",
                    "pro_popup",
                    "",
                    "fb",
                    "fb_sdk_click");
        } else if (this.activity.chargingAd) {
            // In the charging branch the logged place is the fixed "enter_launcher", not adPlace,
            // while the report uses "charging_popup".
            EventLogger.logEvent(this.activity.getApplicationContext(), "new_pop_fb_click_place_para", "enter_launcher");
            MobiOfferService.reportEvent(this.activity.getApplicationContext(),
                    "",
                    "charging_popup",
                    "",
                    "fb",
                    "fb_sdk_click");
        } else {
            // The default branch logs and reports "boost" whatever adPlace holds.
            EventLogger.logEvent(this.activity.getApplicationContext(), "new_pop_fb_click_place_para", "boost");
            MobiOfferService.reportEvent(this.activity.getApplicationContext(),
                    "",
                    "boost",
                    "",
                    "fb",
                    "fb_sdk_click");
        }

        LauncherApplication.getAppContext();

        BaseAd adData = this.adData;
        if( ("boost".equals(this.activity.adPlace))
                || ("sidebar".equals(this.activity.adPlace))
                || ("unlock_screen".equals(this.activity.adPlace))) {
            LauncherApplication.getAppContext();
        }
    }

}

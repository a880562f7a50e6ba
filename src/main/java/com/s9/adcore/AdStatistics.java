/*
 * Keeps ad counters, timestamps and a sampling choice in the "pref_astatis" preferences file and
 * turns them into reports. increaseCounter raises named daily counters, and
 * uploadPeriodicStatistics logs them as events at most once per 24 hours and then clears them.
 * That method and uploadDailyStatistics also build parameter bundles and hand them to AdUploadTask
 * or AdUploadResultTask on background executors, which store the upload time only after a 200
 * reply. reportAdShow and reportAdClick wrap an ad into an AdInfo for sendAdInfoStatistic. All
 * three senders share one sampling gate whose per-device decision is stored once and then reused.
 */
package com.s9.adcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galtanix.model.MobiOfferService;
import com.example.search.utils.BackgroundRunner;
import com.lib.ch.ChargingVersionService;
import com.midelor.prefs.PrefsManager;
import com.s9.common.EventLogger;

import java.util.Random;

public final class AdStatistics {
	
	/**
	 * In-memory copy of the daily request counter, where -1 means not loaded. loadRequestCount and
	 * increaseCounter set it, and uploadPeriodicStatistics puts it back to -1 when it clears the
	 * stored counter.
	 */
	public static int requestCount = -1; 
	/**
	 * In-memory copy of the all-request counter, set by loadAllRequestCount and increaseCounter;
	 * uploadPeriodicStatistics does not reset this one.
	 */
	public static int allRequestCount = -1;
	
	/**
	 * A missing counter reads as 0, so after this call requestCount is no longer -1.
	 */
	public static void loadRequestCount(Context context){
		requestCount = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getInt("newad_fb_daily_request_para", 0);
	}
	
	/**
	 * True when more than the configured number of minutes has passed since markFocusShowAd stored
	 * a time. With no stored time, lastShow is -1, so the difference is roughly the current epoch
	 * time and the check passes.
	 */
	public static boolean canShowFocusAd(Context context) {
		SharedPreferences pref = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
		long lastShow = pref.getLong("launcher_focus_show_ad", -1);
		long now = System.currentTimeMillis();
        int interval = ChargingVersionService.getLauncherFocusShowAdInterval(context);
		// Example: an interval of 30 gives 30*60*1000 = 1,800,000 ms, so a show stored 20 minutes
		// ago gives false and one stored 31 minutes ago gives true.
		if (now - lastShow > interval * 60 * 1000) {
			return true;
		}
		return false;
	}
	
	public static void markFocusShowAd(Context context) {
		long now = System.currentTimeMillis();
		// Stores the time that canShowFocusAd measures from.
		PrefsManager.getInstance(context).putLongAsync("pref_astatis", "launcher_focus_show_ad", now);
	}
	
	/**
	 * Sets last_upload_times, which uploadDailyStatistics gates on and uploadPeriodicStatistics
	 * falls back to.
	 */
	public static void markLastUpload(Context context) {
		long now = System.currentTimeMillis();
		PrefsManager.getInstance(context).putLongAsync("pref_astatis", "last_upload_times", now);
	}
	
	public static void  saveThemeDefaultState(Context context, String state){
		PrefsManager.getInstance(context).putStringAsync("pref_astatis", "theme_default_state", state);
	}
	
	public static void uploadPeriodicStatistics(Context context) {
		
		// Returns before any work when ChargingVersionService turns statistics sending off.
		if(!ChargingVersionService.isSendAdStatistic(context) || context == null)
			return;
		long now = System.currentTimeMillis();	
		SharedPreferences pref = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
		long lastUmengUpload = pref.getLong("last_umeng_upload_times", -1);
		// When the periodic time is missing, last_upload_times is used instead. If both are
		// missing the value stays -1, and the daily block below runs at once.
		if(lastUmengUpload == -1){
			lastUmengUpload = pref.getLong("last_upload_times", -1);
		}
		// Report the daily counters once a day, then reset them.
		if (now - lastUmengUpload > 24 * 60 * 60 * 1000) {
			int showCount = pref.getInt("newad_fb_daily_show_para", 0);
			int realRequestCount = pref.getInt("newad_fb_daily_request_para", 0);
			int allRequestCount = pref.getInt("newad_fb_daily_all_request_para", 0);
			int clickCount = pref.getInt("newad_fb_daily_click_para", 0);
			
			// Each value is capped before logging: request counts at 201 and the others at 101, so
			// 350 clicks are logged as "101".
			EventLogger.logEventWithValue(context, "newad_fb_daily_request_para", "" + Math.min(201, realRequestCount));
			EventLogger.logEventWithValue(context, "newad_fb_daily_all_request_para", "" + Math.min(101, allRequestCount));
			EventLogger.logEventWithValue(context, "newad_fb_daily_click_para", "" + Math.min(101, clickCount));
			EventLogger.logEventWithValue(context, "newad_fb_daily_show_para", "" + Math.min(101, showCount));
			
			// Clears the in-memory counter together with the stored ones and stamps the time in
			// one PrefsManager chain, so the next day starts from zero.
			requestCount = -1;
			PrefsManager.getInstance(context)
			.remove("pref_astatis", "newad_fb_daily_show_para")
			.remove("pref_astatis", "newad_fb_daily_click_para")
			.remove("pref_astatis", "newad_fb_daily_all_request_para")
			.remove("pref_astatis", "newad_fb_daily_request_para")
			.putLongAsync("pref_astatis",
					"last_umeng_upload_times",
					System.currentTimeMillis());
		}
		// In sample mode only about one user in twenty sends statistics.
		if (TextUtils.equals(ChargingVersionService.getOurStatisticsFullOrSample(context), "sample")) {
			// Once a device's choice is stored it is reused, so the device stays in or out of the
			// sample on every later call.
			if (pref.contains("sample_send_user")) {
				if (!pref.getBoolean(
						"sample_send_user", true))
					return;
			} else {
				// nextInt(20) == 0 has a 1 in 20 chance. The result is stored under the same key
				// that uploadDailyStatistics and sendAdInfoStatistic read.
				boolean send = (new Random().nextInt(20) == 0);
				if (!send) {
					// commit writes synchronously, so the choice is on disk before the method
					// returns.
					pref.edit().putBoolean("sample_send_user", false)
							.commit();
					return;
				} else
					pref.edit().putBoolean("sample_send_user", true)
							.commit();
			}
		}
		
		// A second 24-hour gate on last_upload_ad_times, which only AdUploadTask writes after a
		// 200 reply. A missing key reads -1 and passes, and a failed upload leaves the time
		// unchanged, so the next call tries again.
		if (now - pref.getLong("last_upload_ad_times", -1) > 24 * 60 * 60 * 1000) {
			Bundle params = new Bundle();
			params.putString("gaid", com.galtanix.util.AdvertisingIdUtil.getGaid(context));
			params.putString("country_mobile", CountryCodeUtil.getCountryCode(context));
			params.putString("product_version", "2.6");
			params.putString("product_name", "super_s9");
			params.putString("ad_action", "null");
			new StringBuilder("广告统计:").append(params.toString());
			// Passes now, the time of this check, which the task stores on success in place of the
			// time the request finishes.
			com.s9.common.TaskExecutor.execute(new AdUploadTask("", params, context, now));
		}
	}
	
	/**
	 * With isRecheck false, a launcher run records last_run_launcher and compares against
	 * last_upload_times. With isRecheck true, the check compares against last_run_launcher
	 * instead, so it uploads only when the launcher itself has not run for over a day, and it tags
	 * the request just_service_upload_f=1.
	 */
	public static void uploadDailyStatistics(Context context, boolean isRecheck) {
		if(!ChargingVersionService.isSendAdStatistic(context) || context == null)
			return;
		// In sample mode only about one user in twenty sends statistics.
		if (TextUtils.equals(ChargingVersionService.getOurStatisticsFullOrSample(context), "sample")) {
			SharedPreferences pref = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
			if (pref.contains("sample_send_user")) {
				if (!pref.getBoolean(
						"sample_send_user", true))
					return;
			} else {
				boolean send = (new Random().nextInt(20) == 0);
				if (!send) {
					pref.edit().putBoolean("sample_send_user", false)
							.commit();
					return;
				} else
					pref.edit().putBoolean("sample_send_user", true)
							.commit();
			}
		}
		long now = System.currentTimeMillis();
		SharedPreferences pref = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
		long lastUpload = pref.getLong("last_upload_times", -1);
		if(isRecheck){
			lastUpload = pref.getLong("last_run_launcher", -1);
		}else{
			// Stored regardless of whether the 24-hour check passes, so a later recheck measures
			// from this run.
			PrefsManager.getInstance(context).putLongAsync("pref_astatis",
					"last_run_launcher", now);	
		}
		if (now - lastUpload > 24 * 60 * 60 * 1000) {
			Bundle params = new Bundle();
			params.putString("gaid", com.galtanix.util.AdvertisingIdUtil.getGaid(context));
			params.putString("country_mobile", MobiOfferService.getCountryMobile(context));
			params.putString("product_version",
					"2.6");
			params.putString("product_name", "super_s9");
			params.putString("android_version", "" + Build.VERSION.SDK_INT);
			// Stays -1 when the package lookup fails. Java long division of -1 by 1000 gives 0, so
			// install_date is then sent as "0".
			long installDate = -1;
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				try {
					PackageInfo pInfo = packageManager
							.getPackageInfo(
									"com.experience.galaxylauncher.s9edge.s9plus", 0);
					if (pInfo != null)
						installDate = pInfo.firstInstallTime;
				} catch (Exception e) {

				}
			}
			// Both dates are sent in whole seconds since the epoch.
			params.putString("install_date", "" + installDate / 1000);
			params.putString("upload_date", ""
					+ System.currentTimeMillis() / 1000);
			if(isRecheck){
				params.putString("just_service_upload_f", "1");
			}else{
				params.putString("just_service_upload_f", "0");
			}
			
			new StringBuilder("广告统计:").append(params.toString());

			// Uses BackgroundRunner rather than TaskExecutor. AdUploadResultTask writes
			// last_upload_times only on a 200 reply, so a failed upload is retried on the next
			// call.
			BackgroundRunner.execute(new AdUploadResultTask("", params, context, now));
		}
		
	}
	
	/**
	 * Sends one ad event after the shared sampling gate. adInfo must be non-null because its
	 * fields are read directly.
	 */
	public static void sendAdInfoStatistic(Context context, AdInfo adInfo) {
		if(!ChargingVersionService.isSendAdStatistic(context) || context == null)
			return;
		// In sample mode only about one user in twenty sends statistics.
		if (TextUtils.equals(ChargingVersionService.getOurStatisticsFullOrSample(context), "sample")) {
			SharedPreferences pref = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
			if(pref.contains("sample_send_user")){
				if(!pref.getBoolean("sample_send_user", true))
					return;
			}else{
				boolean send = (new Random().nextInt(20) == 0);
				if(!send){
					pref.edit().putBoolean("sample_send_user", false)
					.commit();
					return;
				}else
					pref.edit().putBoolean("sample_send_user", true)
					.commit();
			}
		}
		Bundle params = new Bundle();
		params.putString("gaid", com.galtanix.util.AdvertisingIdUtil.getGaid(context));
		params.putString("country_mobile", CountryCodeUtil.getCountryCode(context));
		params.putString("product_version", "2.6");
		// Fields that are null are left out of the request rather than sent as empty values.
		if (adInfo.productName != null)
			params.putString("product_name", adInfo.productName);
		if (adInfo.source != null)
			params.putString("ad_source", adInfo.source);
		if (adInfo.placement != null)
			params.putString("ad_placement", adInfo.placement);
		if (adInfo.type != null)
			params.putString("ad_type", adInfo.type);
		if (adInfo.action != null)
			params.putString("ad_action", adInfo.action);
		new StringBuilder("广告统计:").append(params.toString());

		// No timestamp or counter is kept, so each call makes one request.
		com.s9.common.TaskExecutor.execute(new StatisticRequestTask("", params));
	}
	
	/**
	 * As with loadRequestCount, a missing value reads as 0.
	 */
	public static void loadAllRequestCount(Context context){
		allRequestCount = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getInt("newad_fb_daily_all_request_para", 0);
	}
	
	/**
	 * Reads the counter, adds one and writes it back, so a missing counter starts at 0 and the
	 * first call stores 1. Only the two request counters also update their static mirrors.
	 */
	public static void increaseCounter(Context context,String counterName){
		SharedPreferences settings = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
		int value = settings.getInt(counterName, 0);
		++value;
		if(TextUtils.equals(counterName, "newad_fb_daily_request_para")){
			requestCount = value;
		}else if(TextUtils.equals(counterName, "newad_fb_daily_all_request_para")){
			allRequestCount = value;
		}
		PrefsManager.getInstance(context).putIntAsync("pref_astatis", counterName, value);
	}
	
	/**
	 * Type comes from getType, and placement and source come straight from the ad's fields. The ad
	 * must be non-null.
	 */
	public static void reportAdClick(Context context, BaseAd ad){
		AdInfo adInfo = new AdInfo();
		adInfo.type = ad.getType();
		adInfo.placement = ad.placement;
		adInfo.source = ad.source;
		adInfo.action = "click";
		adInfo.productName = "super_s9";
		sendAdInfoStatistic(context, adInfo);
	}
	
	/**
	 * The ad's source must be non-null because equals is called on it. For source "fb" it also
	 * logs how long after first install the show happened, then sends the normal show event either
	 * way.
	 */
	public static void reportAdShow(Context context, BaseAd ad){
		AdInfo adInfo = new AdInfo();
		adInfo.type = ad.getType();
		adInfo.placement = ad.placement;
		adInfo.source = ad.source;
		adInfo.action = "show";
		adInfo.productName = "super_s9";
		if(adInfo.source.equals("fb")){
			long time = System.currentTimeMillis();
			String timeS = "";
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				try {
					PackageInfo pInfo = packageManager
							.getPackageInfo("com.experience.galaxylauncher.s9edge.s9plus",
									0);
					if (pInfo != null) {
						// Minutes since the app was installed.
						int result = (int) ((time - pInfo.firstInstallTime) / (1000 * 60));
						// Example: an install 45 minutes ago gives 45, which fails <10 and <=30
						// and lands in fbad_popup_30m_1h_para. Exactly 30 still falls into the
						// 10m-30m bucket.
						if (result < 10)
							timeS = "fbad_popup_0_10m_para";
						else if (result <= 30)
							timeS = "fbad_popup_10m_30m_para";
						else if (result <= 60)
							timeS = "fbad_popup_30m_1h_para";
						else if (result <= 120)
							timeS = "fbad_popup_1h_2h_para";
						else if (result <= 24 * 60)
							timeS = "fbad_popup_2h_24h_para";
						else if (result <= 24 * 2 * 60)
							timeS = "fbad_popup_24h_48h_para";
						else if (result <= 24 * 3 * 60)
							timeS = "fbad_popup_48h_72h_para";
						else
							timeS = "fbad_popup_72h_above_para";
						// The bucket name is the event and the ad's placement is its value.
						EventLogger.logEventWithValue(context, timeS, adInfo.placement);
					}
				} catch (PackageManager.NameNotFoundException e) {
					// When the package is missing, only the bucket event is skipped; the show
					// statistic below is still sent.
					e.printStackTrace();
				}
			}
		}
		sendAdInfoStatistic(context, adInfo);
	}
	
}

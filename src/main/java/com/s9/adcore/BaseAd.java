/*
 * Base ad object holding identity fields (unit id, source, placement, type), a load state, an
 * optional next ad and a load time. Its load, ready, object and destroy hooks do nothing except
 * return false or null, and subclasses override them. onAdLoadSuccess stores the current time
 * under the key placement_source_type in "charging_version_name", the same key that
 * isAdIntervalElapsed reads to space out ads of one kind.
 */
package com.s9.adcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.midelor.prefs.PrefsManager;
import com.s9.common.EventLogger;
import com.s9.launcher.LauncherApplication;

public class BaseAd {
	String adUnitId;
	/**
	 * Defaults that AdBuilder overwrites; adUnitId has none and stays null unless set.
	 */
	String source = "fb";
	String placement = "Boost";
	protected String type = "interstitial";
	protected String state = "none";
	/**
	 * Set by setNext. FacebookAd takes its load time from this ad when it is present.
	 */
	protected BaseAd next;
	/**
	 * -1 until something sets it; onAdLoadSuccess logs an elapsed time only when it is above 0.
	 */
	protected long loadTime = -1;
	
	public void loadAd(Context context) {
			new StringBuilder("loadAd ").append(toString());
	}

	public final void setNext(BaseAd next) {
		this.next = next;
	}

	public void updateAd(Context context) {
			new StringBuilder("updateAd ").append(toString());
	}

	/**
	 * True when no time is stored or more than the configured minutes have passed. Example: key
	 * "Boost_fb_interstitial" stored 10 minutes ago with an interval of 15 gives 600,000 ms, which
	 * is not over 900,000, so the result is false.
	 */
	protected final boolean isAdIntervalElapsed(Context context) {
		SharedPreferences settings = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
		long lastShow = settings.getLong(placement + "_" + source + "_" + type, -1);
		long now = System.currentTimeMillis();
		int interval = ChargingVersionService.getFBAdIntermit(context);

		if (lastShow < 0 || now - lastShow > interval * 60 * 1000) {
			return true;
		}
		return false;
	}
	
	public boolean isInterstitial(Context context) {
		return TextUtils.equals(this.type, "interstitial");
	}

	public boolean isReady() {
			new StringBuilder("checkAd ").append(toString());
		return false;
	}

	public Object getAdObject() {
			new StringBuilder("getAd ").append(toString());
		return null;
	}

	/**
	 * Marks the ad loaded and stamps the time that isAdIntervalElapsed compares against for ads of
	 * the same placement, source and type.
	 */
	public final void onAdLoadSuccess() {
		this.state = "suc";
			new StringBuilder("onAdLoadSuc ").append(toString());
		PrefsManager.getInstance(
				LauncherApplication.getAppContext())
				.putLongAsync("charging_version_name",
						placement + "_" + source + "_" + type,
						System.currentTimeMillis());
		// The load-to-success delay is logged only for the setting and edit_mode placements.
		// Example: a loadTime 2,500 ms ago logs "2", since integer division drops the fraction.
		if(TextUtils.equals(placement, "setting") || TextUtils.equals(placement, "edit_mode")){
			long now = System.currentTimeMillis();
			if(loadTime > 0){
					int interval = (int)((now - loadTime) / 1000);
					EventLogger.logEventWithValue(LauncherApplication.getAppContext(), "newad_fb_settingpid_direct_req_popup_sec_para", String.valueOf(interval));
			}
		}
	}
	
	public void destroyAd(){
			new StringBuilder("destroy ").append(toString());
	}
	
	public final String getSource(){
		return source;
	}
	
	public final String getType(){
		return type;
	}
	
	public long getLoadTime(){
		return loadTime;
	}
	
	@Override
	public String toString(){
		return " place:" + placement + " source:" + source + " Type:" + type;
	}
}

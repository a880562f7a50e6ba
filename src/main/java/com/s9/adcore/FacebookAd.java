/*
 * Ad subclass whose load, ready, object and destroy overrides do nothing and report not ready.
 * Among its callbacks, onAdClicked logs an event when the setting placement is clicked while
 * Launcher.additionAdShowing is set, and onAdLoaded forwards to onAdLoadSuccess to stamp the load
 * time. isFacebookInstalled caches a package lookup in a static field for the life of the process.
 * getLoadTime follows the next ad when one is set.
 */
package com.s9.adcore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.s9.common.EventLogger;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherApplication;

public final class FacebookAd extends BaseAd {

	/**
	 * -1 means not checked, 0 means absent and 1 means present. The first isFacebookInstalled call
	 * sets it, and later calls never look again.
	 */
	private static int facebookInstalled = -1;
	/**
	 * Per-instance click and retry state, both starting cleared.
	 */
	private int retryCount = 0;
	private boolean isClicked = false;

	public void onAdInit(){
		
	}
	
	public void onAdInterstitialClicked(){
		LauncherApplication.getAppContext();
		if("boost".equals(placement) || "sidebar".equals(placement) || "unlock_screen".equals(placement)){
			LauncherApplication.getAppContext();
		}
	}
	
	public void onAdClicked() {

		LauncherApplication.getAppContext();
		if("boost".equals(placement) || "sidebar".equals(placement) || "unlock_screen".equals(placement)){
			LauncherApplication.getAppContext();
		}
		
		// Launcher.additionAdShowing is a static flag read at the moment of the click.
		if(Launcher.additionAdShowing && "setting".equals(placement)){
			EventLogger.logEvent(LauncherApplication.getAppContext(), "newad_fb_addition_pop_click");
		}
		
	}

	public void onInterstitialShown() {
			new StringBuilder("onInterstitialDisplayed ").append(toString());
	}

	public void onAdDismissed() {
		
	}

	public void onAdLoaded() {
		super.onAdLoadSuccess();
		
	}

	@Override
	public void updateAd(Context context) {
	}

	@Override
	public boolean isInterstitial(Context context) {
		// Always false whatever the type, whereas BaseAd checks for "interstitial".
		return false;
	}
	
	public static boolean isFacebookInstalled(Context context){
		if(facebookInstalled == -1){
			PackageManager pm = context.getPackageManager();
			PackageInfo facebookPkgInfo;
			try {
				// getPackageInfo throws when the package is absent, so the catch below is the
				// usual not-installed path.
				facebookPkgInfo = pm.getPackageInfo("com.facebook.katana",
						0);
				if (facebookPkgInfo != null) {
					facebookInstalled = 1;
				} else {
					facebookInstalled = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				facebookInstalled = 0;
			}
		}
		
		// Any value other than 0 counts as installed, which after the lookup can only be 1.
		return facebookInstalled==0? false : true;
	}

	@Override
	public void loadAd(final Context context) {
		
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Object getAdObject() {
		return null;
	}

	@Override
	public void destroyAd() {
	}

	@Override
	public long getLoadTime() {
		// Follows the next chain, so the last ad in the chain supplies the load time.
		if(next != null){
			return next.getLoadTime();
		}else{
			return super.getLoadTime();
		}
	}
	
}

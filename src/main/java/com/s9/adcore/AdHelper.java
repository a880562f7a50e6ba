/*
 * Lazily created singleton; its one shown behaviour is the static showMessage, which passes the
 * activity and message to IntentUtils.showPopupAd.
 */
package com.s9.adcore;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.s9.launcher.util.IntentUtils;

@SuppressLint("ApplySharedPref")
public class AdHelper {
	public static final String TAG = AdHelper.class.getName();
	private static AdHelper instance;
	
	private AdHelper() {

	}

	public static AdHelper getInstance() {
		if (instance == null) {
			instance = new AdHelper();
		}
		return instance;
	}

	/**
	 * Static, so callers need no getInstance call first.
	 */
	public static void showMessage(Activity activity, String msg) {
		IntentUtils.showPopupAd(activity, msg);
	}
}

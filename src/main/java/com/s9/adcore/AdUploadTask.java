/*
 * Background GET that sends the periodic ad statistics bundle with no-cache headers and 30-second
 * timeouts. On a 200 reply it stores uploadTime as last_upload_ad_times, the key
 * uploadPeriodicStatistics checks to allow one report per 24 hours. On failure it logs a single
 * error event and leaves the timestamp alone, so the report is resent on the next periodic call.
 */
package com.s9.adcore;

import android.content.Context;
import android.os.Bundle;

import com.midelor.prefs.PrefsManager;
import com.s9.common.EventLogger;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.util.IoUtils;
import com.s9.launcher.util.UrlUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;

final class AdUploadTask implements Runnable {
	final String url;
	final Bundle params;
	final Context context;
    final long uploadTime;
	
	/**
	 * now is the time the caller passed its gate, kept so success records that moment.
	 */
	AdUploadTask(String url, Bundle params, Context context, long now) {
		this.url = url;
		this.params = params;
		this.context = context;
        this.uploadTime = now;
	}
	
	@Override
	public final void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) UrlUtils.buildUrl(url, params).openConnection();
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			connection.addRequestProperty("Pragma", "no-cache");
			connection.setRequestMethod("GET");
			connection.connect();
		
			InputStream is = null;
			try {
				is = connection.getInputStream();
                // Only statuses that did not make getInputStream throw get here; codes of 400 and
                // up go to the catch block.
                int responseCode = connection.getResponseCode();
				if (responseCode != 200) {
                    EventLogger.logEventWithValue(LauncherApplication.getAppContext(), "ad_our_static_connect_server_err_code_para",
                                    String.valueOf(responseCode));
                } else {
                    PrefsManager.getInstance(context).putLongAsync("pref_astatis", "last_upload_ad_times",
                                    uploadTime);
                }
			} finally {
				IoUtils.closeQuietly(is);
			}

		} catch (Exception e) {
			// Logs the exception message, which may be null. No "fail" event is sent, unlike
			// AdUploadResultTask.
			EventLogger.logEventWithValue(LauncherApplication.getAppContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
		}
	}
}

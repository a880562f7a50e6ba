/*
 * Runs on a background executor to send the daily install report as a GET built from url and
 * params, with no-cache headers and 30-second timeouts. The stored time is what
 * uploadDailyStatistics measures its 24-hour wait from. Any non-200 code or exception is logged as
 * an error event plus a "fail" event, and nothing is stored, so the next call tries again.
 */
package com.s9.adcore;

import android.content.Context;
import android.os.Bundle;

import com.galtanix.util.EventLogger;
import com.midelor.prefs.PrefsManager;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.util.IoUtils;
import com.s9.launcher.util.UrlUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Daily install upload. It logs through com.galtanix.util.EventLogger, unlike the sibling tasks.
 * On a 200 reply it stores uploadTime as last_upload_times and logs "succ".
 */
final class AdUploadResultTask implements Runnable {
	final String url;
	final Bundle params;
	final Context context;
	/**
	 * The time the caller passed its 24-hour check, not the time this request completes.
	 */
	final long uploadTime;

	AdUploadResultTask(String url, Bundle params, Context context, long uploadTime) {
		this.url = url;
		this.params = params;
		this.context = context;
		this.uploadTime = uploadTime;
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
				// Reached only when getInputStream did not throw. HttpURLConnection throws there
				// for status codes of 400 and up, so those failures end in the catch block with an
				// exception message rather than here with the number.
				int responseCode = connection.getResponseCode();
				if (responseCode != 200) {
					EventLogger.logEventWithValue(
							LauncherApplication.getAppContext(),
							"ad_our_static_connect_server_err_code_para",
								String.valueOf(responseCode));
					EventLogger.logEventWithValue(
							LauncherApplication.getAppContext(),
							"ad_our_static_connect_server_resp_code_para",
							"fail");
				} else {
					PrefsManager.getInstance(context)
					  .putLongAsync("pref_astatis", 
							  "last_upload_times",
							  uploadTime);
					EventLogger.logEventWithValue(
							LauncherApplication.getAppContext(),
							"ad_our_static_connect_server_resp_code_para",
							"succ");
				}
			} finally {
				// The finally block closes the stream on both branches; the reply body itself is
				// never read.
				IoUtils.closeQuietly(is);
			}

		} catch (Exception e) {
			// The message may be null. Each failure, whether by code or by exception, produces
			// both an error event and a "fail" event.
			EventLogger.logEventWithValue(LauncherApplication.getAppContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
			EventLogger.logEventWithValue(LauncherApplication.getAppContext(), "ad_our_static_connect_server_resp_code_para", "fail");
		}
	}
}

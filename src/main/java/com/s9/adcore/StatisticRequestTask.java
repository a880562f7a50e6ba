/*
 * Background GET for one ad event, built from url and params with no-cache headers and 30-second
 * timeouts. A non-200 code or any exception is logged as an error event, and success records
 * nothing. The reply body is read line by line to the end as UTF-8.
 */
package com.s9.adcore;

import android.os.Bundle;

import com.s9.common.EventLogger;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.util.IoUtils;
import com.s9.launcher.util.UrlUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

final class StatisticRequestTask implements Runnable {
	final String url;
	final Bundle params;
	
	StatisticRequestTask(String url, Bundle params) {
		this.url = url;
		this.params = params;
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
			BufferedReader br = null;
			
			try {
				is = connection.getInputStream();
				int responseCode = connection.getResponseCode();
				
				// Only codes that did not make getInputStream throw reach this check; codes of 400
				// and up end in the catch block.
				if(responseCode != 200){
					EventLogger.logEventWithValue(LauncherApplication.getAppContext(), "ad_our_static_connect_server_err_code_para", String.valueOf(responseCode));
				}
				
				// Reading continues even after a non-200 code, as long as a stream was returned.
				if (is != null) {
					br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					StringBuffer strBuffer = new StringBuffer();
					String line = null;
					while ((line = br.readLine()) != null) {
						strBuffer.append(line);
					}
				}
			} finally {
				// Both are closed in finally, so the connection's stream is released whether
				// reading succeeds or throws.
				IoUtils.closeQuietly(is);
				IoUtils.closeQuietly(br);
			}
			
		} catch (Exception e) {			
			// Any failure, including error statuses that make getInputStream throw, is logged with
			// the exception message, which may be null.
			EventLogger.logEventWithValue(LauncherApplication.getAppContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
		}
	}

}

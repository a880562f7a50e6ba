/*
 * Performs a blocking HTTP GET. The Bundle's string values become query parameters on the
 * endpoint, and the response body is read as UTF-8 and returned as one string.
 */
package com.weather.widget.net;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class WeatherFetcher {

	public static String fetch(String endpoint, Bundle data)
			throws IOException {
		return fetchText(endpoint, data);
	}

	private static String fetchText(String endpoint, Bundle data)
			throws IOException {
		InputStream is = null;
		BufferedReader reader = null;

		try {
			StringBuffer sb = new StringBuffer();
			sb.append(endpoint);
			// The '?' is added only when the Bundle has keys. Keys are appended as they are, and
			// only values pass through UrlEncoder. A null value leaves "key=" empty, so a="1",
			// b=null gives E?a=1&b= (order follows the key set).
			if (data.keySet().iterator().hasNext()) {
				sb.append("?");
			}
			Iterator<String> iterator = data.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				sb.append(key);
				sb.append("=");

				String value = data.getString(key);
				if (value != null) {
					String encodedValue = UrlEncoder.encode(value);
					sb.append(encodedValue);
				}

				if (iterator.hasNext()) {
					sb.append("&");
				}
			}

			URL url = new URL(sb.toString());

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			// Thirty seconds each, for connecting and for each read.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			connection.addRequestProperty("Pragma", "no-cache");
			connection.setRequestMethod("GET");
			connection.connect();
			is = connection.getInputStream();
			
			StringBuffer result = new StringBuffer();
			if (is != null) {
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

				String line;
				// readLine drops line breaks, so a multi-line body comes back joined with no
				// separators.
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
			} else {
				return "";
			}

			return result.toString();
		} finally {
			StreamCloser.closeQuietly(is);
			StreamCloser.closeQuietly(reader);
		}
	}
}

/*
 * Builds a URL by appending each bundle entry as a query parameter, then opens a connection with
 * 15-second connect and read timeouts. It reads the whole response body into memory and returns it
 * as UTF-8 text.
 */
package com.s9.launcher.util;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of a text resource; the bundle's entries become query parameters.
 */
public final class HttpFetcher {
    private static final int TIMEOUT_MS = 15000;

    private HttpFetcher() {
    }

    public static String fetch(String url, Bundle params) throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                // Values become text through String.valueOf, so a null value is sent as the string
                // "null".
                builder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Any status other than 200 throws an IOException naming the code and the URL as
            // passed in, without its parameters; the body is not read in that case.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Disconnecting in finally runs on every exit, including thrown errors.
            connection.disconnect();
        }
    }
}

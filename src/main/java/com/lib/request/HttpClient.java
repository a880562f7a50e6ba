/*
 * Sends one blocking HTTP request and returns the reply body as UTF-8 text. Non-empty params are
 * url-encoded with Uri.Builder and posted as a form, while null or empty params leave the request
 * a GET. The connection is always disconnected in the finally block, and any IO failure, including
 * an error status raised by getInputStream, reaches the caller.
 */
package com.lib.request;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request: with parameters they are posted as a form, without them the url is fetched
 * with GET. Returns the reply body.
 */
final class HttpClient {
    private HttpClient() {
    }

    static String request(String url, Bundle params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Thirty seconds each for connecting and for reading.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            if (params != null && !params.isEmpty()) {
                Uri.Builder form = new Uri.Builder();
                for (String key : params.keySet()) {
                    // Each value goes through String.valueOf, so a null value is sent as the text
                    // "null".
                    form.appendQueryParameter(key, String.valueOf(params.get(key)));
                }
                // The encoded query, e.g. a=1&b=x%20y, becomes the form body.
                byte[] body = form.build().getEncodedQuery().getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

/*
 * A Runnable that performs one HTTP exchange with HttpClient.request using its URL and bundle;
 * HttpRequests builds it and hands it to a request queue.
 */
package com.lib.request;

import android.os.Bundle;

import java.io.IOException;

final class RequestTask implements Runnable {

    private String url;
    private RequestCallback callback;

    private Bundle params;
    public RequestTask(String url, Bundle params) {
        this.url = url;
        this.params = params;
        this.callback = null;
    }

    @Override
    public final void run() {
        String response = null;
        try {
            // An IOException is printed and leaves response null, so run returns normally instead
            // of throwing.
            response = HttpClient.request(url, params);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This calls toString on params, so a null bundle makes run end with a
        // NullPointerException.
        new StringBuilder("get ").append(params.toString())
                .append(" ").append(response);
    }
}

package com.lib.request;

/**
 * Receives a request's reply body, or null when the request failed.
 */
public interface RequestCallback {
    void onResponse(String response);
}

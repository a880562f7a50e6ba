package com.s9.launcher.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.s9.launcher.LauncherApplication;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds request addresses with their parameters as the query.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The url with each parameter appended as an encoded query pair. An empty url means the
     * statistics server: "http://" + the server address setting (ChargingVersionService
     * .getServiceIP) + "/statistics".
     */
    public static URL buildUrl(String url, Bundle params) throws MalformedURLException {
        if (TextUtils.isEmpty(url)) {
            url = "http://" + ChargingVersionService.getServiceIP(LauncherApplication.getAppContext()) + "/statistics";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
            }
        }
        return new URL(builder.build().toString());
    }
}

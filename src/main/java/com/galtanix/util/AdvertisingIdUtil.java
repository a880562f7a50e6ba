package com.galtanix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id sent with ad statistics. Without the ad services of the platform it is a random id made
 * once per install and kept in the settings.
 */
public final class AdvertisingIdUtil {
    private AdvertisingIdUtil() {
    }

    public static synchronized String getGaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("gaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("gaid", id).apply();
        }
        return id;
    }
}

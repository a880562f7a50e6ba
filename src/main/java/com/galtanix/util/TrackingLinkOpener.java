/*
 * Starts a VIEW intent for a link from any context; a null or empty link is ignored, and a link no
 * app can open is only logged.
 */
package com.galtanix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens an offer's tracking link; the browser follows it to the store.
 */
public final class TrackingLinkOpener {
    private TrackingLinkOpener() {
    }

    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // NEW_TASK is required when an activity is started from a context that is not an
            // activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Log.w("k", "no app opens " + url);
        }
    }
}

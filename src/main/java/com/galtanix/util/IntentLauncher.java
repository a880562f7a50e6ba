package com.galtanix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens an offer's link in whatever app handles it (browser or store).
 */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.w("IntentLauncher", "no app opens " + url);
        }
    }
}

package com.s9.launcher.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Small per-user checks: whether ads are off for this user, and one-time hints.
 */
public final class AppUtil {
    private AppUtil() {
    }

    public static boolean isPrimeUser(Context context) {
        return IntentUtils.shouldHideAds(context);
    }

    /**
     * Shows the hint named by key the first time and returns true then (the tap is used up by the
     * hint); false on every later call.
     */
    public static boolean showGuideOnce(Context context, String key) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false)) {
            return false;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).apply();
        Toast.makeText(context, R.string.folder_add_apps_guide, Toast.LENGTH_LONG).show();
        return true;
    }
}

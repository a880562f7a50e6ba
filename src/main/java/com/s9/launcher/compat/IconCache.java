package com.s9.launcher.compat;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Profile-aware labels and badges for items of another user profile.
 */
public final class IconCache {
    private static IconCache sInstance;
    private final Context mAppContext;
    private final PackageManager mPm;

    private IconCache(Context context) {
        mAppContext = context;
        mPm = context.getPackageManager();
    }

    public static synchronized IconCache getInstance(Context context) {
        // One per application; a new Application object (a restarted process) gets its own.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new IconCache(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The label as the system shows it for the user's profile (work apps get a badge). */
    public CharSequence getBadgedLabel(CharSequence label, AppSource user) {
        if (label == null || user == null) {
            return label;
        }
        return mPm.getUserBadgedLabel(label, user.getUser());
    }
}

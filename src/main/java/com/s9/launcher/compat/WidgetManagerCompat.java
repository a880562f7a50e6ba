/*
 * Keeps one instance per application context, holding that context's package manager, and uses it
 * to turn a widget provider's label into a trimmed string.
 */
package com.s9.launcher.compat;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Labels of app widget providers.
 */
public final class WidgetManagerCompat {
    private static WidgetManagerCompat sInstance;
    private final Context mAppContext;
    private final PackageManager mPm;

    private WidgetManagerCompat(Context context) {
        mAppContext = context;
        mPm = context.getPackageManager();
    }

    public static synchronized WidgetManagerCompat getInstance(Context context) {
        // One per application; a new Application object (a restarted process) gets its own.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            // Storing the application context lets the identity check above match on later calls
            // from any context of the same application.
            sInstance = new WidgetManagerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    public String loadLabel(AppWidgetProviderInfo info) {
        CharSequence label = info.loadLabel(mPm);
        // A null label becomes an empty string; otherwise surrounding whitespace is removed, so "
        // Clock " becomes "Clock".
        return label == null ? "" : label.toString().trim();
    }
}

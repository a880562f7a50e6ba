package com.s9.launcher.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app widget providers installed on the device.
 */
public final class WidgetProviderLoader {
    private static WidgetProviderLoader sInstance;
    private final Context mAppContext;
    private final AppWidgetManager mAppWidgetManager;

    private WidgetProviderLoader(Context context) {
        mAppContext = context;
        mAppWidgetManager = AppWidgetManager.getInstance(context);
    }

    public static synchronized WidgetProviderLoader getInstance(Context context) {
        // One per application; a new Application object (a restarted process) gets its own.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new WidgetProviderLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    /** A new list the caller may change. */
    public List<AppWidgetProviderInfo> getAllProviders() {
        List<AppWidgetProviderInfo> providers = mAppWidgetManager.getInstalledProviders();
        return providers == null ? new ArrayList<AppWidgetProviderInfo>() : new ArrayList<>(providers);
    }
}

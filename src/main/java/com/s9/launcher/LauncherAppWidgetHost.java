/*
 * Links the launcher to the system widget service: each created widget view is a
 * LauncherAppWidgetHostView, and a change in installed widget providers makes the launcher rebind
 * its packages.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/** The launcher's widget host: its widget views are LauncherAppWidgetHostViews. */
public class LauncherAppWidgetHost extends AppWidgetHost {
    private final Launcher mLauncher;

    public LauncherAppWidgetHost(Launcher launcher, int hostId) {
        super(launcher, hostId);
        mLauncher = launcher;
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // AppWidgetHost sets the widget id and provider info on the returned view afterwards, so
        // they are not used here.
        return new LauncherAppWidgetHostView(context);
    }

    @Override
    protected void onProvidersChanged() {
        mLauncher.bindPackagesUpdated(null, null, false);
    }
}

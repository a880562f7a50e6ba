package com.s9.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/** The launcher's widget host seen from outside the home screen, e.g. to free a widget id. */
public class AppWidgetHostWrapper extends AppWidgetHost {
    public AppWidgetHostWrapper(Context context) {
        super(context, Launcher.APPWIDGET_HOST_ID);
    }
}

package com.s9.launcher;

/** A system app widget placed on the desktop, with the view that shows it once bound. */
public class LauncherAppWidgetInfo extends SpecialItemInfo {
    LauncherAppWidgetHostView hostView;

    public LauncherAppWidgetInfo(int appWidgetId, android.content.ComponentName providerName) {
        super(appWidgetId, providerName);
    }

    /** The same widget row as the model loaded it. */
    public LauncherAppWidgetInfo(SpecialItemInfo info) {
        super(info.appWidgetId, info.providerName);
        this.id = info.id;
        this.itemType = info.itemType;
        this.widgetType = info.widgetType;
        this.container = info.container;
        this.screen = info.screen;
        this.cellX = info.cellX;
        this.cellY = info.cellY;
        this.spanX = info.spanX;
        this.spanY = info.spanY;
        this.minSpanX = info.minSpanX;
        this.minSpanY = info.minSpanY;
        this.title = info.title;
        this.user = info.user;
    }
}

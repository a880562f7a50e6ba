package com.s9.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

/**
 * A system app widget picked in edit mode and not yet placed: its provider, preview and, once
 * bound, its host view.
 */
public class PendingWidgetInfo extends PendingAddItemInfo {
    public AppWidgetProviderInfo info;
    public int icon;
    public int previewImage;
    /** Size options handed to the bind call when the widget has a configure activity. */
    public Bundle bindOptions;
    /** The host view created once the widget id is bound. */
    public AppWidgetHostView boundWidget;

    public PendingWidgetInfo(AppWidgetProviderInfo info) {
        this.itemType = 4;
        this.info = info;
        this.componentName = info.provider;
        this.icon = info.icon;
        this.previewImage = info.previewImage;
    }

    public PendingWidgetInfo(PendingWidgetInfo copy) {
        this.itemType = copy.itemType;
        this.info = copy.info;
        this.componentName = copy.componentName;
        this.icon = copy.icon;
        this.previewImage = copy.previewImage;
        this.spanX = copy.spanX;
        this.spanY = copy.spanY;
        this.minSpanX = copy.minSpanX;
        this.minSpanY = copy.minSpanY;
        this.bindOptions = copy.bindOptions == null ? null : (Bundle) copy.bindOptions.clone();
    }

    @Override
    public String toString() {
        return "Widget: " + this.componentName;
    }
}

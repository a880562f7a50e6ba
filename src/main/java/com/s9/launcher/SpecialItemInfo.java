package com.s9.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

/**
 * A widget on the desktop: a system app widget (appWidgetId) or one of the launcher's own
 * widgets, told apart by widgetType (8087 frame, 8088 contacts, 8089 switch, 8090 analog clock,
 * 8091 free style, 8092 boost, 8093 digital clock, ...).
 */
public class SpecialItemInfo extends ItemInfo {
    public int widgetType;
    public int appWidgetId = -1;
    public ComponentName providerName;

    public SpecialItemInfo() {
    }

    /** A launcher widget of this type, titled for the edit-mode list. */
    public SpecialItemInfo(int widgetType, int itemType) {
        this.widgetType = widgetType;
        this.itemType = itemType;
        int title = SpecialWidgets.titleOf(widgetType);
        Context context = LauncherAppState.getContext();
        if (title != 0 && context != null) {
            this.title = context.getString(title);
        }
    }

    public SpecialItemInfo(int appWidgetId, ComponentName providerName) {
        this.itemType = 4;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        values.put("appWidgetId", Integer.valueOf(this.appWidgetId));
        values.put("widgetType", Integer.valueOf(this.widgetType));
        if (this.providerName != null) {
            values.put("appWidgetProvider", this.providerName.flattenToString());
        }
    }

    @Override
    public String toString() {
        return "SpecialItemInfo(id=" + this.id + " widgetType=" + this.widgetType + " appWidgetId="
                + this.appWidgetId + " provider=" + this.providerName + " container=" + this.container
                + " screen=" + this.screen + " cellX=" + this.cellX + " cellY=" + this.cellY + ")";
    }
}

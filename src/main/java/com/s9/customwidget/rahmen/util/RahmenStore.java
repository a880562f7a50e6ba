package com.s9.customwidget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The picture of each photo-frame widget, by widget id.
 */
public final class RahmenStore {
    private final SharedPreferences prefs;

    public RahmenStore(Context context) {
        prefs = context.getSharedPreferences("rahmen_widgets", Context.MODE_PRIVATE);
    }

    public void put(int widgetId, String path) {
        prefs.edit().putString(String.valueOf(widgetId), path).apply();
    }

    /** The picture's path, or null when the widget has none. */
    public String get(int widgetId) {
        return prefs.getString(String.valueOf(widgetId), null);
    }

    /** Forgets the widget and deletes its picture (the widget was removed). */
    public void remove(Context context, int widgetId) {
        String path = get(widgetId);
        if (path != null && path.length() > 0) {
            context.deleteFile(path);
        }
        prefs.edit().remove(String.valueOf(widgetId)).apply();
    }
}

package com.example.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app the search and the sidebar show: its icon and the intent that starts it.
 */
public class AppInfo {
    public CharSequence title;
    public Drawable icon;
    public Intent intent;

    public AppInfo(CharSequence title, Drawable icon, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
    }
}

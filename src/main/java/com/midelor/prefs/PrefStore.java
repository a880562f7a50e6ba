package com.midelor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes single values into a named preferences file at once. getPrefName names the file that
 * holds the per-folder preview settings (read back by FolderInfo and Folder).
 */
public final class PrefStore {
    private static PrefStore instance;
    private final Context context;

    private PrefStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore(context);
        }
        return instance;
    }

    public static String getPrefName(Context context) {
        return "pref_folder_preview_icon";
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }
}

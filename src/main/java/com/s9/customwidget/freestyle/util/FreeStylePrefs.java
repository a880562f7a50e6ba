/*
 * Stores per-widget free-style settings in one preferences file, with every key built as the
 * widget id followed by a suffix. For example, widget 5's count is stored under
 * "5free_style_apps_count". Getters read through SharedPreferences opened with MODE_MULTI_PROCESS
 * and fall back to fixed defaults. Setters write through PrefsManager. The selected apps are kept
 * as a flat string of alternating position and flattened ComponentName, and getSelectedApps and
 * setSelectedApps must agree on that format.
 */
package com.s9.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.midelor.prefs.PrefsManager;

import java.util.ArrayList;

/**
 * 小部件配置Prefs工具类
 */
public final class FreeStylePrefs {
    /**
     * The name of the single preferences file that holds the keys of every widget.
     */
    private static String PREFS_NAME = "free_style_share_pre";

    /**
     * 自由组合小部件 Extra
     */
    public static String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    public static String EXTRA_IS_CREATE_SETTING = "extra_is_create_setting";

    public static int getAppsCount(Context context, int widgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // When nothing has been stored, the widget defaults to 6 apps.
        return sharedPrefs.getInt(widgetId + "free_style_apps_count", 6);
    }

    public static ArrayList<FreeStyleAppInfo> getSelectedApps(Context context, int widgetId, boolean clone) {
        ArrayList<FreeStyleAppInfo> selectedApps = new ArrayList<>();
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // The clone flag picks a separate key, so each widget can hold two independent selection
        // lists.
        String appInfoStr = (clone) ? sharedPrefs.getString(widgetId + "free_style_apps_select_clone", "") : sharedPrefs.getString(widgetId + "free_style_apps_select", "");
        if (appInfoStr != null && !appInfoStr.isEmpty()) {
            // The stored text looks like "0;com.a/com.a.Main;3;com.b/com.b.B;". split drops the
            // trailing empty piece, leaving pairs of position and component.
            String[] keyAndVal = appInfoStr.split(";");
            // An odd number of pieces means the text is malformed, and the whole list is then
            // returned empty rather than partly read.
            if (keyAndVal.length % 2 == 0 && keyAndVal.length >= 2) {
                for (int i = 0; i < keyAndVal.length; i += 2) {
                    // A non-numeric position makes Integer.parseInt throw NumberFormatException,
                    // which propagates to the caller.
                    FreeStyleAppInfo freeStyleAppInfo = new FreeStyleAppInfo(
                            Integer.parseInt(keyAndVal[i]),
                            ComponentName.unflattenFromString(keyAndVal[i + 1])
                    );
                    selectedApps.add(freeStyleAppInfo);
                }
            }
        }
        return selectedApps;
    }

    public static void setAppsCount(Context context, int widgetId, int count) {
        PrefsManager.getInstance(context).putIntAsync(PREFS_NAME, widgetId + "free_style_apps_count", count);
    }

    /**
     * Writes the list in the same position;component; pairs that getSelectedApps parses. Null
     * entries are skipped, and an empty list stores "", which reads back as an empty list.
     */
    public static void setSelectedApps(Context context, int widgetId, ArrayList<FreeStyleAppInfo> selectedApps, boolean clone) {
        StringBuffer selectedAppsStr = new StringBuffer();
        for (FreeStyleAppInfo eachApp : selectedApps) {
            if (eachApp != null) {
                selectedAppsStr.append(eachApp.position).append(";").append(eachApp.componentName.flattenToString()).append(";");
            }
        }
        String key = (clone) ? "free_style_apps_select_clone" : "free_style_apps_select";
        PrefsManager.getInstance(context).putStringAsync(PREFS_NAME, widgetId + key, selectedAppsStr.toString());
    }

    /**
     * The layout size defaults to 100 when nothing has been stored.
     */
    public static int getLayoutSize(Context context, int widgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPrefs.getInt(widgetId + "free_style_layout_size", 100);
    }

    public static void setLayoutSize(Context context, int widgetId, int size) {
        PrefsManager.getInstance(context).putIntAsync(PREFS_NAME, widgetId + "free_style_layout_size", size);
    }

    public static void setEnableAppTitle(Context context, int widgetId, boolean isEnable) {
        PrefsManager.getInstance(context).putBoolean(PREFS_NAME, widgetId + "free_style_enable_app_title", isEnable);
    }

    public static void setSwitchPattern(Context context, int widgetId, int pattern) {
        PrefsManager.getInstance(context).putIntAsync(PREFS_NAME, widgetId + "free_style_switch_pattern", pattern);
    }

    public static boolean isEnableAppTitle(Context context, int widgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPrefs.getBoolean(widgetId + "free_style_enable_app_title", false);
    }

    /**
     * The grid defaults to 4 rows and 4 columns. This file has no setter for either value,
     * although clearSettings removes both.
     */
    public static int getGridRowSize(Context context, int widgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPrefs.getInt(widgetId + "free_style_grid_row_size", 4);
    }

    public static int getGridColumnSize(Context context, int widgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPrefs.getInt(widgetId + "free_style_grid_column_size", 4);
    }

    public static int getSwitchPattern(Context context, int widgetId) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPrefs.getInt(widgetId + "free_style_switch_pattern", 100);
    }

    /**
     * Removes all eight per-widget keys, including both selection lists, and then calls commit on
     * the file.
     */
    public static void clearSettings(Context context, int widgetId) {
        PrefsManager.getInstance(context)
                .remove(PREFS_NAME, widgetId + "free_style_apps_count")
                .remove(PREFS_NAME, widgetId + "free_style_layout_size")
                .remove(PREFS_NAME, widgetId + "free_style_enable_app_title")
                .remove(PREFS_NAME, widgetId + "free_style_grid_row_size")
                .remove(PREFS_NAME, widgetId + "free_style_grid_column_size")
                .remove(PREFS_NAME, widgetId + "free_style_switch_pattern")
                .remove(PREFS_NAME, widgetId + "free_style_apps_select")
                .remove(PREFS_NAME, widgetId + "free_style_apps_select_clone")
                .commit(PREFS_NAME);
    }
}

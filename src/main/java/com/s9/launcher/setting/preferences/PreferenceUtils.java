/*
 * Reads and writes the launcher's settings as static calls keyed by fixed preference names,
 * turning stored text, numbers and flags into values the launcher uses. Every getter reads the
 * default SharedPreferences with a coded, resource-based or second-key fallback. Most setters
 * write through PrefsManager into the store named by PrefsManager.getDefaultName: booleans use
 * putBoolean, and strings, ints and floats mostly use the ...Async variants. A few setters write
 * the default SharedPreferences directly with commit() or apply(). Shared state is small: a cached
 * theme package name, the folder grid default array, and flags pushed into Launcher.
 * resetToDefaults rewrites a large set of keys in one commit and then calls LauncherProvider; no
 * setup call is needed first, since the lifecycle-style methods are empty.
 */
package com.s9.launcher.setting.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.lib.ch.ChargingVersionService;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherModel;
import com.s9.launcher.LauncherProvider;
import com.s9.launcher.setting.fragment.NotificationPreFragment;
import com.s9.notificationtoolbar.NotificationToolbarMoreActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * A final holder of static members only; no instance state exists, so every method depends only on
 * its Context argument and the few static fields below.
 */
public final class PreferenceUtils {
    /**
     * Null fallback for the gesture label strings in getNotificationString, so an unset gesture
     * label reads as null rather than as an empty string.
     */
    private static final String defaultStringValue = null;
    /**
     * Cache behind getThemePackageName; the empty string marks it as not loaded, so a stored empty
     * package name would be re-read from preferences on every call.
     */
    private static String themePackageName = "";
    /**
     * Key of the boolean that isAdVisible checks first; it is public and not final, so other code
     * can point isAdVisible at a different key at run time.
     */
    public static String versionControlAdKey = "version_control_ad_183";
    /**
     * Row limit then column limit, used both as the fallbacks of the folder grid getters and as
     * the values resetToDefaults writes, so a reset and an unset key give the same 4 by 4; the
     * array is shared, so changing an element changes both paths.
     */
    private static final int[] folderGridDefaults = new int[]{4, 4};
    /**
     * Built once when the class loads, by appending a hidden directory name to the external
     * storage root; being static final, it keeps that first value for the life of the process.
     */
    public static final String themeFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";

    /**
     * Empty body; prepare, release, refresh, sync, flush and clearCache all do nothing, so callers
     * need no particular order among them and the class works without any of them being called.
     */
    public static void prepare() {}

    /** Drops the cached theme package name, so the next read takes the stored one. */
    public static void refreshCache() {
        themePackageName = "";
    }

    public static void release() {}

    public static void refresh() {}

    public static void sync() {}

    public static void flush() {}

    public static void clearCache() {}

    /**
     * Reads from the default SharedPreferences; setUnlockDesktop writes the same key through
     * PrefsManager, and resetToDefaults stores false here.
     */
    public static boolean isDesktopUnlocked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_unlock_desktop", false);
    }

    public static void setUnlockDesktop(Context context, boolean enable) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_desktop_unlock_desktop", enable);
    }

    public static boolean isDesktopLocked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean isHideNotificationBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static void setHideNotificationBar(Context context, boolean enable) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_desktop_hide_notification_bar", enable);
    }

    public static boolean isHideDesktopIndicator(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_desktop_indicator", false);
    }

    public static String getTransitionEffect(Context context) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        Launcher.checkVersion();
        // Any string may come back, including a name no effect knows; getTransitionEffectIndex
        // turns it into a code and treats unknown names as Standard.
        return sPref.getString("pref_desktop_transition_effect", "Standard");
    }

    public static void setNotificationToolbarEnabled(Context context, boolean enable) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_enable_notification_toolbar", enable);
    }

    public static boolean isNotificationToolbarEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    public static void setWidgetClockTheme(Context context, String theme) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_widget_clock_theme_key", theme);
    }

    public static void setNotificationToolbarMore(Context context, String packageName) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_notification_toolbar_more", packageName);
    }

    public static boolean isTransparentStatusBarClone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_transparent_status_bar_clone", false);
    }

    public static boolean isShowNotification(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_show_notification", false);
    }

    public static boolean isAdVisible(Context context, String pkgName) {
        // Returns true without consulting ChargingVersionService whenever the boolean under
        // versionControlAdKey is set; only when it is false or missing does shouldShowAd decide,
        // given the package name.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(versionControlAdKey, false) ? true : ChargingVersionService.shouldShowAd(context, pkgName);
    }

    public static int getIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_icon_label_color", -1);
    }

    public static boolean isHideIconLabel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_icon_label", false);
    }

    public static int getWallpaperStyle(Context context) {
        // The fallback depends on the API level, "0" from 16 up and "1" below, the same rule
        // resetToDefaults applies. Integer.parseInt throws NumberFormatException if the stored
        // text is not a decimal integer, and nothing here catches it.
        String defaultWallpaper = Build.VERSION.SDK_INT >= 16 ? "0" : "1";
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_style_to_select_wallpaper", defaultWallpaper));
    }

    public static int getMinimumDesktopNumber(Context context) {
        // Kept as text and parsed; with nothing stored the result is 2, the same value
        // resetToDefaults writes as "2".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_minimum_desktop_number", "2"));
    }

    public static boolean isSideBarEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_enable_side_bar", true);
    }

    public static void setSidebarHotseatHeight(Context context, int height) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_sidebar_hotseat_height", height);
    }

    public static float getIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_icon_scale", 1.0F);
    }

    public static int getWidgetPadding(Context context) {
        // resetToDefaults removes this key rather than writing it, so after a reset the "0"
        // fallback applies and the result is 0.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_widget_padding", "0"));
    }

    public static int getKkColorWallpaper(Context context) {
        // resetToDefaults writes this same number, so a reset and a never-set key give the same
        // colour value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_kk_color_wallpaper", 16777215);
    }

    public static void setKkColorWallpaper(Context context, int color) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_desktop_kk_color_wallpaper", color);
    }

    public static int getEditModeStyle(Context context) {
        // Other methods branch on this result: getGuestureSwipeUp and resetToDefaults treat 2, 3
        // and 4 one way and everything else another. With nothing stored the result is 2.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_editmode_style", "2"));
    }

    public static String getSidebarStyle(Context context) {
        // The fallback comes from a string resource; resetToDefaults removes the key, so a reset
        // returns to that resource value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_sidebar_style", context.getResources().getString(R.string.pref_sidebar_style_default));
    }

    public static boolean isNewAddingWidgetUi(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_new_adding_widget_ui", false);
    }

    public static String getDefaultHomeScreen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_default_home_screen", "0");
    }

    public static int getDefaultHomeScreenPage(Context context) {
        // -1 comes back when no page has been stored; setDefaultHomeScreenPage queues a new value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_default_home_screen_page", -1);
    }

    public static void setDefaultHomeScreenPage(Context context, int page) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_default_home_screen_page", page);
    }

    public static int getDrawerGridRowSize(Context context) {
        // Two-level lookup: the row count under the main key, else an int stored under the main
        // key with "pref_default_size" appended, else 0 from getIntPref. resetToDefaults removes
        // only the main key, so after a reset the stored default, or 0, applies.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_row_size", getIntPref(context, "pref_drawer_grid_row_sizepref_default_size"));
    }

    public static int getDrawerGridColumnSize(Context context) {
        // Same two-level lookup as getDrawerGridRowSize, with the portrait column keys.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_cloumn_size", getIntPref(context, "pref_drawer_grid_cloumn_sizepref_default_size"));
    }

    public static int getDrawerLandscapeRowSize(Context context) {
        // Same two-level lookup, with the landscape row keys; resetToDefaults also removes the
        // main key here.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_row_size", getIntPref(context, "pref_drawer_landscape_grid_row_sizepref_default_size"));
    }

    public static int getDrawerLandscapeColumnSize(Context context) {
        // Same two-level lookup, with the landscape column keys.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_cloumn_size", getIntPref(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size"));
    }

    public static int getDrawerIconBgColor(Context context) {
        // resetToDefaults writes the same value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_iconbg_color", Color.BLACK);
    }

    public static int getIconBgTransparent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_iconbg_transparent", 127);
    }

    public static float getDrawerTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_text_size", 1.0F);
    }

    public static String getHiddenApps(Context context) {
        // Empty string, not null, when nothing is stored; setHiddenApps is the writer and tells
        // LauncherModel before queuing the value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps", "");
    }

    public static int getFolderPreviewStyleIndex(Context context) {
        String style = getFolderPreviewStyle(context);
        if (!"stack".equals(style)) {
            if ("fan".equals(style)) {
                return 1;
            }
            if ("grid2".equals(style)) {
                return 2;
            }
            if ("grid2x3".equals(style)) {
                return 3;
            }
            if ("grid3".equals(style)) {
                return 4;
            }
            if ("line".equals(style)) {
                return 5;
            }
            if ("clip".equals(style)) {
                return 6;
            }
        }
        // Reached for "stack" and for every name that matched none of the checks above, so an
        // unknown style is indistinguishable from stack.
        return 0;
    }

    // Containers 1000, 1100 and 1200 are the first, second and third dock.
    public static int getDockPageIcons(Context context, long container) {
        // Any container id other than the three dock ids gives 1 icon, without reading
        // preferences.
        return container == 1000L ? getDockIconsCount(context) : container == 1100L ? getSecondDockIcons(context) : container == 1200L ? getThirdDockIcons(context) : 1;
    }

    public static int getDockIconsCount(Context context) {
        int def;
        try {
            // The count is kept as text; the fallback passed to getString is the config_dock_num
            // resource turned into text, so an unset key parses to that resource value.
            def = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_icons", "" + context.getResources().getInteger(R.integer.config_dock_num)));
        } catch (Exception e) {
            def = Integer.parseInt("" + context.getResources().getInteger(R.integer.config_dock_num));
        }
        return def;
    }

    /**
     * Same text-with-resource-fallback scheme as getDockIconsCount, for the second dock key and
     * its own resource; setDockIconCount with 1100 writes this key.
     */
    private static int getSecondDockIcons(Context context) {
        int def;
        try {
            def = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_second_dock_icons", "" + context.getResources().getInteger(R.integer.config_second_dock_num)));
        } catch (Exception e) {
            def = Integer.parseInt("" + context.getResources().getInteger(R.integer.config_second_dock_num));
        }
        return def;
    }

    /**
     * Same scheme again for the third dock key, written by setDockIconCount with 1200.
     */
    private static int getThirdDockIcons(Context context) {
        int def;
        try {
            def = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_third_dock_icons", "" + context.getResources().getInteger(R.integer.config_third_dock_num)));
        } catch (Exception e) {
            def = Integer.parseInt("" + context.getResources().getInteger(R.integer.config_third_dock_num));
        }
        return def;
    }

    public static float getDockIconSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_icon_size", 1.0F);
    }

    public static String getAppDrawerIconPosition(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_drawer_icon_position", "1");
    }

    public static boolean isWallpaperScrollingEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_wallpaper_scrolling", true);
    }

    public static boolean isSwipeLeftAllowed(Context context) {
        // Falls back to the separate _default key, which itself falls back to false;
        // disableSwipeLeftDefault and resetToDefaults write that key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_allow_swipe_left", defaultAllowSwipeLeft(context));
    }

    private static boolean defaultAllowSwipeLeft(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_allow_swipe_left_default", false);
    }

    public static void disableSwipeLeft(Context context) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_enable_allow_swipe_left", false);
    }

    public static void disableSwipeLeftDefault(Context context) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_enable_allow_swipe_left_default", false);
    }

    public static boolean isSwipeLeftFirstTime(Context context) {
        // Defaults to true, so a fresh install reports a first time until clearSwipeLeftFirstTime
        // stores false; resetToDefaults leaves this key alone.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_allow_swipe_left_first_time_string", true);
    }

    public static void clearSwipeLeftFirstTime(Context context) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_enable_allow_swipe_left_first_time_string", false);
    }

    public static float getDesktopTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_text_size", 1.0F);
    }

    public static void setDesktopTextSize(Context context, float size) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_desktop_text_size", size);
    }

    public static boolean getDrawerTwoLineLabelOrDefault(Context context, boolean isTwoLine) {
        // Reads the same key as isDrawerTwoLineLabel, but the caller picks the fallback, where
        // isDrawerTwoLineLabel always uses false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_display_label_as_two_lines", isTwoLine);
    }

    public static void setDrawerTextSize(Context context, float size) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_drawer_text_size", size);
    }

    public static void setFolderTextSize(Context context, float size) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_folder_text_size", size);
    }

    public static float getThemeAllTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_theme_all_text_size", 1.0F);
    }

    public static void setThemeAllTextSize(Context context, float size) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_theme_all_text_size", size);
    }

    public static float getFolderTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_text_size", 1.0F);
    }

    public static float getIconScaleValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_icon_scale", 1.0F);
    }

    public static void setIconScale(Context context, float scale) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_icon_scale", scale);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_desktop_icon_scale", scale);
    }

    public static float getDrawerIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_icon_scale", 1.0F);
    }

    public static int getDesktopGridRowSize(Context context) {
        // Three-level lookup: the user's row count, else the value written by
        // setDesktopGridRowSizeDefault, else the config_desktop_grid_row resource.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size", defaultDesktopGridRow(context));
    }

    public static void setDesktopGridRowSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_desktop_grid_row_size", size);
    }

    public static void setDesktopGridRowSizeDefault(Context context, int size) {
        // Writes the _default key read by defaultDesktopGridRow; a row count already stored is
        // left as is, and only the unset case and the value resetToDefaults copies in change.
        PrefsManager.getInstance(context).putInt(PrefsManager.getDefaultName(context), "pref_desktop_grid_row_size_default", size);
    }

    private static int defaultDesktopGridRow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size_default", context.getResources().getInteger(R.integer.config_desktop_grid_row));
    }

    public static int getDesktopGridColumnSize(Context context) {
        // Same three-level lookup as getDesktopGridRowSize, with the column keys and the
        // config_desktop_grid_column resource.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size", defaultDesktopGridColumn(context));
    }

    public static void setDesktopGridColumnSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_desktop_grid_cloumn_size", size);
    }

    public static void setDesktopGridColumnSizeDefault(Context context, int size) {
        // Writes the _default key that defaultDesktopGridColumn reads, with the same effect as
        // setDesktopGridRowSizeDefault has on rows.
        PrefsManager.getInstance(context).putInt(PrefsManager.getDefaultName(context), "pref_desktop_grid_cloumn_size_default", size);
    }

    private static int defaultDesktopGridColumn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size_default", context.getResources().getInteger(R.integer.config_desktop_grid_column));
    }

    public static void setDrawerGridRowSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_drawer_grid_row_size", size);
    }

    public static void setDrawerGridColumnSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_drawer_grid_cloumn_size", size);
    }

    public static void setDrawerLandscapeRowSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_drawer_landscape_grid_row_size", size);
    }

    public static void setDrawerLandscapeColumnSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_drawer_landscape_grid_cloumn_size", size);
    }

    public static void setMaxFolderGridRowSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_max_folder_grid_row_size", size);
    }

    public static void setMaxFolderGridColumnSize(Context context, int size) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_max_folder_grid_column_size", size);
    }

    public static int getMaxFolderGridRowSize(Context context) {
        // Element 0 of folderGridDefaults is the row limit, which resetToDefaults writes too, so
        // unset and reset both read 4.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_row_size", folderGridDefaults[0]);
    }

    public static int getMaxFolderGridColumnSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_column_size", folderGridDefaults[1]);
    }

    public static void setIconBgTransparent(Context context, int transparent) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_iconbg_transparent", transparent);
    }

    public static int getFolderBackgroundColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_background_color", -1);
    }

    public static int getFolderIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_icon_label_color", Color.BLACK);
    }

    public static String getFolderPreviewStyle(Context context) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        Launcher.checkVersion();
        // With nothing stored the style is "grid2", which getFolderPreviewStyleIndex maps to 2;
        // resetToDefaults writes the same "grid2".
        return sPref.getString("pref_key_folder_preview_style", "grid2");
    }

    public static void setFolderPreviewStyle(Context context, String style) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_key_folder_preview_style", style);
    }

    public static int getFolderPreviewBackground(Context context) {
        // Stored as text; setFolderPreviewBackground takes a String, so it must be given a decimal
        // integer or this parse throws NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_folder_preview_background", "1"));
    }

    public static void setFolderPreviewBackground(Context context, String background) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_key_folder_preview_background", background);
    }

    public static float getFolderIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_icon_scale", 1.0F);
    }

    public static void setFolderIconScale(Context context, float scale) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_folder_icon_scale", scale);
    }

    public static boolean isFolderStyleNonNative(Context context) {
        // True for any stored style other than "android_native_style"; an unset key reads as that
        // style, so the result is false.
        return !TextUtils.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_style", "android_native_style"), "android_native_style");
    }

    public static Set<String> getSortFolderSet(Context context) {
        // The fallback is a new empty HashSet on each call. By the SharedPreferences contract the
        // returned set must not be modified, so copy it before changing it and writing it back.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("pref_sort_folder_set", new HashSet<>());
    }

    public static void setSortFolderSet(Context sp, Set<String> set) {
        // A null set is ignored entirely; an empty set removes the key, so the getter falls back
        // to an empty set; any other set is stored as given.
        if (set != null) {
            PreferenceManager.getDefaultSharedPreferences(sp);
            if (set.size() > 0) {
                PrefsManager.getInstance(sp).putStringSet(PrefsManager.getDefaultName(sp), "pref_sort_folder_set", set);
            } else {
                PrefsManager.getInstance(sp).removeAsync(PrefsManager.getDefaultName(sp), "pref_sort_folder_set");
            }
        }
    }

    public static boolean isPrivateFolderEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_private_folder", false);
    }

    public static String getPrivateFolderApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_enable_private_folder_apps", "");
    }

    public static void setPrivateFolderApps(Context context, String apps) {
        // LauncherModel is notified and matching shortcuts removed using the apps argument before
        // the string is queued for storage; the false flag is what separates this notification
        // from the one in setHiddenApps.
        LauncherModel.notifyHiddenAppsChanged(context, apps, false);
        LauncherModel.removeHiddenAppShortcuts(context, apps);
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_common_enable_private_folder_apps", apps);
    }

    public static boolean isAppLockEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_app_lock", false);
    }

    public static String getSelectedApplication(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_select_application", "");
    }

    public static void setSelectedApplication(Context context, String app) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_common_select_application", app);
    }

    public static String getChangeUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_change_unlock_pattern", "");
    }

    public static void setChangeUnlockPattern(Context context, String pattern) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_common_change_unlock_pattern", pattern);
    }

    public static boolean isLockHiddenApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    public static boolean isGuestModeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_guest_mode", false);
    }

    public static void setGuestModeEnabled(Context context, boolean enable) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_common_enable_guest_mode", enable);
    }

    public static String getHiddenAppsGuest(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static void setHiddenAppsGuest(Context context, String apps) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_common_set_hidden_apps_for_guest_mode", apps);
    }

    public static String getFolderMakeCoverKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context context, String key) {
        if (key == null || key.isEmpty()) {
            // Launcher.hasFolderCover mirrors whether a cover key is set: null or empty clears it,
            // anything else sets it, and this happens before the write is queued, so the flag
            // changes at once.
            Launcher.hasFolderCover = false;
        } else {
            Launcher.hasFolderCover = true;
        }
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_folder_make_cover_key", key);
    }

    public static String getFolderMostUseKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_mostuse_key", "");
    }

    public static void setFolderMostUseKey(Context context, String key) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_folder_mostuse_key", key);
    }

    public static String getFolderToolboxKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_toolbox_key", "");
    }

    public static void setFolderToolboxKey(Context context, String key) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_folder_toolbox_key", key);
    }

    public static String getFolderClassifyInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_classify_info", "");
    }

    public static void setFolderClassifyInfo(Context context, String info) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_folder_classify_info", info);
    }

    public static String getDockAppUpAndDown(Context context) {
        // null is the fallback; resetToDefaults stores null, which removes the key, so after a
        // reset this returns null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_app_up_and_down", null);
    }

    public static void setDockAppUpAndDown(Context context, String packageName) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_dock_app_up_and_down", packageName);
    }

    public static void setDockAppUpAndDownEnabled(Context context, boolean enable) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_dock_app_up_and_down_enable", enable);
    }

    public static int getDockHeight(Context context) {
        // Stored as text; resetToDefaults removes the key, so the result returns to 2.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_height", "2"));
    }

    public static int getDockWidthMargin(Context context) {
        // The fallback is the _default margin turned back into text, so with neither key stored
        // the margin is -1; a stored non-numeric margin makes Integer.parseInt throw.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin", getDockWidthMarginDefault(context) + ""));
    }

    public static int getDockWidthMarginDefault(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin_default", "-1"));
    }

    public static void setDockWidthMargin(Context context, String dockWidthMargin) {
        // Written straight to the default SharedPreferences with commit(), which blocks until the
        // value is stored, instead of through PrefsManager; the text must be a decimal integer for
        // the getter to parse it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin", dockWidthMargin).commit();
    }

    public static void setDockWidthMarginDefault(Context context, String margin) {
        // Same blocking direct write as setDockWidthMargin; getDockWidthMargin uses this value as
        // its fallback, and resetToDefaults copies it into the margin key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin_default", margin).commit();
    }

    public static boolean isInfiniteScrollingDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_destop_enable_infinite_scrolling", false);
    }

    public static boolean isDrawerInfiniteScrolling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_infinite_scrolling", true);
    }

    public static boolean isDrawerResetPosition(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_reset_position", false);
    }

    public static boolean isQuickAZBarEnabled(Context context) {
        // Defaults to true; disableQuickAZBar stores false and resetToDefaults removes the key,
        // which brings back true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
    }

    public static void disableQuickAZBar(Context context) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_drawer_enable_quick_A_Z_bar", false);
    }

    public static String getDrawerTransitionEffect(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_transition_effect", "Standard");
    }

    public static int getDrawerIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_icon_label_color", -1);
    }

    public static String getDrawerTransitionAnimation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_transition_animation", "Zoom");
    }

    public static void setDrawerTransitionAnimation(Context context, String transition) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_drawer_transition_animation", transition);
    }

    public static String getFolderTransitionAnimation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_transition_animation", "Zoom");
    }

    public static void toggleDrawerFolders(Context context) {
        // Reads the current flag, false when unset, and writes its inverse, so the first call on a
        // fresh install turns drawer folders on.
        boolean arg = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_folders", false);
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_drawer_folders", !arg);
    }

    public static boolean isDrawerSlideVertical(Context context) {
        // Result is true only when the stored orientation equals entry 1, 2 or 3 of
        // pref_drawer_slide_orientation_values and is not "Horizontal"; entry 0 never counts. The
        // array is fetched three times and needs at least four entries, or indexing throws. The
        // default "Horizontal" gives false.
        String orientation = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Horizontal");
        return (TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1], orientation) || TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2], orientation) || TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[3], orientation)) && !TextUtils.equals("Horizontal", orientation);
    }

    public static String getDrawerSlideOrientation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Horizontal");
    }

    public static boolean isDrawerHideMenu(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_hide_menu", false);
    }

    public static boolean isDrawerTwoLineLabel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_display_label_as_two_lines", false);
    }

    public static boolean isDockVibrationEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_vibration", false);
    }

    public static boolean isDockEditingEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_editing", true);
    }

    public static boolean isDockIconLabelEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_icon_label", false);
    }

    public static String getThemePackageName(Context context) {
        // Loads the theme package on first use or after refreshCache; after that the static value
        // is returned without touching preferences, so a write to this key through another path,
        // such as putStringPref, is not seen until refreshCache runs.
        if (TextUtils.isEmpty(themePackageName)) {
            themePackageName = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.s9.launcher.androidL");
        }
        return themePackageName;
    }

    public static String getThemeFileName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_file_name", "");
    }

    public static String getThemeAppName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_name", "com.s9.launcher.androidL");
    }

    public static void setThemePackageName(Context context, String packageName) {
        // The cache is set before the write is queued, so getThemePackageName returns the new name
        // at once, whether or not PrefsManager has stored it yet.
        themePackageName = packageName;
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_theme_package_name", packageName);
    }

    public static void setThemeAppName(Context context, String themeAppName) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_theme_app_name", themeAppName);
    }

    public static void setThemeFileName(Context context, String themeFileName) {
        // null becomes an empty string, so getThemeFileName never sees a null written by this
        // setter.
        if (themeFileName == null) {
            themeFileName = "";
        }
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "theme_file_name", themeFileName);
    }

    public static boolean isHideAppsSystemWide(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_system_wide", true);
    }

    public static void setHideAppsSystemWide(Context context, boolean enable) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_hide_apps_system_wide", enable);
    }

    public static boolean isHideAppsLauncherRestart(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_launcher_is_restart", false);
    }

    public static void setHideAppsRestart(Context context, boolean isRestart) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_hide_apps_launcher_is_restart", isRestart);
    }

    public static void setHiddenApps(Context context, String apps) {
        // Shortcuts are removed first and LauncherModel notified second, with true, the reverse
        // order of setPrivateFolderApps; both happen before the list is queued for storage.
        LauncherModel.removeHiddenAppShortcuts(context, apps);
        LauncherModel.notifyHiddenAppsChanged(context, apps, true);
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_hide_apps", apps);
    }

    public static boolean isHideAppsShowing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_isshowing", false);
    }

    public static void setHideAppsShowing(Context context, boolean flag) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_hide_apps_isshowing", flag);
    }

    public static boolean isDrawerShowPagesAsCards(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_show_pages_as_cards", false);
    }

    public static int getDrawerCardColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_card_color", -1);
    }

    public static String getDrawerGroupsEnable(Context context) {
        String pkg = context.getPackageName();
        // For three fixed package names the stored value is ignored and the fixed four-group
        // string is returned; otherwise the value comes from the separate
        // drawer_groups_shared_preferences file, not the default preferences. Each group takes
        // four ;-terminated fields, e.g. "GROUP1;Group1;0;1;".
        return (TextUtils.equals("com.note8launcher.galaxy.launcher", pkg) || TextUtils.equals("com.welrovan.o.plus", pkg) || TextUtils.equals("com.welrovan.s.plus", pkg)) ? "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;" : context.getSharedPreferences("drawer_groups_shared_preferences", 4).getString("pref_drawer_groups_enable", "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;");
    }

    public static boolean isDrawerRecentHistoryEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_app_recent_history", true);
    }

    public static void setDrawerGroupsEnable(Context context, String pref) {
        context.getSharedPreferences("drawer_groups_shared_preferences", 4);
        // Written through PrefsManager into the same named file the getter reads, rather than into
        // the default store.
        PrefsManager.getInstance(context).putStringAsync("drawer_groups_shared_preferences", "pref_drawer_groups_enable", pref);
        // The broadcast goes out right after the write is handed to PrefsManager; whether a
        // receiver that reads at once sees the new string depends on PrefsManager having applied
        // it by then.
        context.sendBroadcast(new Intent("com.s9.launcher.ACTION_GROUPS_CHANGE"));
    }

    public static int getOneDayFolderOpenTimes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_open_folder_times", 0);
    }

    public static int getGuestureSwipeDown(Context context) {
        // Stored as text; 0 means no action is assigned, which the has...Gesture checks rely on.
        // With nothing stored the result is 1.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down", "1"));
    }

    public static int getGuestureSwipeUp(Context context) {
        // The fallback depends on getEditModeStyle: for 2, 3 or 4 it is "4", otherwise "8". With
        // nothing stored at all the edit mode is 2, so the result is 4.
        int editMode = getEditModeStyle(context);
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        String def;
        if (editMode != 2 && editMode != 4 && editMode != 3) {
            Launcher.checkVersion();
            def = "8";
        } else {
            def = "4";
        }
        return Integer.parseInt(sPref.getString("pref_guesture_swipe_up", def));
    }

    public static int getGuesturePinchIn(Context context) {
        // With nothing stored this reads 8, so hasPinchGesture is true on a fresh install;
        // resetToDefaults writes "0" to both pinch keys, which makes it false.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in", "8"));
    }

    public static int getGuesturePinchOut(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out", "0"));
    }

    public static int getGestureDesktopDoubleTap(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap", "0"));
    }

    public static int getGestureLongPressMenu(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_long_press_menu_button", "0"));
    }

    public static int getGestureTwoFingersUp(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up", "0"));
    }

    public static int getGestureTwoFingersDown(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down", "0"));
    }

    public static int getGestureRotateCcw(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw", "0"));
    }

    public static int getGestureRotateCw(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw", "0"));
    }

    public static boolean hasSwipeGesture(Context context) {
        // A gesture counts as assigned when its parsed action is not 0. With nothing stored, swipe
        // down reads 1, so the result is true even before any swipe-up setting exists.
        boolean hasSwipeDown = getGuestureSwipeDown(context) != 0;
        boolean hasSwipeUp = getGuestureSwipeUp(context) != 0;
        return hasSwipeUp || hasSwipeDown;
    }

    public static boolean hasPinchGesture(Context context) {
        // Pinch in alone is enough: an unset pinch in reads 8, so the result is true while pinch
        // out is still 0.
        boolean hasPinchIn = getGuesturePinchIn(context) != 0;
        boolean hasPinchOut = getGuesturePinchOut(context) != 0;
        return hasPinchIn || hasPinchOut;
    }

    public static boolean hasTwoFingersVerticalGesture(Context context) {
        // With nothing stored both keys read 0, so the result is false; resetToDefaults writes "0"
        // to both as well.
        boolean hasTwoFingersUp = getGestureTwoFingersUp(context) != 0;
        boolean hasTwoFingersDown = getGestureTwoFingersDown(context) != 0;
        return hasTwoFingersUp || hasTwoFingersDown;
    }

    public static boolean hasTwoFingersRotateGesture(Context context) {
        // Same rule as the other checks: either rotation direction with a non-zero action makes
        // this true, and with both unset it is false.
        boolean hasCcw = getGestureRotateCcw(context) != 0;
        boolean hasCw = getGestureRotateCw(context) != 0;
        return hasCw || hasCcw;
    }

    public static boolean isDrawerSwipeDownSearchEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);
    }

    public static boolean isReachabilityGestureEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_guesture_enable_reachability_gesture", false);
    }

    public static boolean isPersistent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_persistent", true);
    }

    public static long getTrialFeatureTime(Context context) {
        // 0 comes back when no trial time has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_trial_feature", 0L);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_enable_accessibility", false);
    }

    public static boolean isUserGuide(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_user_guide", false);
    }

    public static void setUserGuide(Context context, boolean value) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_user_guide", value);
    }

    public static int getDockBackgroundShape(Context context) {
        // The shape 2, alpha 80 and colour fallbacks here match what resetToDefaults writes, so a
        // reset and an unset key give the same dock background.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_shape", 2);
    }

    public static void setDockBackgroundShape(Context context, int dockShape) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_dock_background_shape", dockShape);
    }

    public static int getDockBackgroundAlpha(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_alpha", 80);
    }

    public static void setDockBackgroundAlpha(Context context, int dockBackgroundAlpha) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_dock_background_alpha", dockBackgroundAlpha);
    }

    public static int getDockBackgroundColor(Context context) {
        // The fallback colour is read from the hotseat_bg resource through ContextCompat, so it
        // follows the current resources rather than a stored number.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_color", ContextCompat.getColor(context, R.color.hotseat_bg));
    }

    public static void setDockBackgroundColor(Context context, int dockBackgroundColor) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_dock_background_color", dockBackgroundColor);
    }

    public static boolean isDockNavigationBarEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_navigation_bar_enable", false);
    }

    public static void setDockNavigationBarEnabled(Context context, boolean isEnabled) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_dock_navigation_bar_enable", isEnabled);
    }

    public static boolean isFirstRunWelcome(Context context) {
        // Returns false when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IsFirstRunWelcome", false);
    }

    public static void setFirstRunWelcome(Context context, boolean value) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "IsFirstRunWelcome", value);
    }

    public static boolean isPersistentSearchBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_persistent_search_bar", false);
    }

    public static void setPersistentSearchBar(Context context, boolean isPersistent) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_persistent_search_bar", isPersistent);
    }

    public static String getSearchPageStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_search_page_style", "native_search_page");
    }

    public static boolean isHotseatSearch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hotseat_search", context.getResources().getBoolean(R.color.secondary_text_default_material_light));
    }

    public static int getSearchBarBackground(Context context) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (TextUtils.equals("com.experience.galaxylauncher.s9edge.s9plus", "com.welrovan.o.plus")) {
            return sPref.getInt("pref_search_bar_background", 1);
        }
        return sPref.getInt("pref_search_bar_background", 1);
    }

    public static void setSearchBarBackground(Context context, int value) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_search_bar_background", value);
    }

    public static int getSearchBarColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_search_bar_color", -1);
    }

    public static void setSearchBarColor(Context context, int value) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_search_bar_color", value);
    }

    public static int getSearchBarLogo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_search_bar_logo", 0);
    }

    public static void setSearchBarLogo(Context context, int value) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_search_bar_logo", value);
    }

    public static boolean isDockBackgroundEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_background_enable", false);
    }

    public static void setDockBackgroundEnabled(Context context, boolean isEnabled) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_dock_background_enable", isEnabled);
    }

    public static void hideDrawerGuideView(Context context) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_show_drawer_guide_view", false);
    }

    public static boolean isDrawerGuideViewShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_show_drawer_guide_view", false);
    }

    public static void resetToDefaults(Context context) {
        // Every change goes into one Editor on the default SharedPreferences and reaches storage
        // together at the single commit() below; PrefsManager is not used here.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Reads made while building the batch, such as defaultDesktopGridRow here, see the values
        // from before the reset, because Editor changes stay invisible until commit.
        editor.putInt("pref_desktop_grid_row_size", defaultDesktopGridRow(context));
        editor.putInt("pref_desktop_grid_cloumn_size", defaultDesktopGridColumn(context));
        editor.putBoolean("pref_persistent_search_bar", false);
        editor.putString("pref_search_page_style", "native_search_page");
        editor.putInt("pref_search_bar_color", -1);
        editor.putInt("pref_search_bar_logo", 0);
        // The four drawer grid keys are removed, not written, so each getter falls back to its key
        // with "pref_default_size" appended, or to 0.
        editor.remove("pref_drawer_grid_row_size");
        editor.remove("pref_drawer_grid_cloumn_size");
        editor.remove("pref_drawer_landscape_grid_row_size");
        editor.remove("pref_drawer_landscape_grid_cloumn_size");
        editor.putInt("pref_max_folder_grid_row_size", folderGridDefaults[0]);
        editor.putInt("pref_max_folder_grid_column_size", folderGridDefaults[1]);
        editor.putInt("pref_iconbg_transparent", 127);
        editor.putInt("pref_drawer_iconbg_color", Color.BLACK);
        editor.putFloat("pref_dock_icon_size", 1.0F);
        // Written as text to match the string parsing in getDockIconsCount.
        editor.putString("pref_dock_icons", "" + context.getResources().getInteger(R.integer.config_dock_num));
        editor.putString("pref_app_drawer_icon_position", "1");
        editor.putBoolean("pref_enable_wallpaper_scrolling", true);
        // defaultAllowSwipeLeft still reads the _default key as it was before the reset, even
        // though this same batch later sets that _default key to true; the new default only
        // affects later reads.
        editor.putBoolean("pref_enable_allow_swipe_left", defaultAllowSwipeLeft(context));
        editor.putFloat("pref_desktop_text_size", 1.0F);
        editor.putFloat("pref_drawer_text_size", 1.0F);
        editor.putFloat("pref_folder_text_size", 1.0F);
        editor.putFloat("pref_theme_all_text_size", 1.0F);
        editor.putFloat("pref_icon_scale", 1.0F);
        editor.putFloat("pref_desktop_icon_scale", 1.0F);
        editor.putFloat("pref_drawer_icon_scale", 1.0F);
        editor.putFloat("pref_folder_icon_scale", 1.0F);
        editor.putBoolean("pref_show_search_bar", false);
        editor.putBoolean("pref_destop_enable_infinite_scrolling", false);
        editor.putBoolean("pref_drawer_enable_infinite_scrolling", true);
        // The missed-call and SMS count toggles take the values of their own _default keys as they
        // stand before the reset.
        editor.putBoolean("pref_more_missed_call_count", defaultMissedCallCount(context));
        editor.putBoolean("pref_more_unread_sms_count", defaultUnreadSmsCount(context));
        editor.putBoolean("pref_more_unread_gmail_count", false);
        // The component strings come from the dock-default keys, or their fixed fallbacks, so
        // getNotificationString returns the same text after a reset.
        editor.putString("pref_more_missed_call_count_string", getMissedCallDockDefault(context));
        editor.putString("pref_more_unread_sms_count_string", getUnreadSmsDockDefault(context));
        editor.putString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
        editor.putBoolean("pref_key_persistent", true);
        editor.putString("pref_dock_pages", "2");
        editor.putBoolean("pref_drawer_reset_position", false);
        editor.putString("pref_desktop_horizontal_margin", "1");
        editor.putString("pref_desktop_vertical_margin", "1");
        editor.putBoolean("pref_desktop_lock_desktop", false);
        editor.putBoolean("pref_desktop_hide_notification_bar", false);
        editor.putString("pref_guesture_swipe_down", "1");
        // The swipe-up value depends on the edit mode stored before the reset: "13" for 2, 3 or 4,
        // and "8" otherwise.
        int editMode = getEditModeStyle(context);
        String swipeUp;
        if (editMode != 2 && editMode != 4 && editMode != 3) {
            Launcher.checkVersion();
            swipeUp = "8";
        } else {
            swipeUp = "13";
        }
        editor.putString("pref_guesture_swipe_up", swipeUp);
        editor.putString("pref_guesture_pinch_in", "0");
        editor.putString("pref_guesture_pinch_out", "0");
        editor.putString("pref_guesture_desktop_double_tap", "0");
        editor.putString("pref_guesture_two_fingers_down", "0");
        editor.putString("pref_guesture_two_fingers_up", "0");
        editor.putString("pref_guesture_two_fingers_rotate_ccw", "0");
        editor.putString("pref_guesture_two_fingers_rotate_cw", "0");
        editor.putString("pref_guesture_long_press_menu_button", "0");
        editor.putBoolean("pref_desktop_hide_desktop_indicator", false);
        editor.putBoolean("pref_dock_enable_dock", true);
        Launcher.checkVersion();
        editor.putString("pref_desktop_transition_effect", "Standard");
        editor.putBoolean("pref_desktop_hide_shadow", true);
        editor.putString("pref_drawer_transition_effect", "Standard");
        editor.putString("pref_drawer_transition_animation", "Zoom");
        editor.putString("pref_folder_transition_animation", "Zoom");
        editor.putBoolean("pref_dock_allow_widgets_in_dock", false);
        // putString with null acts as remove on SharedPreferences.Editor, so getDockAppUpAndDown
        // returns its null fallback afterwards.
        editor.putString("pref_dock_app_up_and_down", null);
        editor.putBoolean("pref_dock_app_up_and_down_enable", false);
        editor.putBoolean("pref_desktop_transparent_status_bar_clone", false);
        editor.putBoolean("pref_desktop_show_notification", false);
        editor.putInt("pref_desktop_icon_label_color", -1);
        editor.putInt("pref_drawer_icon_label_color", -1);
        editor.putInt("pref_folder_background_color", -1);
        editor.putInt("pref_folder_icon_label_color", Color.BLACK);
        editor.putBoolean("pref_desktop_hide_icon_label", false);
        editor.putString("pref_key_folder_preview_background", "1");
        editor.putString("pref_theme_scroll_speed", "100");
        editor.putString("pref_theme_screen_orientation", "0");
        Launcher.checkVersion();
        editor.putString("pref_key_folder_preview_style", "grid2");
        // Removing the orientation key brings back "Horizontal" in getDrawerSlideOrientation, so
        // isDrawerSlideVertical turns false.
        editor.remove("pref_drawer_slide_orientation");
        // Same API-level rule as the fallback in getWallpaperStyle.
        editor.putString("pref_desktop_style_to_select_wallpaper", Build.VERSION.SDK_INT >= 16 ? "0" : "1");
        // Removed so getAppsSortSecond falls back to 0.
        editor.remove("pref_apps_sort_new_second");
        editor.putString("pref_desktop_minimum_desktop_number", "2");
        editor.putString("pref_theme_animation_speed", "100");
        editor.putBoolean("pref_desktop_enable_side_bar", true);
        editor.putBoolean("pref_drawer_display_label_as_two_lines", false);
        editor.putBoolean("pref_enable_allow_swipe_left_default", true);
        editor.remove("Horizontal");
        // These removed keys fall back to their getter defaults: theme icon font 0, quick A-Z bar
        // on, dock height 2, and the built-in side bar colour.
        editor.remove("pref_theme_ui_size_mode");
        editor.remove("pref_theme_all_icon_font");
        editor.remove("pref_drawer_enable_quick_A_Z_bar");
        editor.remove("pref_side_bar_background_color");
        editor.remove("pref_side_bar_inlauncher_background_color");
        editor.remove("pref_dock_height");
        // Copies the stored _default margin, or -1, into the margin key as text.
        editor.putString("pref_dock_width_margin", "" + getDockWidthMarginDefault(context));
        editor.putBoolean("pref_desktop_unlock_desktop", false);
        editor.putString("pref_side_bar_favorite_app_pkg", "");
        editor.putBoolean("pref_side_bar_popular_app_light_state", false);
        // Removed so getWidgetPadding falls back to 0.
        editor.remove("pref_desktop_widget_padding");
        editor.putBoolean("pref_more_unread_k9mail_count", false);
        editor.putBoolean("pref_more_unread_samsung_email_count", false);
        editor.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
        editor.putBoolean("pref_dock_enable_vibration", false);
        editor.putBoolean("pref_dock_enable_editing", true);
        editor.putInt("pref_desktop_kk_color_wallpaper", 16777215);
        editor.putBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);
        editor.putBoolean("pref_drawer_hide_menu", false);
        editor.putString("pref_theme_app_open_animation", "system");
        editor.putBoolean("pref_more_enable_accessibility", false);
        editor.putBoolean("pref_guesture_enable_reachability_gesture", false);
        editor.putBoolean("pref_theme_enable_font_shadows", false);
        editor.putBoolean("pref_drawer_show_pages_as_cards", false);
        editor.putInt("pref_drawer_card_color", -1);
        // Removed so getSidebarStyle falls back to its string resource.
        editor.remove("pref_sidebar_style");
        editor.putBoolean("pref_desktop_new_adding_widget_ui", false);
        editor.putBoolean("pref_drawer_enable_app_recent_history", true);
        editor.putBoolean("pref_dock_navigation_bar_enable", false);
        editor.putInt("pref_dock_background_shape", 2);
        editor.putInt("pref_dock_background_color", ContextCompat.getColor(context, R.color.hotseat_bg));
        editor.putInt("pref_dock_background_alpha", 80);
        editor.putBoolean("pref_dock_background_enable", false);
        if (TextUtils.equals("com.experience.galaxylauncher.s9edge.s9plus", "com.welrovan.o.plus")) {
            editor.putInt("pref_search_bar_background", 1);
        } else {
            editor.putInt("pref_search_bar_background", 1);
        }
        // commit() writes on the calling thread and returns whether it succeeded; the result is
        // not checked.
        editor.commit();
        try {
            // Called only after the commit, so it runs with the reset values already stored; any
            // exception it throws is swallowed, and the reset preferences stay in place either
            // way.
            LauncherProvider.loadConfigFromAssets(context, true);
        } catch (Exception e) {}
    }

    public static boolean isMissedCallCountEnabled(Context context) {
        // Falls back to the _default key, then false; clearMissedCallCount removes the main key so
        // the _default applies again, and clearMissedCallCountDefault removes that too, leaving
        // false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_missed_call_count", defaultMissedCallCount(context));
    }

    private static boolean defaultMissedCallCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_missed_call_count_default", false);
    }

    public static void clearMissedCallCount(Context context) {
        PrefsManager.getInstance(context).removeAsync(PrefsManager.getDefaultName(context), "pref_more_missed_call_count");
    }

    public static void clearMissedCallCountDefault(Context context) {
        PrefsManager.getInstance(context).removeAsync(PrefsManager.getDefaultName(context), "pref_more_missed_call_count_default");
    }

    public static boolean isUnreadSmsCountEnabled(Context context) {
        // Same two-key fallback as isMissedCallCountEnabled, cleared the same way by the two SMS
        // clear methods.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_sms_count", defaultUnreadSmsCount(context));
    }

    private static boolean defaultUnreadSmsCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_sms_count_default", false);
    }

    public static void clearUnreadSmsCount(Context context) {
        PrefsManager.getInstance(context).removeAsync(PrefsManager.getDefaultName(context), "pref_more_unread_sms_count");
    }

    public static void clearUnreadSmsCountDefault(Context context) {
        PrefsManager.getInstance(context).removeAsync(PrefsManager.getDefaultName(context), "pref_more_unread_sms_count_default");
    }

    public static boolean isUnreadGmailCountEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_gmail_count", false);
    }

    public static void setGmailCountEnabled(Context context, boolean enable) {
        PrefsManager.getInstance(context).putBoolean(PrefsManager.getDefaultName(context), "pref_more_unread_gmail_count", enable);
    }

    public static boolean isUnreadK9MailEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_k9mail_count", false);
    }

    public static boolean isUnreadSamsungEmailEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_samsung_email_count", false);
    }

    public static String getMissedCallDockDefault(Context context) {
        // The value is "package;class;" with a trailing semicolon; this fallback feeds both
        // getNotificationString and resetToDefaults.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
    }

    public static String getUnreadSmsDockDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_dock_default", "com.android.mms;com.android.mms.ui.ConversationList;");
    }

    public static String getMissedContactDockDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_contact_dock_default", "com.android.contacts;com.android.contacts.ContactsActivity;");
    }

    public static void setMissedCallDockDefault(Context context, String missed) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_more_missed_call_count_dock_default", missed);
        // An update broadcast follows each change of the missed-call or SMS dock default; the
        // contact and browser setters send none.
        context.sendBroadcast(new Intent("com.s9.launcher.ACTION_UPDATE_UNREAD"));
    }

    public static void setUnreadSmsDockDefault(Context context, String unreadSms) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_more_unread_sms_count_dock_default", unreadSms);
        context.sendBroadcast(new Intent("com.s9.launcher.ACTION_UPDATE_UNREAD"));
    }

    public static void setMissedContactDockDefault(Context context, String missed) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_more_missed_contact_dock_default", missed);
    }

    public static String getMissedBrowserDockDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_browser_dock_default", "com.android.browser;com.android.browser.BrowserActivity;");
    }

    public static void setMissedBrowserDockDefault(Context context, String browser) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_more_missed_browser_dock_default", browser);
    }

    public static boolean isUnreadWhatsappEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_whatsapp_count", false);
    }

    public static int getUnreadWhatsappId(Context context) {
        // -1 comes back when no id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_more_unread_whatsapp_id", -1);
    }

    public static void setUnreadWhatsappId(Context context, int value) {
        PrefsManager.getInstance(context).putIntAsync(PrefsManager.getDefaultName(context), "pref_more_unread_whatsapp_id", value);
    }

    public static String getShowBadgeApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_show_badge_app", "");
    }

    public static void setShowBadgeApp(Context context, String app) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_show_badge_app", app);
    }

    public static String getWidgetClockTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
    }

    public static String getNotificationToolbarMore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notification_toolbar_more", NotificationToolbarMoreActivity.DEFAULT_TOOLS);
    }

    public static int getTransitionEffectIndex(String tans) {
        // Names match exactly and case-sensitively: "None" gives 4096, "Tablet" 4098, and null or
        // any unknown name gives the same code as "Standard", 4097.
        if ("Standard".equals(tans)) {
            return 4097;
        } else if ("Tablet".equals(tans)) {
            return 4098;
        } else if ("ZoomIn".equals(tans)) {
            return 4099;
        } else if ("ZoomOut".equals(tans)) {
            return 4100;
        } else if ("RotateUp".equals(tans)) {
            return 4101;
        } else if ("RotateDown".equals(tans)) {
            return 4102;
        } else if ("CylinderIn".equals(tans)) {
            return 4103;
        } else if ("CylinderOut".equals(tans)) {
            return 4104;
        } else if ("CubeIn".equals(tans)) {
            return 4105;
        } else if ("CubeOut".equals(tans)) {
            return 4112;
        } else if ("Flip".equals(tans)) {
            return 4114;
        } else if ("Stack".equals(tans)) {
            return 4115;
        } else if ("Accordian".equals(tans)) {
            return 4116;
        } else if ("Wave".equals(tans)) {
            return 4117;
        } else if ("InAndOut".equals(tans)) {
            return 4118;
        } else if ("TouchWiz".equals(tans)) {
            return 4119;
        } else {
            if ("None".equals(tans)) {
                return 4096;
            }
        }
        // Reached for null and for every name not listed, returning the "Standard" code.
        return 4097;
    }

    public static void setDockIconCount(Context context, long containerId, int count) {
        // The count is stored as text because the dock-count getters parse strings; container ids
        // other than the three docks are ignored, and nothing is written.
        if (containerId == 1000L) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_dock_icons", String.valueOf(count));
        } else if (containerId == 1100L) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_second_dock_icons", String.valueOf(count));
        } else if (containerId == 1200L) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_third_dock_icons", String.valueOf(count));
        }
    }

    public static void setAppsSortSecond(Context context, int count) {
        // Stored as text to match getAppsSortSecond, which parses it back.
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_apps_sort_new_second", String.valueOf(count));
    }

    public static int getAppsSortSecond(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_apps_sort_new_second", "0"));
    }

    public static void setNotificationString(Context context, String value, String name) {
        // name is compared with equals, so a null name throws NullPointerException. Unmatched
        // names, including pref_more_unread_gmail_count_string, write nothing.
        if (name.equals("pref_more_missed_call_count_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_more_missed_call_count_string", value);
            // Also ticks the matching preference held in a static field of
            // NotificationPreFragment; that field has to be non-null when this branch runs, or
            // setChecked throws.
            NotificationPreFragment.missedCallPref.setChecked(true);
        } else if (name.equals("pref_more_unread_sms_count_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_more_unread_sms_count_string", value);
            NotificationPreFragment.unreadSmsPref.setChecked(true);
        } else if (name.equals("pref_guesture_swipe_down_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_swipe_down_string", value);
        } else if (name.equals("pref_guesture_swipe_up_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_swipe_up_string", value);
        } else if (name.equals("pref_guesture_pinch_in_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_pinch_in_string", value);
        } else if (name.equals("pref_guesture_pinch_out_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_pinch_out_string", value);
        } else if (name.equals("pref_guesture_desktop_double_tap_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_desktop_double_tap_string", value);
        } else if (name.equals("pref_guesture_long_press_menu_button_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_long_press_menu_button_string", value);
        } else if (name.equals("pref_guesture_two_fingers_up_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_two_fingers_up_string", value);
        } else if (name.equals("pref_guesture_two_fingers_down_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_two_fingers_down_string", value);
        } else if (name.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_two_fingers_rotate_ccw_string", value);
        } else if (name.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_guesture_two_fingers_rotate_cw_string", value);
        }
    }

    public static String getNotificationString(Context context, String name) {
        String string;
        // Unknown names return null. The three count strings fall back to the dock-default keys or
        // a fixed component string, while every gesture string falls back to defaultStringValue,
        // that is null.
        if (name.equals("pref_more_missed_call_count_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_string", getMissedCallDockDefault(context));
            return string;
        } else if (name.equals("pref_more_unread_sms_count_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_string", getUnreadSmsDockDefault(context));
            return string;
        } else if (name.equals("pref_more_unread_gmail_count_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
            return string;
        } else if (name.equals("pref_guesture_swipe_down_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_swipe_up_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_pinch_in_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_pinch_out_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_desktop_double_tap_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_long_press_menu_button_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_long_press_menu_button_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_two_fingers_up_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_two_fingers_down_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw_string", defaultStringValue);
            return string;
        } else if (name.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw_string", defaultStringValue);
            return string;
        } else {
            return null;
        }
    }

    public static int getDesktopHorizontalMargin(Context context) {
        // Stored as text; unset and reset both give 1, the same as the vertical margin.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_horizontal_margin", "1"));
    }

    public static int getDesktopVerticalMargin(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_vertical_margin", "1"));
    }

    public static int getIntPref(Context context, String key) {
        // Shared fallback helper: a missing key reads as 0; the drawer grid getters use it for
        // their stored defaults.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putIntPref(Context context, String key, int value) {
        // Unlike most setters here, writes directly to the default SharedPreferences with
        // commit(), blocking until stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putStringPref(Context context, String key, String value) {
        // Generic string write through PrefsManager; given pref_theme_package_name it does not
        // update the cache behind getThemePackageName.
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), key, value);
    }

    public static int getDockPages(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_pages", "2"));
    }

    public static boolean isDockEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_dock", true);
    }

    public static boolean isDockWidgetsAllowed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_allow_widgets_in_dock", false);
    }

    public static int getSideBarBackgroundColor(Context context) {
        // The fallback colour comes from sidebar_background_color; resetToDefaults removes this
        // key, so the resource colour returns.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_side_bar_inlauncher_background_color", context.getResources().getColor(R.color.sidebar_background_color));
    }

    public static boolean isHideShadow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_shadow", true);
    }

    public static boolean isThemeFontShadows(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_theme_enable_font_shadows", false);
    }

    public static int getThemeAppOpenAnimation(Context context) {
        // Maps the stored name to an index: system 0, slide up 1, circle 2, ripple 3; any other
        // name also gives 0.
        String animation = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_open_animation", "system");
        int index = 0;
        if (!"system".equals(animation)) {
            if ("slide up".equals(animation)) {
                index = 1;
            } else if ("circle".equals(animation)) {
                index = 2;
            } else if ("ripple".equals(animation)) {
                index = 3;
            }
        }
        return index;
    }

    public static String getThemeSelectFont(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
    }

    public static void setThemeSelectFont(Context context, String font) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_theme_select_font", font);
    }

    public static int getThemeAllIconFont(Context context) {
        // Parsed from text; resetToDefaults removes the key, so the result returns to 0.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_all_icon_font", "0"));
    }

    public static void setThemeAllIconFont(Context context, String font) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_theme_all_icon_font", font);
    }

    public static int getThemeAnimationSpeed(Context context) {
        // Unset gives 100; resetToDefaults writes the same "100" for both animation and scroll
        // speed.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_animation_speed", "100"));
    }

    public static int getThemeScrollSpeed(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_scroll_speed", "100"));
    }

    public static int getThemeScreenOrientation(Context context) {
        // Parsed from text; unset and reset both give 0.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_screen_orientation", "0"));
    }

    public static int getThemeTabInitType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_theme_tab_init_type", 0);
    }

    public static void setDrawerIconScale(Context context, float drawerIconScale) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_drawer_icon_scale", drawerIconScale);
    }

    public static void setDockIconSize(Context context, float dockSize) {
        PrefsManager.getInstance(context).putFloatAsync(PrefsManager.getDefaultName(context), "pref_dock_icon_size", dockSize);
    }

    public static void setShortcutIntent(Context context, String category, String intentStr) {
        // The key is the category with "_shortcut_intent" appended, so each category has its own
        // slot; category "dock" would use "dock_shortcut_intent".
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), category + "_shortcut_intent", intentStr);
    }

    public static String getShortcutIntent(Context context, String category) {
        // With nothing stored the fallback is the URI form of an explicit Intent for Launcher, so
        // an unset category still yields a usable intent string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(category + "_shortcut_intent", new Intent(context, Launcher.class).toURI());
    }

    public static void setSideBarFavoriteApp(Context context, String favoriteApp) {
        PrefsManager.getInstance(context).putStringAsync(PrefsManager.getDefaultName(context), "pref_side_bar_favorite_app_pkg", favoriteApp);
    }

    /** Gesture and shortcut records kept as "::"-separated fields, five a record. */
    public static String getSavedEntries(Context context) {
        // Empty string, not null, when nothing has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_saved_entries", "");
    }

    public static void setSavedEntries(Context context, String entries) {
        // Written with apply(), which updates the in-memory value at once and writes to disk in
        // the background, unlike the commit() setters.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_saved_entries", entries).apply();
    }

    /** Whether the last removal of hidden apps' shortcuts from the desktop removed any. */
    public static void setHiddenShortcutsRemoved(Context context, boolean removed) {
        // Stored with apply(); only the flag is kept, not which shortcuts were removed.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hidden_shortcuts_removed", removed).apply();
    }

    /** Locked folders, stored as ":id;" tokens. */
    public static String getLockedFolderIds(Context context) {
        // Empty string when no folder is locked; folder 7 appears as the token ":7;".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_locked_folder_ids", "");
    }

    public static void setLockedFolderIds(Context context, String ids) {
        // Replaces the whole token string, so callers add or drop a single id by rewriting the
        // full string.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_locked_folder_ids", ids).apply();
    }

    /** Hidden folders, stored as ":id;" tokens. */
    public static String getHiddenFolderIds(Context context) {
        // Empty string when no folder is hidden; same ":id;" token form as the locked list.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hidden_folder_ids", "");
    }

    public static void setHiddenFolderIds(Context context, String ids) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_hidden_folder_ids", ids).apply();
    }

    /** Notes when an app was last installed. */
    public static void onAppAdded() {
        // Takes the application context from LauncherApplication instead of an argument; the time
        // is wall-clock milliseconds from System.currentTimeMillis, stored with apply().
        PreferenceManager.getDefaultSharedPreferences(com.s9.launcher.LauncherApplication.getAppContext()).edit()
                .putLong("pref_last_app_added_time", System.currentTimeMillis()).apply();
    }

    /** Notes when an app was last removed. */
    public static void onAppRemoved() {
        // Same pattern as onAppAdded, under the removal key, so the two times can be compared
        // directly.
        PreferenceManager.getDefaultSharedPreferences(com.s9.launcher.LauncherApplication.getAppContext()).edit()
                .putLong("pref_last_app_removed_time", System.currentTimeMillis()).apply();
    }
}

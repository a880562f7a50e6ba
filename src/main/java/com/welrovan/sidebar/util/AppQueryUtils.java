/*
 * Reads and writes device settings for the sidebar: screen brightness mode and level, and the
 * ringer mode. It keeps a flashlight flag in the default shared preferences, and it starts
 * activities for alarms, calculator, camera and given components. It also builds lists of launcher
 * activities. Every method is static, and the only state kept between calls is that preference.
 * getLaunchableApps takes the list from getLaunchableAppsCompat and reorders it by foreground time
 * over the past seven days when usage statistics can be read. getFavoriteApps resolves a
 * semicolon-separated list of flattened component names.
 */
package com.welrovan.sidebar.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.welrovan.sidebar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Device state and app queries for the sidebar panels.
 */
public final class AppQueryUtils {
    /**
     * The flag under this key is only what setFlashlightOn last stored, and it reads false before
     * any write.
     */
    private static final String PREF_LIGHT_STATE = "pref_side_bar_popular_app_light_state";
    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000; the 7L makes the whole
     * product a long.
     */
    private static final long USAGE_WINDOW = 7L * 24 * 60 * 60 * 1000;

    private AppQueryUtils() {
    }

    /**
     * The screen brightness on the 0-255 scale, or -1 while it is automatic.
     */
    public static int getBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // A missing mode setting counts as manual, so the code then falls through to reading the
        // stored level.
        if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        }
        // In manual mode with no stored level, 128 is returned, the middle of the 0-255 range.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * Automatic brightness, or manual brightness at the given 0-255 value.
     */
    public static void setSystemBrightness(ContentResolver resolver, int brightness, boolean automatic) {
        // In automatic mode the stored level is left as it is, and the brightness argument is
        // ignored.
        if (automatic) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // The level is written as given, with no clamping to 0-255.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * Before Android 6.0 every app may write the system brightness, so the window needs no
     * brightness of its own. From 6.0 that write needs a grant, and the window is set as well.
     */
    public static boolean isSystemBrightnessOnly() {
        // M is API level 23, so this is true only on API 22 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * The ringer as the sidebar counts it: 0 silent, 1 normal, 2 vibrate.
     */
    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The platform numbers silent 0, vibrate 1 and normal 2; here vibrate and normal swap
        // places, and any other value counts as normal.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return 0;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 2;
            default:
                return 1;
        }
    }

    public static boolean isFlashlightOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_LIGHT_STATE, false);
    }

    public static void setFlashlightOn(Context context, boolean on) {
        // apply writes to disk in the background, but a later read in the same process already
        // sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_LIGHT_STATE, on).apply();
    }

    /**
     * The activity showing the alarms, or null when no app handles it.
     */
    public static Intent getClockIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is returned unchanged only when some activity resolves it. It carries the
        // new-task flag so that it can be started from a non-activity context.
        return context.getPackageManager().resolveActivity(intent, 0) != null ? intent : null;
    }

    public static void openCalculator(Context context) {
        // The selector intent picks whatever app declares the calculator category; when none does,
        // startOrToast shows the failure toast.
        startOrToast(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    public static void openCamera(Context context) {
        startOrToast(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void launchApp(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The explicit component targets exactly one activity. Unlike startOrToast, nothing is
        // caught here, so a missing activity throws to the caller.
        intent.setComponent(new ComponentName(packageName, className));
        // Together with NEW_TASK, RESET_TASK_IF_NEEDED brings an app's existing task forward the
        // way a home-screen launch does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    private static void startOrToast(Context context, Intent intent) {
        // NEW_TASK is needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.operation_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The activities named in favorites, "package/class;package/class;", in that order. Entries
     * that no longer resolve are left out.
     */
    public static ArrayList<ResolveInfo> getFavoriteApps(Context context, String favorites) {
        ArrayList<ResolveInfo> apps = new ArrayList<>();
        // Null input gives an empty list that callers can still add to.
        if (favorites == null) {
            return apps;
        }
        PackageManager pm = context.getPackageManager();
        // split drops trailing empty strings, so a final ";" adds no entry. An empty middle entry,
        // as in "a/.A;;b/.B", has no slash, and unflattenFromString returns null for it, so it is
        // skipped.
        for (String entry : favorites.split(";")) {
            ComponentName component = ComponentName.unflattenFromString(entry);
            if (component != null) {
                // Resolving by component alone returns that activity only while it is installed.
                // Uninstalled entries are dropped, and duplicate entries are kept twice.
                ResolveInfo info = pm.resolveActivity(new Intent().setComponent(component), 0);
                if (info != null && info.activityInfo != null) {
                    apps.add(info);
                }
            }
        }
        return apps;
    }

    /**
     * Every other app's launcher activity, the most used in the past week first.
     */
    public static List<ResolveInfo> getLaunchableApps(Context context) {
        List<ResolveInfo> apps = getLaunchableAppsCompat(context);
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            // With no usage service, the list keeps the package manager's order.
            return apps;
        }
        long now = System.currentTimeMillis();
        final Map<String, UsageStats> usage;
        try {
            // Times are totalled per package over [now - 7 days, now]. An empty map, as returned
            // without usage access, leaves the order unchanged.
            usage = usm.queryAndAggregateUsageStats(now - USAGE_WINDOW, now);
        } catch (Exception e) {
            return apps;
        }
        if (usage != null && !usage.isEmpty()) {
            Collections.sort(apps, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo a, ResolveInfo b) {
                    // Comparing b before a sorts in descending order. For example, Maps at
                    // 3,600,000 ms comes before Camera at 60,000 ms. Packages missing from the map
                    // count as 0 and go last, and because the sort is stable, ties keep their
                    // earlier order.
                    return Long.compare(foregroundTime(usage, b), foregroundTime(usage, a));
                }
            });
        }
        return apps;
    }

    private static long foregroundTime(Map<String, UsageStats> usage, ResolveInfo info) {
        // The lookup is keyed by package, so several launcher activities of one package share one
        // time.
        UsageStats stats = usage.get(info.activityInfo.packageName);
        return stats == null ? 0 : stats.getTotalTimeInForeground();
    }

    /**
     * Every other app's launcher activity, in the package manager's order.
     */
    public static List<ResolveInfo> getLaunchableAppsCompat(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> all = context.getPackageManager().queryIntentActivities(intent, 0);
        List<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo info : all) {
            // Entries without activityInfo, and the sidebar's own package, are left out.
            if (info.activityInfo != null && !context.getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        return apps;
    }
}

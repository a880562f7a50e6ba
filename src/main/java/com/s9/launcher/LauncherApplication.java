/*
 * Sets up process-wide launcher state: a static background loader thread, a static reference to
 * the application object, and shared holders for search results, an icon map and a flag map that
 * other code reads and swaps through getters and setters. onCreate first configures the charging
 * and offer services, then runs the full launcher setup only when the current process is the main
 * one named after the package. On a new install that setup records version info, grid defaults and
 * first-run settings; otherwise it runs the upgrade check. getInstance and getAppContext return
 * null until onCreate has run.
 */
package com.s9.launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.galtanix.model.ChargingModel;
import com.galtanix.model.MobiOfferService;
import com.example.search.SearchDataProvider;
import com.example.search.model.SearchItem;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.lib.ch.ChargingVersionService;
import com.s9.analytics.EventLogger;
import com.s9.launcher.alive.AliveJobService;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.debug.DebugLog;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;
import com.midelor.prefs.PrefsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.a.a.a.i;

public class LauncherApplication extends Application implements SearchDataProvider {
    /**
     * Started once in the static block, so every task posted through postToLoader runs in order on
     * this single background thread for the life of the process.
     */
    private static final HandlerThread loaderThread = new HandlerThread("launcher-loader");
    private static final Handler loaderHandler;
    private static Context appContext;
    public static String appTag;
    private ArrayList<SearchItem> searchResults = new ArrayList<>();
    private Map<Integer, Drawable> iconCache = new HashMap<>();
    private Map<Integer, Boolean> flagMap = new HashMap<>();
    private i helper = null;

    static {
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    /**
     * Reads true until markNotNewInstall stores false; onCreate reads the same key directly and
     * never clears it itself.
     */
    public static Boolean isNewInstall(Context context) {
        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_new_install", true));
    }

    /**
     * The runnable runs on the loader thread, not the caller's thread, after any tasks posted
     * before it.
     */
    public static void postToLoader(Runnable runnable) {
        loaderHandler.post(runnable);
    }

    /**
     * Casts the stored context, which onCreate sets to this application object, so before onCreate
     * this returns null.
     */
    public static LauncherApplication getInstance() {
        return (LauncherApplication) appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void markNotNewInstall(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false).commit();
    }

    @Override
    public final ArrayList<SearchItem> getSearchItems() {
        return this.searchResults;
    }

    /**
     * Copies the given items into the existing list instead of replacing it, so any holder of the
     * list from getSearchItems sees the new contents; a null argument makes addAll throw.
     */
    public final void setSearchResults(ArrayList<SearchItem> arrayList) {
        if (this.searchResults != null) {
            this.searchResults.clear();
            this.searchResults.addAll(arrayList);
        }
    }

    /**
     * The old map is emptied before the field switches to the caller's map, so code still holding
     * the previous map from getFlagMap sees it cleared; the new map is kept by reference.
     */
    public final void setFlagMap(Map<Integer, Boolean> map) {
        if (this.flagMap.size() != 0) {
            this.flagMap.clear();
        }
        this.flagMap = map;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    /**
     * Same swap as setFlagMap: the previous map is cleared, then the given map is stored by
     * reference.
     */
    public final void setIconCache(Map<Integer, Drawable> map) {
        if (this.iconCache.size() != 0) {
            this.iconCache.clear();
        }
        this.iconCache = map;
    }

    public final Map<Integer, Boolean> getFlagMap() {
        return this.flagMap;
    }

    public final Map<Integer, Drawable> getIconCache() {
        return this.iconCache;
    }

    public final i getHelper() {
        return this.helper;
    }

    @Override
    public void onCreate() {
        int myPid;
        boolean equals;
        try {
            // Loads the AsyncTask class early on the main thread; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable th) {
        }
        try {
            // Runs before super.onCreate and before appContext is set; any exception is swallowed
            // so startup continues.
            LauncherProvider.loadConfigFromAssets(this, false);
        } catch (Exception e) {
        }
        super.onCreate();
        appContext = this;
        // Service endpoints and product names are set here in every process, before the
        // main-process check, so they are in place before the services are started below.
        ChargingVersionService.setControlVersionUrl("");
        ChargingVersionService.setControlCommonUrl("");
        if (Utilities.isLauncherPBuild) {
            ChargingVersionService.setCommonProduct("super", "p");
        } else {
            ChargingVersionService.setCommonProduct("super", "s9");
        }
        MobiOfferService.setConfig("s9_launcher", "pids9", "s9_launcher_battery_charging", "pids9t", "pids9c", "pids9o");
        // This pid is matched against the running process list to find this process's name.
        myPid = Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) getSystemService("activity")).getRunningAppProcesses();
        // Only the main process (named after the package) runs the full setup below
        equals = false;
        // If the list is null or has no entry for this pid, equals stays false and the whole setup
        // block is skipped.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == myPid) {
                    equals = getPackageName().equals(runningAppProcessInfo.processName);
                    break;
                }
            }
        }
        if (equals) {
            if (ChargingVersionService.isLoadVersionData(appContext)) {
                ChargingVersionService.startService(appContext);
            }
            if (MobiOfferService.shouldLoad(appContext)) {
                try {
                    MobiOfferService.load(appContext, MobiOfferService.getLoadParams(appContext));
                } catch (Exception e2) {
                }
            }
            ChargingModel.init(appContext);
            EventLogger.logEvent(getApplicationContext(), "launcher_process_start");
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // For example 1080 x 1920 px at 480 dpi gives sqrt(1080² + 1920²) ≈ 2203 px, and 2203
            // / 480 ≈ 4.59 inches, which is above 4, so isSmallScreen is false.
            int i = displayMetrics.densityDpi;
            // Screen diagonal in inches; small screens get a 4-row desktop grid
            if (((float) Math.sqrt((double) ((displayMetrics.widthPixels * displayMetrics.widthPixels) + (displayMetrics.heightPixels * displayMetrics.heightPixels)))) / ((float) i) <= 4.0f) {
                Launcher.isSmallScreen = true;
            } else {
                Launcher.isSmallScreen = false;
            }
            // Read once here and used by both new-install blocks below; nothing in this method
            // sets it to false.
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_new_install", true);
            if (z) {
                // myPid is reused to hold the app's version code, stored as both the primary and
                // the default primary version along with the current install time.
                myPid = IntentUtils.getVersionCode(appContext);
                PrefsManager instance = PrefsManager.getInstance(this);
                String defaultName = PrefsManager.getDefaultName(this);
                instance.putInt(defaultName, "key_primary_version", myPid).putInt(defaultName, "key_default_primary_version", myPid).putLong(defaultName, "key_current_version_install_time", System.currentTimeMillis());
                // Small screens get 4 rows whatever the resource says; the column count always
                // comes from resources.
                PreferenceUtils.setDesktopGridRowSizeDefault(this, Launcher.isSmallScreen ? 4 : getResources().getInteger(R.integer.config_desktop_grid_new_row));
                PreferenceUtils.setDesktopGridColumnSizeDefault(this, getResources().getInteger(R.integer.config_desktop_grid__new_column));
                PreferenceUtils.clearMissedCallCount(this);
                PreferenceUtils.clearMissedCallCountDefault(this);
                PreferenceUtils.clearUnreadSmsCount(this);
                PreferenceUtils.clearUnreadSmsCountDefault(this);
                // Commits the values put on the same preferences name above.
                instance.commit(defaultName);
            }
            if (z) {
                PreferenceUtils.setFirstRunWelcome(this, true);
                PreferenceUtils.disableSwipeLeftDefault(this);
                PreferenceUtils.disableSwipeLeft(this);
                if (Utilities.isLauncherPBuild) {
                    // Each new install on these builds picks one of two themes with even odds and
                    // logs an event naming the one chosen.
                    if (new Random().nextBoolean()) {
                        PreferenceUtils.setThemePackageName(this, "com.s9.launcher.androidN_1");
                        EventLogger.logEvent(this, "default_theme_abtest_newuser_circle_theme");
                    } else {
                        EventLogger.logEvent(this, "default_theme_abtest_newuser_p_theme");
                        PreferenceUtils.setThemePackageName(this, "com.s9.launcher.androidL");
                    }
                }
                // The wakeup job is only scheduled on API level 21 and up.
                if (Build.VERSION.SDK_INT >= 21) {
                    AliveJobService.scheduleWakeupJob(appContext);
                }
            } else {
                // Existing installs take this path instead; its result is not used.
                IntentUtils.isVersionUpgraded(this);
            }
            // The context is handed over before the first getInstance call here.
            LauncherAppState.setContext(this);
            LauncherAppState.getInstance();
            // The debug log is opened only when the help-to-debug setting is on and the log is not
            // already open; an IOException is printed and startup goes on.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_help_to_debug", false) && !DebugLog.isOpen()) {
                try {
                    DebugLog.open(this);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            FavoriteStore.getInstance(this);
        }
        // These lines and the final event run in every process, including those that skipped the
        // main-process setup above.
        com.galtanix.core.ChargingCore.init(getApplicationContext());
        this.helper = new i(this, new HelperConfiguration(this));
        EventLogger.logEvent(this, "default_theme_abtest_app_oncreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Termination is forwarded to the shared launcher state after the framework call.
        LauncherAppState.getInstance().onTerminate();
    }
}

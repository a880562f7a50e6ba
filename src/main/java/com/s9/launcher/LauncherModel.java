/*
 * Holds the launcher's in-memory model of desktop, hotseat, folder and app items and keeps it in
 * step with the favorites database and with package, locale and configuration broadcasts. Database
 * writes and loader work go through one background HandlerThread: runOnWorkerThread runs a task
 * inline when already on that thread and posts it otherwise, while runOnMainThread posts back
 * through a DeferredHandler. Static sBg collections, guarded by sBgLock, mirror the stored items
 * by id, folder and screen. startLoader builds a CallbackHolder and either binds one page at once,
 * when the workspace and all apps are already loaded, or posts it to the worker; resetLoadedState
 * and stopLoader stop it under mLock.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.s9.cache.AppNameDb;
import com.s9.cache.TextSplitter;
import com.s9.launcher.compat.ActivityEntry;
import com.s9.launcher.compat.ActivityResolver;
import com.s9.launcher.compat.AppSource;
import com.s9.launcher.compat.IconCache;
import com.s9.launcher.compat.WidgetProviderLoader;
import com.s9.launcher.data.LabeledItem;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.FileUtils;
import com.s9.launcher.util.GestureStringUtils;
import com.s9.launcher.util.IntentUtils;
import com.s9.launcher.util.TextConverter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Per-instance state covers the loader task, callbacks, theme flags and ad flags; the item
 * collections are static, so they are shared by every static helper below and outlive any one
 * instance of the model.
 */
public class LauncherModel extends BroadcastReceiver {
    static final String TAG = "Launcher.Model";

    private final boolean mAppsCanBeOnRemoveableStorage;
    final LauncherAppState mApp;

    /**
     * Guards mCallbacks and mLoaderTask in initialize, startLoader, resetLoadedState, stopLoader
     * and isLoadingWorkspace; stopLoaderLocked expects its caller to already hold it.
     */
    final Object mLock = new Object();
    /**
     * runOnMainThread posts through this handler when called from the worker thread;
     * bindRemainingSynchronousPages queues idle runnables on it, and
     * unbindItemInfosAndClearQueuedBindRunnables cancels everything still queued.
     */
    DeferredHandler mHandler = new DeferredHandler();

    /**
     * The current loader, replaced on each startLoader call; findVacantSlot notifies on it so a
     * loader waiting on its own monitor wakes up and lets the flush task run.
     */
    CallbackHolder mLoaderTask;
    static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        // The thread must be started before sWorker is built on the next field, because
        // HandlerThread.getLooper returns null for a thread that is not alive; the static block
        // runs first since it comes earlier in the source.
        sWorkerThread.start();
    }
    /**
     * One handler on one thread, so every posted task runs alone and in posting order;
     * moveItemInDatabase relies on this so its position update lands before ItemMovedTask.
     */
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    boolean mIsLoaderTaskRunning;
    /**
     * Set by findVacantSlot on the calling thread before it blocks and reset by
     * clearFlushingWorkerThread; volatile so a write from one thread is seen by the others without
     * taking a lock.
     */
    volatile boolean mFlushingWorkerThread = false;

    /**
     * Together with mAllAppsLoaded this decides whether startLoader can bind a page synchronously;
     * resetLoadedState clears it every time, and clears mAllAppsLoaded only on request.
     */
    boolean mWorkspaceLoaded = false;
    boolean mAllAppsLoaded = false;

    /**
     * Held weakly so the model does not keep the callbacks object alive; every reader calls get()
     * and treats a null result as having no callbacks.
     */
    WeakReference<ModelCallbacks> mCallbacks;

    public AppListModel allAppsList;
    public ModelLoader mModelLoader;

    // Runnables waiting to be bound on the main thread once the synchronous page is done
    static final ArrayList<Runnable> sDeferredBindRunnables = new ArrayList<Runnable>();

    /**
     * Guards the sBg collections in updateItemArrays and unbindWorkspaceItemsOnMainThread, which
     * take snapshots or change them only while holding it.
     */
    static final Object sBgLock = new Object();
    public static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<>();
    static final ArrayList<SpecialItemInfo> sBgSpecialItems = new ArrayList<>();
    /**
     * Maps each item id to the model's own object for that item; the component and package filters
     * search its values, and checkItemInfoLocked compares callers' objects against it.
     */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<>();
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<>();
    // Folders that live in the app drawer (container -200)
    static final HashMap<Long, FolderInfo> sBgDrawerFolders = new HashMap<>();

    static ArrayList<Object> sWidgetsAndShortcuts;

    /** Set when all apps were loaded while no callbacks were there to take them. */
    static boolean loadAllAppsFailed;

    /**
     * queueIconToBeChecked stores each queued shortcut here with the icon blob read from its
     * database row, keyed by the ShortcutInfo object itself.
     */
    static final HashMap<Object, byte[]> sBgDbIconCache = new HashMap<>();

    /**
     * Screen ids in display order; indexOfScreenId searches it linearly and addScreenId appends to
     * its end.
     */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<>();
    /**
     * Cleared and rebuilt by updateWidgetProviderMap on every getSortedWidgetsAndShortcuts call,
     * so it reflects only the most recent provider query.
     */
    static final HashMap<String, List<AppWidgetProviderInfo>> sWidgetProvidersByPackage = new HashMap<>();

    /**
     * initialize resets this to false each time new callbacks are attached.
     */
    public static boolean sWorkspaceBindDone = false;
    public static final Comparator<AppInfo> APP_INSTALL_TIME_COMPARATOR = new AppInstallTimeComparator();
    public static final Comparator<AppInfo> APP_UPDATE_TIME_COMPARATOR = new AppUpdateTimeComparator();

    ActivityResolver mActivityResolver;

    final IconCache mIconCache;

    private Bitmap mDefaultIcon;

    protected int mPreviousConfigMcc;

    /**
     * The three name arrays are parallel by index: under the round theme mThemeIconNames[i] is
     * replaced by mRoundThemeIconNames[i], and under either S theme by mSThemeIconNames[i].
     */
    public String[] mThemeIconNames = {
            "desktop_theme",
            "launcher_setting"
    };
    public String[] mRoundThemeIconNames = {
            "theme_round_theme",
            "theme_round_launcher_setting"
    };

    public String[] mSThemeIconNames = {
            "desktop_theme",
            "launcher_setting"
    };

    public String[] mBuiltinIconNames = {
            "desktop_theme",
            "app_picks",
            "setting",
            "tool_box_app_manage",
            "tool_box_data_usage",
            "ic_max_menu",
            "ic_mswipe",
            "ic_battery_icon"
    };

    private String mThemeFileName;
    /**
     * The constructor sets at most one of the first three flags, depending on which theme package
     * is stored in preferences; any other package leaves them all false.
     */
    boolean mIsAndroidNTheme = false;
    private boolean mIsAndroidSTheme = false;
    boolean mIsAndroidSUnityTheme = false;
    boolean mIsCustomTheme = false;

    /**
     * Read once in the constructor from preferences, so a change to these settings is only picked
     * up by a new model instance.
     */
    boolean mAdAppPickEnabled;
    boolean mAdAppEnabled;
    boolean mAdShuffleEnabled;
    private boolean mAdWidgetEnabled;

    LauncherModel(LauncherAppState appState, ModelLoader modelLoader, LoaderCallbacks callbacks) {
        Context context = LauncherAppState.getContext();
        mAppsCanBeOnRemoveableStorage = Environment.isExternalStorageRemovable();
        mApp = appState;
        allAppsList = new AppListModel(modelLoader, callbacks);
        mModelLoader = modelLoader;
        mActivityResolver = ActivityResolver.getInstance(context);
        mIconCache = IconCache.getInstance(context);
        // Fallback bitmap for shortcuts whose own icon cannot be loaded; the shortcut builders
        // below set usingDefaultIcon whenever they fall back to it.
        mDefaultIcon = Utilities.createIconBitmap(mModelLoader.getFallbackIcon(), context);
        // Baseline mobile country code; onReceive reloads on a configuration change only when the
        // current mcc differs from this value.
        mPreviousConfigMcc = context.getResources().getConfiguration().mcc;
        mThemeFileName = PreferenceUtils.getThemeFileName(context);
        String currTheme = PreferenceUtils.getThemePackageName(context);

        if (TextUtils.equals("com.s9.launcher.androidN_1", currTheme)) {
            mIsAndroidNTheme = true;
        } else if (TextUtils.equals("com.s9.launcher.android.S", currTheme)) {
            mIsAndroidSTheme = true;
        } else if (TextUtils.equals("com.s9.launcher.android.S.unity", currTheme)) {
            mIsAndroidSUnityTheme = true;
        }

        // For premium users mAdAppPickEnabled keeps its default of false, while the other three ad
        // flags are read from preferences either way.
        if (!IntentUtils.isPremiumUser(context)) {
            mAdAppPickEnabled = PreferenceUtils.isAdVisible(context, "ad_desk_apppick_afthour_0100");
        }

        mAdAppEnabled = PreferenceUtils.isAdVisible(context, "ad_desk_app_afthour_0100");
        mAdShuffleEnabled = PreferenceUtils.isAdVisible(context, "ad_desk_shuffle_afthour_0100");
        mAdWidgetEnabled = PreferenceUtils.isAdVisible(context, "ad_desk_widget_afthour_0100");
        // commit() writes the preference synchronously on the constructing thread before the
        // constructor returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("bindAllApps_calback_null", 1).commit();
    }

    /**
     * Keeps the low 8 bits of each argument and packs them high to low; for example (1, 2, 3, 4)
     * gives 0x01020304, and an argument of 256 contributes 0 because only its low byte survives.
     */
    static int packFourBytes(long i, long j, int k, int i1) {
        return ((int) i & 255) << 24 | ((int) j & 255) << 16 | (k & 255) << 8 | i1 & 255;
    }

    /**
     * The reference test covers two nulls or the same boxed object, and equals covers equal values
     * in different boxes. An id that is not in the list also returns 0, the same as the first
     * screen.
     */
    public static int indexOfScreenId(Long screenId) {
        for (int i = 0; i < sBgWorkspaceScreens.size(); i++) {
            Long current = sBgWorkspaceScreens.get(i);
            if (current == screenId || (current != null && current.equals(screenId))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Uses the activity's package and class when activityInfo is set, otherwise the service's; a
     * ResolveInfo with neither would fail on serviceInfo.
     */
    static ComponentName getComponentNameFromResolveInfo(ResolveInfo info) {
        return info.activityInfo != null ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /**
     * A null blob fails on data.length inside the try, and any decode or resize exception is
     * swallowed, so callers get null and must fall back to another icon.
     */
    static Bitmap loadBitmapFromCursor(Cursor cursor, int iconIndex, Context context) {
        byte[] data = cursor.getBlob(iconIndex);
        Bitmap bitmap = null;
        try {
            bitmap = Utilities.fitToIconSize(BitmapFactory.decodeByteArray(data, 0, data.length), context);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static Looper getLoaderLooper() {
        return sWorkerThread.getLooper();
    }

    /**
     * Finds the first screen, starting at the given depth, with a free 1x1 cell on the desktop.
     */
    static Pair<Long, int[]> findVacantSlot(final Context context,
            final int curScreenDepth, final ArrayList<Long> mScreenIds) {
        final LauncherAppState app = LauncherAppState.getInstance();
        final LauncherModel model = app.getModel();
        // The whole search holds the app's monitor, so concurrent callers run one at a time and a
        // second caller starts only after the first has finished scanning.
        synchronized (app) {
            // Off the worker thread, the caller first waits for every task already queued there,
            // so the rows read below include writes that were posted but not yet run.
            if (sWorkerThread.getThreadId() != android.os.Process.myTid()) {
                // Wait until all queued work on the worker thread has been flushed
                model.mFlushingWorkerThread = true;
                final FlushWorkerTask r = new FlushWorkerTask(model);
                // Posting while holding r's monitor means any notify on r from the worker can only
                // happen once r.wait() has released that monitor, so the wakeup cannot be missed.
                synchronized (r) {
                    runOnWorkerThread(r);
                    if (model.mLoaderTask != null) {
                        synchronized (model.mLoaderTask) {
                            model.mLoaderTask.notify();
                        }
                    }
                    boolean notfinished = true;
                    // An InterruptedException only leaves notfinished true, so the loop waits
                    // again; the caller keeps blocking until r is actually notified.
                    while (notfinished) {
                        try {
                            r.wait();
                            notfinished = false;
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }

            // Rows are read fresh from the database for every call rather than taken from
            // sBgWorkspaceItems, and every screen below is checked against this one list.
            final ArrayList<ItemInfo> ita = loadWorkspaceItems(context);
            // Starting depth is clamped to the list size; a depth at or past the end skips the
            // loop and the method returns null.
            int i = Math.min(curScreenDepth, mScreenIds.size());
            final int count = mScreenIds.size();
            for (; i < count; i++) {
                final int[] tmpCoordinates = new int[2];
                final long screenId1 = mScreenIds.get(i).longValue();

                final int[] farr = new int[2];
                DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
                int xCount = (int) profile.numColumns;
                farr[0] = xCount;
                int yCount = (int) profile.numRows;
                farr[1] = yCount;
                boolean[][] occupied = new boolean[farr[0]][farr[1]];
                for (int j = 0; j < ita.size(); j++) {
                    ItemInfo r = ita.get(j);
                    // Only items with container -100 on the screen being checked mark cells; items
                    // in other containers and on other screens are ignored.
                    if (r.container == -100L && r.screen == screenId1) {
                        int x = r.cellX;
                        int y = r.cellY;
                        int spanH = r.spanX;
                        int spanW = r.spanY;
                        // Marks cells from the item's origin across its span, stopping at the grid
                        // edge; for example cellX 3 with spanX 2 on a 4-column grid marks only
                        // column 3, and a negative origin marks nothing.
                        for (int k = x; k >= 0 && k < (x + spanH) && k < xCount; k++) {
                            for (int l = y; l >= 0 && l < (y + spanW) && l < yCount; l++) {
                                occupied[k][l] = true;
                            }
                        }
                    }
                }

                // Asks for a single 1x1 cell; the first screen from the starting depth that has
                // one wins, returning its id and the cell in tmpCoordinates.
                if (CellLayout.findVacantCell(tmpCoordinates, 1, 1, xCount, yCount, occupied)) {
                    return new Pair<>(mScreenIds.get(i), tmpCoordinates);
                }
            }
            return null;
        }
    }

    public static FolderInfo getFolder(long folderId) {
        return sBgFolders.get(folderId);
    }

    /**
     * Returns null when no row matches; otherwise the FolderInfo comes from the supplied map, so
     * an existing entry for the id is reused and overwritten with the row's values.
     */
    static FolderInfo loadFolder(Context context, HashMap<Long, FolderInfo> map, long folderId) {
        Cursor c = context.getContentResolver().query(
                Favorites.CONTENT_URI,
                null,
                "_id=? and (itemType=? or itemType=? or itemType=?)",
                new String[]{String.valueOf(folderId), "2", "-4"},
                null);
        FolderInfo folderInfo;
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            int titleIndex = c.getColumnIndexOrThrow("title");
            int containerIndex = c.getColumnIndexOrThrow("container");
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int cellXIndex = c.getColumnIndexOrThrow("cellX");
            int cellYIndex = c.getColumnIndexOrThrow("cellY");
            int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            int iconIndex = c.getColumnIndexOrThrow("icon");
            folderInfo = null;
            // Item type -4 goes through getOrCreateAppFolder, which tags new entries with type -4,
            // and type 2 through getOrCreateFolder.
            switch (c.getInt(itemTypeIndex)) {
                case -4:
                    folderInfo = getOrCreateAppFolder(map, folderId);
                    break;
                case 2:
                    folderInfo = getOrCreateFolder(map, folderId);
                    break;
                default:
                    break;
            }
            folderInfo.title = c.getString(titleIndex);
            folderInfo.id = folderId;
            folderInfo.container = c.getInt(containerIndex);
            folderInfo.screen = c.getInt(screenIndex);
            folderInfo.cellX = c.getInt(cellXIndex);
            folderInfo.cellY = c.getInt(cellYIndex);
            folderInfo.hasCustomIcon = false;

            // Only icon type 2 gives a custom icon; for any other type hasCustomIcon stays false
            // and iconBitmap is left as it was.
            if (c.getInt(iconTypeIndex) == 2) {
                folderInfo.hasCustomIcon = true;
                folderInfo.iconBitmap = loadBitmapFromCursor(c, iconIndex, context);
            }
        } finally {
            // Closing in finally also covers the early return for an empty cursor and any
            // exception from the column lookups.
            c.close();
        }
        return folderInfo;
    }

    /**
     * Builds a shortcut from a database row, preferring an icon from the current theme folder.
     */
    private ShortcutInfo getShortcutInfoFromCursor(Cursor cursor, Context context, int iconTypeIndex,
            int iconPackageIndex, int iconResourceIndex, int iconIndex, int titleIndex, Intent intent) {
        // Item type 1 is set here; the icon chain below decides customIcon and usingDefaultIcon,
        // which queueIconToBeChecked later reads.
        Bitmap icon = null;
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.title = cursor.getString(titleIndex);
        // Icon type 0 loads a named resource from a package, type 1 decodes the stored blob, and
        // any other type goes straight to the default icon.
        switch (cursor.getInt(iconTypeIndex)) {
            case 0: {
                String packageName = cursor.getString(iconPackageIndex);
                String resourceName = cursor.getString(iconResourceIndex);
                PackageManager packageManager = context.getPackageManager();
                info.customIcon = false;
                boolean themeIconLoaded = false;
                // A theme icon is tried first only when a theme file name is set, the theme folder
                // exists and the shortcut's intent data has a host; the host picks one image file
                // inside that folder.
                if (!TextUtils.isEmpty(mThemeFileName)) {
                    String themePath = PreferenceUtils.themeFolderPath + mThemeFileName;
                    File themeDir = new File(themePath);
                    Uri data = intent.getData();
                    if (data != null && data.getHost() != null && themeDir.exists()) {
                        String host = data.getHost();
                        String iconPath = null;
                        switch (host) {
                            case "kk_theme":
                                iconPath = themePath + "/desktop_theme.png";
                                break;
                            case "kk_setting":
                                iconPath = themePath + "/setting.png";
                                break;
                            case "kk_tool_box":
                                iconPath = themePath + "/tool_box.png";
                                break;
                            case "kk_picks":
                                iconPath = themePath + "/app_picks.png";
                                break;
                            case "kk_launcher_custompageview":
                                iconPath = themePath + "/allapps.png";
                                break;
                            case "kk_apps_manager":
                                iconPath = themePath + "/ic_tool_box_app_manage.png";
                                break;
                            case "kk_usage_data":
                                iconPath = themePath + "/ic_tool_box_data_usage.png";
                                break;
                            case "kk_help":
                                iconPath = themePath + "/ic_user_guide.png";
                                break;
                            default:
                                break;
                        }
                        // When the mapped file exists, the icon is built from it and the method
                        // returns at once, so the resource lookup and later fallbacks are skipped;
                        // iconBitmap is already set at that point.
                        if (iconPath != null && FileUtils.exists(iconPath)) {
                            info.iconBitmap = Utilities.createIconBitmap(new BitmapDrawable(iconPath), context);
                            themeIconLoaded = true;
                        }
                    }
                }
                if (themeIconLoaded) {
                    return info;
                }
                try {
                    Resources resources = packageManager.getResourcesForApplication(packageName);
                    if (resources != null) {
                        // Only the first listed name found in the resource name is replaced; for
                        // example under the round theme a name containing desktop_theme becomes
                        // the same name with theme_round_theme in its place.
                        if (mIsAndroidNTheme) {
                            for (int i = 0; i < mThemeIconNames.length; i++) {
                                if (resourceName.contains(mThemeIconNames[i])) {
                                    resourceName = resourceName.replace(mThemeIconNames[i], mRoundThemeIconNames[i]);
                                    break;
                                }
                            }
                        } else if (mIsAndroidSTheme || mIsAndroidSUnityTheme) {
                            for (int i = 0; i < mThemeIconNames.length; i++) {
                                if (resourceName.contains(mThemeIconNames[i])) {
                                    resourceName = resourceName.replace(mThemeIconNames[i], mSThemeIconNames[i]);
                                    break;
                                }
                            }
                        }
                        // getIdentifier is given the full package:type/name string with null type
                        // and package, so resourceName must be fully qualified.
                        int id = resources.getIdentifier(resourceName, null, null);
                        Drawable drawable = mModelLoader.getFullResIcon(resources, id);
                        icon = Utilities.createIconBitmap(mModelLoader.getThemedIcon(drawable,
                                info.title == null ? "" : info.title.toString()), context);
                        // These three resources get the base icon mask, unless the row's stored
                        // intent URI mentions one of the listed packages, in which case the themed
                        // icon is kept as is.
                        if ("com.s9.launcher:drawable/picks_kk_sms".equals(resourceName)
                                || "com.s9.launcher:drawable/picks_kk_dialer".equals(resourceName)
                                || "com.s9.launcher:drawable/ic_kk_applock".equals(resourceName)) {
                            String intentUri = cursor.getString(cursor.getColumnIndex("intent"));
                            if (!intentUri.contains("com.s9.dialer") && !intentUri.contains("com.s9.contacts")
                                    && !intentUri.contains("com.s9.ms")) {
                                icon = Utilities.applyBaseIconMask(context, icon);
                            }
                        }
                    } else {
                        icon = null;
                    }
                } catch (Exception e) {
                }
                // Fallback order for type 0: themed resource, then the stored blob, then the
                // default icon; any exception while loading the resource just leaves icon null for
                // the next step.
                if (icon == null) {
                    icon = loadBitmapFromCursor(cursor, iconIndex, context);
                }
                if (icon == null) {
                    icon = Bitmap.createBitmap(mDefaultIcon);
                    info.usingDefaultIcon = true;
                }
                break;
            }
            // A blob that cannot be decoded gives the default icon and skips the masks; a decoded
            // blob is marked custom and gets the round mask or the icon base depending on the
            // theme flag.
            case 1:
                icon = loadBitmapFromCursor(cursor, iconIndex, context);
                if (icon == null) {
                    icon = Bitmap.createBitmap(mDefaultIcon);
                    info.customIcon = false;
                    info.usingDefaultIcon = true;
                    break;
                }
                if (mIsAndroidNTheme) {
                    icon = Utilities.applyThemeRoundMask(context, icon);
                } else if (mIsAndroidSUnityTheme) {
                    icon = Utilities.applyIconBase(context, icon);
                }
                info.customIcon = true;
                break;
            default:
                icon = Bitmap.createBitmap(mDefaultIcon);
                info.usingDefaultIcon = true;
                info.customIcon = false;
                break;
        }
        info.iconBitmap = icon;
        return info;
    }

    /**
     * Static bridge so code without a LauncherModel reference in scope can reach the instance
     * method through a passed-in model.
     */
    static ShortcutInfo loadShortcutInfo(LauncherModel model, Cursor cursor, Context context, int iconTypeIndex,
            int iconPackageIndex, int iconResourceIndex, int iconIndex, int titleIndex, Intent intent) {
        return model.getShortcutInfoFromCursor(cursor, context, iconTypeIndex, iconPackageIndex, iconResourceIndex,
                iconIndex, titleIndex, intent);
    }

    /**
     * The result mixes AppWidgetProviderInfo entries, ResolveInfo entries for activities handling
     * CREATE_SHORTCUT and the special widget items, all sorted by AppLabelComparator.
     */
    public static ArrayList<Object> getSortedWidgetsAndShortcuts(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<AppWidgetProviderInfo> widgets = WidgetProviderLoader.getInstance(context).getAllProviders();
        // Walking from the end lets entries be removed by index without skipping the one after
        // each removal; providers from one specific package are dropped.
        for (int i = widgets.size() - 1; i >= 0; i--) {
            if (widgets.get(i).provider != null
                    && TextUtils.equals(widgets.get(i).provider.getPackageName(), "com.huawei.android.totemweatherwidget")) {
                widgets.remove(i);
            }
        }
        ArrayList<Object> widgetsAndShortcuts = new ArrayList<>();
        widgetsAndShortcuts.addAll(widgets);
        // The per-package provider map is rebuilt from the filtered list, so the dropped package
        // never appears in it.
        updateWidgetProviderMap(widgets);
        Intent shortcutsIntent = new Intent("android.intent.action.CREATE_SHORTCUT");
        // A failed shortcut query is logged and the list keeps the widgets and the special items.
        try {
            widgetsAndShortcuts.addAll(packageManager.queryIntentActivities(shortcutsIntent, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        widgetsAndShortcuts.addAll(SpecialWidgets.getWidgetItems());
        Collections.sort(widgetsAndShortcuts, new AppLabelComparator(context));
        return widgetsAndShortcuts;
    }

    static ArrayList<ItemInfo> getItemInfoForComponentName(LauncherModel model, ComponentName name) {
        ComponentNameFilter filter = new ComponentNameFilter(model, name);
        return filterItemInfos(sBgItemsIdMap.values(), filter);
    }

    static ArrayList<ItemInfo> getItemInfoForPackageName(LauncherModel model, String packageName) {
        PackageNameFilter filter = new PackageNameFilter(model, packageName);
        return filterItemInfos(sBgItemsIdMap.values(), filter);
    }

    /**
     * Shortcuts and special items at top level are passed to the filter with a null folder, folder
     * contents with their folder. Items without a component or provider are skipped. The HashSet
     * drops duplicates, so the returned order is not defined.
     */
    static ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, ItemInfoFilter filter) {
        HashSet<ItemInfo> filtered = new HashSet<>();
        for (ItemInfo info : infos) {
            if (info instanceof ShortcutInfo) {
                ShortcutInfo shortcut = (ShortcutInfo) info;
                ComponentName component = shortcut.intent.getComponent();
                if (component != null && filter.filterItem(null, shortcut, component)) {
                    filtered.add(shortcut);
                }
                continue;
            }
            if (info instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) info;
                for (ShortcutInfo shortcut : folder.contents) {
                    ComponentName component = shortcut.intent.getComponent();
                    if (component != null && filter.filterItem(folder, shortcut, component)) {
                        filtered.add(shortcut);
                    }
                }
                continue;
            }
            if (info instanceof SpecialItemInfo) {
                SpecialItemInfo special = (SpecialItemInfo) info;
                ComponentName provider = special.providerName;
                if (provider != null && filter.filterItem(null, special, provider)) {
                    filtered.add(special);
                }
            }
        }
        return new ArrayList<>(filtered);
    }

    /**
     * A different object stored under the same id is accepted when both are shortcuts matching on
     * title, intent filter, id, type, container, screen, cell and span, and on dropPos (both null,
     * or equal first two values). An exception during the comparison, such as a null title, falls
     * through to the mismatch path.
     */
    static void checkItemInfoLocked(long itemId, ItemInfo item, StackTraceElement[] stackTrace) {
        ItemInfo modelItem = sBgItemsIdMap.get(itemId);
        if (modelItem != null && item != modelItem) {
            if (modelItem instanceof ShortcutInfo && item instanceof ShortcutInfo) {
                ShortcutInfo modelShortcut = (ShortcutInfo) modelItem;
                ShortcutInfo shortcut = (ShortcutInfo) item;
                try {
                    if (modelShortcut.title.toString().equals(shortcut.title.toString())
                            && modelShortcut.intent.filterEquals(shortcut.intent)
                            && modelShortcut.id == shortcut.id
                            && modelShortcut.itemType == shortcut.itemType
                            && modelShortcut.container == shortcut.container
                            && modelShortcut.screen == shortcut.screen
                            && modelShortcut.cellX == shortcut.cellX
                            && modelShortcut.cellY == shortcut.cellY
                            && modelShortcut.spanX == shortcut.spanX
                            && modelShortcut.spanY == shortcut.spanY) {
                        if (modelShortcut.dropPos == null && shortcut.dropPos == null) {
                            return;
                        }
                        if (modelShortcut.dropPos != null && shortcut.dropPos != null
                                && modelShortcut.dropPos[0] == shortcut.dropPos[0]
                                && modelShortcut.dropPos[1] == shortcut.dropPos[1]) {
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The mismatch path builds a RuntimeException that names both items and, when given,
            // carries the stack captured at the caller.
            String msg = new StringBuilder("item: ").append(item != null ? item.toString() : "null")
                    .append("modelItem: ").append(modelItem != null ? modelItem.toString() : "null")
                    .append("Error: ItemInfo passed to checkItemInfo doesn't match original").toString();
            RuntimeException e = new RuntimeException(msg);
            if (stackTrace != null) {
                e.setStackTrace(stackTrace);
            }
        }
    }

    /**
     * Removes the saved record (five "::"-separated fields) whose first field is the given id.
     */
    protected static void removeSavedEntryForId(Context context, long id) {
        // The stored string splits into a flat array read as groups of five fields; the first pass
        // only checks whether the id is present, so nothing is rewritten when it is absent.
        String[] records = GestureStringUtils.splitRecords(PreferenceUtils.getSavedEntries(context));
        if (records != null) {
            boolean found = false;
            for (int i = 0; i < records.length; i += 5) {
                if (records[i].equals(String.valueOf(id))) {
                    found = true;
                    break;
                }
            }
            if (found) {
                StringBuffer buffer = new StringBuffer();
                // Rebuilds every other group with each field followed by "::"; for example groups
                // 7,a,b,c,d and 9,e,f,g,h with id 7 give "9::e::f::g::h::". The array length must
                // be a multiple of five.
                for (int i = 0; i < records.length; i += 5) {
                    if (!records[i].equals(String.valueOf(id))) {
                        buffer.append(records[i]).append("::").append(records[i + 1]).append("::")
                                .append(records[i + 2]).append("::").append(records[i + 3]).append("::")
                                .append(records[i + 4]).append("::");
                    }
                }
                PreferenceUtils.setSavedEntries(context, buffer.toString());
            }
        }
    }

    static void updateItemInDatabaseHelper(Context context, ContentValues values, ItemInfo item) {
        long itemId = item.id;
        Uri uri = Favorites.getContentUri(itemId);
        ContentResolver contentResolver = context.getContentResolver();
        // The stack is captured on the calling thread, so the task, which runs later on the
        // worker, still knows where the update came from.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnWorkerThread(new UpdateItemTask(itemId, values, contentResolver, uri, item, stackTrace));
    }

    static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        ContentResolver contentResolver = context.getContentResolver();
        runOnWorkerThread(new DeleteFolderContentsTask(contentResolver, info, context));
    }

    /**
     * onAddToDatabase fills every column, then the cell coordinates are written again through
     * updateValuesWithCoordinates before the update is queued.
     */
    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        ItemInfo.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        updateItemInDatabaseHelper(context, values, item);
    }

    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        // A container of -1 marks an item that has no row yet, so it is inserted; any other
        // container updates the existing row.
        if (item.container == -1L) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    static void modifyItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX,
            int cellY, int spanX, int spanY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        // A negative screen id for container -101 from a Launcher context is replaced by the
        // hotseat rank at the given cell.
        if (context instanceof Launcher && screenId < 0L && container == -101L) {
            item.screen = ((Launcher) context).getHotseat().getRankAt(cellX, cellY);
        } else {
            item.screen = screenId;
        }
        if (container == -101L) {
            // Hotseat screen ids at or above 1000 encode the page and the position on it
            if (!Hotseat.isTransposed()) {
                // For example, not transposed with screen 1100 and cellX 3 gives 1103, while
                // screen 0 with hotseatPage 2 and cellX 3 gives 2*100+1000+3 = 1203. Transposed
                // uses cellY instead, and a screen below 1000 on page 0 is left unchanged.
                if (item.screen >= 1000L) {
                    item.screen += (long) cellX;
                } else if (item.hotseatPage > 0) {
                    item.screen = item.hotseatPage * 100 + 1000 + cellX;
                }
            } else {
                LauncherAppState.getInstance();
                if (item.screen >= 1000L) {
                    item.screen += (long) cellY;
                } else if (item.hotseatPage > 0) {
                    item.screen = item.hotseatPage * 100 + 1000 + cellY;
                }
            }
            new StringBuilder("insert into db: id=").append(item.id).append(" screenid=").append(item.screen)
                    .append("//cellX=").append(item.cellX).append(" cellY=").append(item.cellY);
        }
        ContentValues values = new ContentValues();
        values.put("container", Long.valueOf(item.container));
        values.put("cellX", Integer.valueOf(item.cellX));
        values.put("cellY", Integer.valueOf(item.cellY));
        values.put("spanX", Integer.valueOf(item.spanX));
        values.put("spanY", Integer.valueOf(item.spanY));
        values.put("screen", Long.valueOf(item.screen));
        updateItemInDatabaseHelper(context, values, item);
    }

    public static void removeHiddenAppShortcuts(Context context, String hiddenApps) {
        // Runs only when hidden apps are hidden system-wide; the flag is saved as false when
        // nothing matched, so an earlier true is overwritten.
        if (hiddenApps != null && !hiddenApps.isEmpty() && PreferenceUtils.isHideAppsSystemWide(context)) {
            boolean removed = false;
            // Iterates a clone because deleteItemFromDatabase runs its task inline when called on
            // the worker thread, which may change the live list mid-loop. Matching is a substring
            // test of the package name against the hidden-apps string.
            for (ItemInfo item : (ArrayList<ItemInfo>) sBgWorkspaceItems.clone()) {
                if (item instanceof ShortcutInfo) {
                    Intent intent = ((ShortcutInfo) item).intent;
                    if (intent != null) {
                        ComponentName component = intent.getComponent();
                        if (component != null && hiddenApps.contains(component.getPackageName())) {
                            deleteItemFromDatabase(context, item);
                            removed = true;
                        }
                    }
                }
            }
            PreferenceUtils.setHiddenShortcutsRemoved(context, removed);
        }
    }

    public static void notifyHiddenAppsChanged(Context context, String hiddenApps, boolean drawerFoldersOnly) {
        if (hiddenApps != null && !hiddenApps.isEmpty()) {
            HashMap<Long, FolderInfo> folders = (HashMap<Long, FolderInfo>) sBgFolders.clone();
            ArrayList<Integer> changedFolderIds = new ArrayList<>();
            ArrayList<ArrayList<ComponentName>> changedFolderContents = new ArrayList<>();
            // Drawer-only mode applies only when hiding is not system-wide; then just folders with
            // container -200 are checked. App folders of type -4 are always skipped.
            boolean onlyDrawer = drawerFoldersOnly && !PreferenceUtils.isHideAppsSystemWide(context);
            for (FolderInfo folder : folders.values()) {
                if (folder.itemType != -4 && (!onlyDrawer || folder.container == -200L)) {
                    ArrayList<ShortcutInfo> contents = folder.contents;
                    ArrayList<ComponentName> remaining = new ArrayList<>();
                    boolean changed = false;
                    for (ShortcutInfo shortcut : contents) {
                        try {
                            // An app counts as hidden when the string contains its package or its
                            // flattened component followed by ";"; for example "com.a;" hides
                            // every com.a component. A shortcut whose intent has no component
                            // throws and is caught, so it is neither kept nor counted as a change.
                            if (!hiddenApps.contains(shortcut.intent.getComponent().getPackageName() + ";")
                                    && !hiddenApps.contains(shortcut.intent.getComponent().flattenToString() + ";")) {
                                remaining.add(shortcut.intent.getComponent());
                                continue;
                            }
                            changed = true;
                        } catch (Exception e) {
                        }
                    }
                    if (changed) {
                        // The id and remaining-contents lists are parallel by index; folder ids
                        // are cast to int to fit the integer list extra.
                        changedFolderIds.add(Integer.valueOf((int) folder.id));
                        changedFolderContents.add(remaining);
                    }
                }
            }
            if (!changedFolderIds.isEmpty()) {
                Intent intent = new Intent("com.s9.launcher.ACTION_HIDE_APPS_CHANGE");
                intent.putIntegerArrayListExtra("extra_hide_apps_change_folder_ids", changedFolderIds);
                intent.putExtra("extra_hide_apps_change_folder_contents", changedFolderContents);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Every item is moved into the given container with screen 0 and keeps its cell; the values
     * list is parallel to the items list for MoveItemsTask.
     */
    static void moveItemsInDatabase(Context context, ArrayList<ItemInfo> items, long container) {
        ArrayList<ContentValues> contentValues = new ArrayList<>();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ItemInfo item = items.get(i);
            item.container = container;
            item.screen = 0L;
            ContentValues values = new ContentValues();
            values.put("container", Long.valueOf(item.container));
            values.put("cellX", Integer.valueOf(item.cellX));
            values.put("cellY", Integer.valueOf(item.cellY));
            values.put("screen", Long.valueOf(item.screen));
            contentValues.add(values);
        }
        ContentResolver contentResolver = context.getContentResolver();
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        runOnWorkerThread(new MoveItemsTask(items, contentValues, stackTrace, contentResolver));
    }

    static void runOnMainThreadForModel(LauncherModel model, Runnable runnable) {
        model.runOnMainThread(runnable);
    }

    /**
     * The check is queued behind any pending writes on the worker rather than run on the caller's
     * thread.
     */
    static void checkItemInfo(ItemInfo item) {
        long itemId = item.id;
        runOnWorkerThread(new CheckItemInfoTask(itemId, item));
    }

    /**
     * Runs under sBgLock; the container warning is logged only when the container is neither -100
     * nor -101 and no folder has that id.
     */
    static void updateItemArrays(ItemInfo item, long itemId, StackTraceElement[] stackTrace) {
        if (item != null) {
            synchronized (sBgLock) {
                checkItemInfoLocked(itemId, item, stackTrace);
                if (item.container != -100L && item.container != -101L && sBgFolders != null
                        && !sBgFolders.containsKey(item.container)) {
                    Log.e(TAG, "item: " + item + " container being set to: " + item.container
                            + ", not in the list of folders");
                }
                if (sBgItemsIdMap != null && sBgWorkspaceItems != null) {
                    ItemInfo modelItem = sBgItemsIdMap.get(itemId);
                    if (modelItem != null) {
                        // Works on the model's object for the id, not the argument: one inside any
                        // other container leaves the top-level list, and one at -100 or -101 of
                        // type -4, 0, 1 or 2 is added once.
                        if (modelItem.container != -100L && modelItem.container != -101L) {
                            sBgWorkspaceItems.remove(modelItem);
                        } else {
                            switch (modelItem.itemType) {
                                case -4:
                                case 0:
                                case 1:
                                case 2:
                                    if (!sBgWorkspaceItems.contains(modelItem)) {
                                        sBgWorkspaceItems.add(modelItem);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always posts, even on the worker thread, so a package update waits behind work already
     * queued instead of running inline as runOnWorkerThread would.
     */
    private static void enqueuePackageUpdated(PackageUpdateTask task) {
        sWorker.post(task);
    }

    /**
     * On the worker thread the runnable goes through the DeferredHandler; from any other thread it
     * runs at once on that thread.
     */
    private void runOnMainThread(Runnable runnable) {
        if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Groups providers by package name, appending to an existing list or starting a new one, after
     * clearing the map.
     */
    private static void updateWidgetProviderMap(List<AppWidgetProviderInfo> widgets) {
        sWidgetProvidersByPackage.clear();
        for (AppWidgetProviderInfo info : widgets) {
            String packageName = info.provider.getPackageName();
            List<AppWidgetProviderInfo> providers = sWidgetProvidersByPackage.get(packageName);
            if (providers == null) {
                List<AppWidgetProviderInfo> newProviders = new ArrayList<>();
                newProviders.add(info);
                sWidgetProvidersByPackage.put(packageName, newProviders);
                continue;
            }
            providers.add(info);
        }
    }

    /**
     * An added package is indexed once per token of its converted label, each row storing the
     * label and package; a package that cannot be found is skipped. A removed package has all its
     * rows deleted.
     */
    public static void updateAppNameIndex(boolean added, Context context, String packageName) {
        if (added) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            if (packageInfo.applicationInfo != null) {
                String label = (String) packageInfo.applicationInfo.loadLabel(packageManager);
                ArrayList<String> tokens = TextSplitter.split(
                        TextConverter.getInstance().convert(label).toString().trim());
                for (int i = 0; i < tokens.size(); i++) {
                    AppNameDb.getInstance(context).insert(label, packageName, tokens.get(i));
                }
            }
        } else {
            AppNameDb.getInstance(context).deleteByPackage(packageName);
        }
    }

    /**
     * True only for an app folder (type -4) in container -100 on the given screen.
     */
    public static boolean hasAppFolderOnScreen(int screen) {
        for (FolderInfo folder : sBgFolders.values()) {
            if (folder.itemType == -4 && folder.container == -100L && folder.screen == screen) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches title and intent URI string exactly; a query failure counts as not existing, and a
     * failure while closing is ignored.
     */
    static boolean shortcutExists(Context context, String title, Intent intent) {
        Cursor cursor = context.getContentResolver().query(Favorites.CONTENT_URI, new String[]{"title", "intent"},
                "title=? and intent=?", new String[]{title, intent.toUri(0)}, null);
        boolean result;
        try {
            result = cursor.moveToFirst();
        } catch (Exception e) {
            String message = "LauncherModel.shortcutExists " + e.getMessage();
            result = false;
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns null when no row has the id or when reading the column fails.
     */
    static String getIconResource(Context context, long id) {
        String iconResource = null;
        Cursor cursor = context.getContentResolver().query(Favorites.CONTENT_URI, null, "_id=?",
                new String[]{String.valueOf(id)}, null);
        try {
            if (cursor.moveToFirst()) {
                iconResource = cursor.getString(cursor.getColumnIndexOrThrow("iconResource"));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return iconResource;
    }

    public static void addScreenId(long screenId) {
        sBgWorkspaceScreens.add(Long.valueOf(screenId));
    }

    public static void refreshPremiumState(Context context) {
        IntentUtils.isPremiumUser(context);
    }

    /**
     * Non-preset folders drop their cached data; locked and hidden folders also lose their entry
     * in the id lists; extras and icon color are cleared for every folder.
     */
    protected static void clearFolderPreferences(Context context, FolderInfo folder) {
        if (!folder.isPreset) {
            FolderInfo.clearFolderCache(context, folder.id);
        }
        if (folder.isLocked) {
            long folderId = folder.id;
            String lockedIds = PreferenceUtils.getLockedFolderIds(context);
            // Ids are stored as ":id;" tokens, so the delimiters stop partial matches; for example
            // ":5;:15;" with id 5 becomes ":15;", and id 1 matches neither token.
            if (lockedIds.contains(":" + folderId + ";")) {
                PreferenceUtils.setLockedFolderIds(context, lockedIds.replace(":" + folderId + ";", ""));
            }
        }
        if (folder.isHidden) {
            long folderId = folder.id;
            String hiddenIds = PreferenceUtils.getHiddenFolderIds(context);
            if (hiddenIds.contains(":" + folderId + ";")) {
                PreferenceUtils.setHiddenFolderIds(context, hiddenIds.replace(":" + folderId + ";", ""));
            }
        }
        folder.clearFolderExtras(context, folder.id);
        Folder.removeFolderIconColor(context, folder.id);
    }

    /**
     * Only the URI and context are taken now; the delete itself runs on the worker thread.
     */
    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Favorites.getContentUri(item.id);
        runOnWorkerThread(new ItemDeleteTask(contentResolver, uri, context, item));
    }

    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX,
            int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        // Same hotseat rank rule as addItemToDatabase, but a screen id of 1000 or more is stored
        // unchanged.
        if (context instanceof Launcher && screenId < 0L && container == -101L) {
            item.screen = ((Launcher) context).getHotseat().getRankAt(cellX, cellY);
        } else {
            item.screen = screenId;
        }
        ContentValues values = new ContentValues();
        values.put("container", Long.valueOf(item.container));
        values.put("cellX", Integer.valueOf(item.cellX));
        values.put("cellY", Integer.valueOf(item.cellY));
        values.put("screen", Long.valueOf(item.screen));
        updateItemInDatabaseHelper(context, values, item);
        // Queued after the update on the same worker queue, so ItemMovedTask runs once the new
        // position has been written; on the worker thread both run inline in the same order.
        runOnWorkerThread(new ItemMovedTask(item, container, context));
    }

    static void runOnMainThreadForLoader(LauncherModel model, Runnable runnable) {
        model.runOnMainThread(runnable);
    }

    /**
     * On the worker thread the task runs immediately and synchronously; from any other thread it
     * is posted and the call returns before it runs.
     */
    private static void runOnWorkerThread(Runnable runnable) {
        if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            sWorker.post(runnable);
        }
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean clearFlushingWorkerThread(LauncherModel model) {
        model.mFlushingWorkerThread = false;
        return false;
    }

    /**
     * Accepts only type 0 shortcuts whose intent has the MAIN action and an explicit component.
     */
    public static boolean isValidApplicationShortcut(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) item;
            Intent intent = shortcut.intent;
            ComponentName component = intent.getComponent();
            if (shortcut.itemType == 0 && "android.intent.action.MAIN".equals(intent.getAction())
                    && component != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the existing entry unchanged, or stores a new FolderInfo without setting its item
     * type.
     */
    static FolderInfo getOrCreateFolder(HashMap<Long, FolderInfo> folders, long id) {
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folders.put(id, folderInfo);
        }
        return folderInfo;
    }

    static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX,
            int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        if (context instanceof Launcher && screenId < 0L && container == -101L) {
            item.screen = ((Launcher) context).getHotseat().getRankAt(cellX, cellY);
        } else if (screenId >= 1000L) {
            item.screen = screenId / 100L * 100L + cellX;
        } else {
            item.screen = screenId;
        }
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        item.onAddToDatabase(values);
        // The id is assigned on the calling thread before the insert is queued, so item.id is
        // already valid when this returns. onAddToDatabase runs first, and _id is put after it.
        // A launcher widget set up before it is placed comes with the id its setup stored it under.
        if (!(item instanceof SpecialItemInfo) || item.id < 0L) {
            item.id = LauncherAppState.getLauncherProvider().getLastItemId();
        }
        values.put("_id", Long.valueOf(item.id));
        ItemInfo.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        new StringBuilder("addItemToDatabase screenId=").append(item.screen).append("//cellX=").append(item.cellX)
                .append("container=").append(item.container);
        runOnWorkerThread(new AddItemTask(contentResolver, values, item, context));
    }

    /**
     * Only a newly created folder is tagged with type -4; an existing entry is returned as is.
     */
    static FolderInfo getOrCreateAppFolder(HashMap<Long, FolderInfo> folders, long id) {
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folderInfo.itemType = -4;
            folders.put(id, folderInfo);
        }
        return folderInfo;
    }

    /**
     * Reads only layout columns; container, type and screen come back as ints. If any row fails,
     * an empty list is returned, so a caller sees every cell as free.
     */
    private static ArrayList<ItemInfo> loadWorkspaceItems(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Favorites.CONTENT_URI,
                new String[]{"itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY"}, null,
                null, null);
        int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
        int containerIndex = cursor.getColumnIndexOrThrow("container");
        int screenIndex = cursor.getColumnIndexOrThrow("screen");
        int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
        int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
        int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
        int spanYIndex = cursor.getColumnIndexOrThrow("spanY");
        try {
            while (cursor.moveToNext()) {
                ItemInfo item = new ItemInfo();
                item.cellX = cursor.getInt(cellXIndex);
                item.cellY = cursor.getInt(cellYIndex);
                // A stored span of 0 or less counts as 1, so every row occupies at least its own
                // cell.
                item.spanX = Math.max(1, cursor.getInt(spanXIndex));
                item.spanY = Math.max(1, cursor.getInt(spanYIndex));
                item.container = cursor.getInt(containerIndex);
                item.itemType = cursor.getInt(itemTypeIndex);
                item.screen = cursor.getInt(screenIndex);
                items.add(item);
            }
        } catch (Exception e) {
            items.clear();
            return items;
        } finally {
            cursor.close();
        }
        return items;
    }

    static boolean markWorkspaceLoaded(LauncherModel model) {
        model.mWorkspaceLoaded = true;
        return true;
    }

    /**
     * Keyed by rank, so iteration runs in ascending rank order; two rows with the same rank keep
     * only the later screen id. A bad row is reported and skipped, and a failure before or after
     * the loop returns what was read so far.
     */
    static TreeMap<Integer, Long> loadScreenRanks(Context context) {
        Cursor cursor = context.getContentResolver().query(WorkspaceScreens.CONTENT_URI, null, null, null, null);
        TreeMap<Integer, Long> orderedScreens = new TreeMap<>();
        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int rankIndex = cursor.getColumnIndexOrThrow("screenRank");
            while (cursor.moveToNext()) {
                try {
                    long screenId = cursor.getLong(idIndex);
                    orderedScreens.put(cursor.getInt(rankIndex), screenId);
                } catch (Exception e) {
                    new StringBuilder("Desktop items loading interrupted - invalid screens: ").append(e);
                    Launcher.reportLoaderError();
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return orderedScreens;
    }

    /**
     * Rebuilds the drawer map from a copy of sBgFolders, keeping only folders with container -200.
     */
    static void updateDrawerFolders() {
        sBgDrawerFolders.clear();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        folders.putAll(sBgFolders);
        for (Long id : folders.keySet()) {
            long folderId = id;
            FolderInfo folder = folders.get(folderId);
            if (folder != null && folder.container == -200L) {
                sBgDrawerFolders.put(folderId, folder);
            }
        }
        new StringBuilder("folders map size=").append(sBgDrawerFolders.size());
    }

    /**
     * Always returns null after clearing the field.
     */
    static CallbackHolder clearLoaderTask(LauncherModel model) {
        model.mLoaderTask = null;
        return null;
    }

    /**
     * Each call builds a fresh Collator for the default locale, so a comparator made before a
     * locale change keeps the old ordering.
     */
    public static final Comparator<ShortcutInfo> getShortcutNameComparator() {
        Collator collator = Collator.getInstance();
        return new ShortcutNameComparator(collator);
    }

    public static final Comparator<AppInfo> getAppNameComparator() {
        Collator collator = Collator.getInstance();
        return new AppNameComparator(null, collator);
    }

    public static final Comparator<LabeledItem> getLabeledItemComparator() {
        Collator collator = Collator.getInstance();
        return new LabeledItemComparator(collator);
    }

    public static boolean hasAppFolder() {
        for (FolderInfo folder : sBgFolders.values()) {
            if (folder.itemType == -4) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLockedFolder() {
        for (FolderInfo folder : sBgFolders.values()) {
            if (folder.isLocked) {
                return true;
            }
        }
        return false;
    }

    static boolean markAllAppsLoaded(LauncherModel model) {
        model.mAllAppsLoaded = true;
        return true;
    }

    /**
     * Resets both loaded flags and stops the current loader, then restarts only when callbacks
     * exist and do not choose to load on resume.
     */
    private void forceReload() {
        resetLoadedState(true);
        startLoaderFromBackground();
    }

    /**
     * Caller must hold mLock; returns whether the stopped task was launching, so startLoader can
     * carry that state into its replacement.
     */
    private boolean stopLoaderLocked() {
        boolean isLaunching = false;
        CallbackHolder oldTask = mLoaderTask;
        if (oldTask != null) {
            if (oldTask.isLaunching()) {
                isLaunching = true;
            }
            oldTask.stopLocked();
        }
        return isLaunching;
    }

    /**
     * Returns null when the extras carry no intent. A bitmap extra gives a custom icon; otherwise
     * an icon resource is tried; failing both, the default icon is used.
     */
    final ShortcutInfo infoFromShortcutIntent(Context context, Intent data) {
        ShortcutInfo info = null;
        Bitmap icon = null;
        Intent intent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String name = data.getStringExtra("android.intent.extra.shortcut.NAME");
        Parcelable bitmap = data.getParcelableExtra("android.intent.extra.shortcut.ICON");
        if (intent == null) {
            Log.e(TAG, "Can't construct ShorcutInfo with null intent");
        } else {
            boolean customIcon;
            Intent.ShortcutIconResource iconResource;
            if (bitmap != null && bitmap instanceof Bitmap) {
                icon = Utilities.createIconBitmap(new FastBitmapDrawable((Bitmap) bitmap), context);
                customIcon = true;
                iconResource = null;
            } else {
                Parcelable extra = data.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                    iconResource = null;
                    // If loading the resource throws after the cast, iconResource still refers to
                    // the extra, so it is stored alongside the default icon.
                    try {
                        iconResource = (Intent.ShortcutIconResource) extra;
                        Resources resources = context.getPackageManager()
                                .getResourcesForApplication(iconResource.packageName);
                        int id = resources.getIdentifier(iconResource.resourceName, null, null);
                        icon = Utilities.createIconBitmap(mModelLoader.getFullResIcon(resources, id), context);
                        customIcon = false;
                    } catch (Exception e) {
                        new StringBuilder("Could not load shortcut icon: ").append(extra);
                        customIcon = false;
                    }
                } else {
                    iconResource = null;
                    customIcon = false;
                }
            }
            info = new ShortcutInfo();
            if (icon == null) {
                icon = Bitmap.createBitmap(mDefaultIcon);
                info.usingDefaultIcon = true;
            }
            info.iconBitmap = icon;
            info.title = name;
            info.intent = intent;
            info.customIcon = customIcon;
            info.iconResource = iconResource;
        }
        return info;
    }

    /**
     * Returns null when user is null, the intent has no component or the launcher activity cannot
     * be resolved for that user.
     */
    public final ShortcutInfo getShortcutInfo(Intent intent, AppSource user, Context context, Cursor cursor,
            int iconIndex, int titleIndex) {
        ShortcutInfo info = null;
        if (user != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                new StringBuilder("Missing component found in getShortcutInfo: ").append(component);
            } else {
                Intent newIntent = new Intent(intent.getAction(), null);
                newIntent.addCategory("android.intent.category.LAUNCHER");
                newIntent.setComponent(component);
                ActivityEntry activity = mActivityResolver.resolveActivity(newIntent, user);
                if (activity == null) {
                    new StringBuilder("Missing activity found in getShortcutInfo: ").append(component);
                } else {
                    info = new ShortcutInfo();
                    mModelLoader.getTitleAndIcon(info, component, activity, user, false);
                    // A default icon from the loader is replaced by the stored blob when a cursor
                    // is given, or by the user's default icon when the blob is missing.
                    if (mModelLoader.isDefaultIcon(info.getIcon(mModelLoader), user) && cursor != null) {
                        Bitmap icon = Utilities.loadIconFromCursor(cursor, iconIndex, context);
                        info.iconBitmap = icon == null ? mModelLoader.getDefaultIcon(user) : icon;
                    }
                    // Title falls back from the loader to the cursor row, then to the component's
                    // class name, so it is never left null.
                    if (info.title == null && cursor != null) {
                        info.title = cursor.getString(titleIndex);
                    }
                    if (info.title == null) {
                        info.title = component.getClassName();
                    }
                    info.itemType = 0;
                }
            }
        }
        return info;
    }

    /**
     * The row is rewritten unless the stored blob decodes to a bitmap equal to the current icon;
     * null data or a decode failure always leads to a save.
     */
    final void updateSavedIcon(Context context, ShortcutInfo info, byte[] data) {
        boolean needSave = true;
        if (data != null) {
            try {
                if (BitmapFactory.decodeByteArray(data, 0, data.length).sameAs(info.getIcon(mModelLoader))) {
                    needSave = false;
                }
            } catch (Exception e) {
            }
        }
        if (needSave) {
            new StringBuilder("going to save icon bitmap for info=").append(info);
            updateItemInDatabase(context, info);
        }
    }

    /**
     * Passes the current callbacks, or null when none are attached or they have been collected,
     * and no all-apps list.
     */
    public final void addAndBindAddedItems(Context context, ArrayList<ItemInfo> workspaceApps) {
        addAndBindAddedApps(context, workspaceApps, mCallbacks != null ? mCallbacks.get() : null, null);
    }

    public final void addAndBindAddedApps(Context context, ArrayList<ItemInfo> workspaceApps,
            ModelCallbacks callbacks, ArrayList<AppInfo> allAppsApps) {
        // Nothing is queued when both lists are empty or the all-apps list is null.
        if (!workspaceApps.isEmpty() || (allAppsApps != null && !allAppsApps.isEmpty())) {
            runOnWorkerThread(new AddAndBindAppsTask(this, context, workspaceApps, allAppsApps, callbacks));
        }
    }

    public final void initialize(ModelCallbacks callbacks) {
        sWorkspaceBindDone = false;
        synchronized (mLock) {
            mCallbacks = new WeakReference<>(callbacks);
        }
    }

    public final void resetLoadedState(boolean resetAllAppsLoaded) {
        synchronized (mLock) {
            stopLoaderLocked();
            if (resetAllAppsLoaded) {
                mAllAppsLoaded = false;
            }
            mWorkspaceLoaded = false;
        }
    }

    public final void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (mLock) {
            // Pending deferred binds are dropped first; when no callbacks are attached the method
            // does nothing else.
            sDeferredBindRunnables.clear();
            if (mCallbacks != null && mCallbacks.get() != null) {
                // A stopped task that was launching keeps the new task launching, even when the
                // caller passes false.
                boolean launching = isLaunching || stopLoaderLocked();
                mLoaderTask = new CallbackHolder(this, LauncherAppState.getContext(), launching);
                // With both loaded, the page is bound on the calling thread and any exception is
                // swallowed; otherwise the task is posted to the worker at normal priority.
                if (synchronousBindPage >= 0 && mAllAppsLoaded && mWorkspaceLoaded) {
                    try {
                        mLoaderTask.runBindSynchronousPage(synchronousBindPage);
                    } catch (Exception e) {
                    }
                } else {
                    sWorkerThread.setPriority(Thread.NORM_PRIORITY);
                    sWorker.post(mLoaderTask);
                }
            }
        }
    }

    /**
     * Queues only when apps can live on removable storage and the icon is neither custom nor
     * default; returns whether the blob was stored.
     */
    final boolean queueIconToBeChecked(HashMap<Object, byte[]> cache, ShortcutInfo info, Cursor cursor,
            int iconIndex) {
        boolean queued = false;
        if (mAppsCanBeOnRemoveableStorage && !info.customIcon && !info.usingDefaultIcon) {
            cache.put(info, cursor.getBlob(iconIndex));
            queued = true;
        }
        return queued;
    }

    public final ModelCallbacks getCallback() {
        return mCallbacks != null ? mCallbacks.get() : null;
    }

    /**
     * Works on a copy so the caller's list is untouched, and drops negative ids; for example [3,
     * -1, 5] is written as [3, 5].
     */
    final void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        ArrayList<Long> screensCopy = new ArrayList<>(screens);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = WorkspaceScreens.CONTENT_URI;
        Iterator<Long> iterator = screensCopy.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() < 0L) {
                iterator.remove();
            }
        }
        runOnWorkerThread(new UpdateScreenOrderTask(this, contentResolver, uri, screensCopy));
    }

    /**
     * Throws when called on the worker thread; pending deferred binds and the handler queue are
     * cleared before the unbind is scheduled.
     */
    public final void unbindItemInfosAndClearQueuedBindRunnables() {
        if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
            throw new RuntimeException("Expected unbindLauncherItemInfos() to be called from the main thread");
        }
        sDeferredBindRunnables.clear();
        mHandler.cancel();
        unbindWorkspaceItemsOnMainThread();
    }

    /**
     * Copies both lists under sBgLock so the unbind works on a fixed snapshot while the originals
     * may keep changing.
     */
    final void unbindWorkspaceItemsOnMainThread() {
        ArrayList<ItemInfo> tmpWorkspaceItems = new ArrayList<>();
        ArrayList<SpecialItemInfo> tmpSpecialItems = new ArrayList<>();
        synchronized (sBgLock) {
            tmpWorkspaceItems.addAll(sBgWorkspaceItems);
            tmpSpecialItems.addAll(sBgSpecialItems);
        }
        runOnMainThread(new UnbindWorkspaceTask(this, tmpWorkspaceItems, tmpSpecialItems));
    }

    /**
     * The loader starts only when callbacks exist and setLoadOnResume returns false.
     */
    public final void startLoaderFromBackground() {
        boolean runLoader = false;
        if (mCallbacks != null) {
            ModelCallbacks callbacks = mCallbacks.get();
            if (callbacks != null && !callbacks.setLoadOnResume()) {
                runLoader = true;
            }
        }
        if (runLoader) {
            startLoader(false, -1);
        }
    }

    /**
     * Each deferred runnable is handed to the handler as an idle task before the list is cleared,
     * so none runs twice.
     */
    final void bindRemainingSynchronousPages() {
        if (!sDeferredBindRunnables.isEmpty()) {
            for (Runnable runnable : sDeferredBindRunnables) {
                mHandler.postIdle(runnable, 1);
            }
            sDeferredBindRunnables.clear();
        }
    }

    public final void stopLoader() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                mLoaderTask.stopLocked();
            }
        }
    }

    /**
     * Read without mLock, so the result may lag a concurrent change.
     */
    public final boolean isAllAppsLoaded() {
        return mAllAppsLoaded;
    }

    final boolean isLoadingWorkspace() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                return mLoaderTask.isLoadingWorkspace();
            }
            return false;
        }
    }

    public final void dumpState() {
        new StringBuilder("mCallbacks=").append(mCallbacks);
        AppInfo.dumpApplicationInfoList("mAllAppsList.data", allAppsList.data);
        AppInfo.dumpApplicationInfoList("mAllAppsList.added", allAppsList.addedList);
        AppInfo.dumpApplicationInfoList("mAllAppsList.removed", allAppsList.removedList);
        AppInfo.dumpApplicationInfoList("mAllAppsList.modified", allAppsList.updatedList);
        if (mLoaderTask != null) {
            mLoaderTask.dumpState();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder("onReceive intent=").append(intent);
        String action = intent.getAction();
        // Package actions with an empty package name are ignored.
        if ("android.intent.action.PACKAGE_CHANGED".equals(action)
                || "android.intent.action.PACKAGE_REMOVED".equals(action)
                || "android.intent.action.PACKAGE_ADDED".equals(action)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
            if (packageName != null && packageName.length() != 0) {
                // CHANGED gives op 2; REMOVED gives 3 unless replacing; ADDED gives 1 when new and
                // 2 when replacing. A replacing REMOVED leaves op 0, so nothing is queued.
                int op = 0;
                if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                    op = 2;
                } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                    if (!replacing) {
                        op = 3;
                        LauncherApplication.getInstance();
                        PreferenceUtils.onAppRemoved();
                    }
                } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                    if (!replacing) {
                        LauncherApplication.getInstance();
                        PreferenceUtils.onAppAdded();
                        op = 1;
                    } else {
                        op = 2;
                    }
                }
                if (op != 0) {
                    enqueuePackageUpdated(new PackageUpdateTask(this, op, new String[]{packageName},
                            AppSource.getDefault()));
                }
            }
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
            // Available packages are queued with op 1 and also force a full reload; unavailable
            // ones are queued with op 4 and no reload.
            String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            enqueuePackageUpdated(new PackageUpdateTask(this, 1, packages, AppSource.getDefault()));
            forceReload();
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
            String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            enqueuePackageUpdated(new PackageUpdateTask(this, 4, packages, AppSource.getDefault()));
        } else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
            forceReload();
        } else if ("android.intent.action.CONFIGURATION_CHANGED".equals(action)) {
            Configuration currentConfig = context.getResources().getConfiguration();
            // Reloads only when the mcc differs, but the stored mcc is updated on every
            // configuration change.
            if (mPreviousConfigMcc != currentConfig.mcc) {
                new StringBuilder("Reload apps on config change. curr_mcc:").append(currentConfig.mcc)
                        .append(" prevmcc:").append(mPreviousConfigMcc);
                forceReload();
            }
            mPreviousConfigMcc = currentConfig.mcc;
        } else if ("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED".equals(action)
                || "android.search.action.SEARCHABLES_CHANGED".equals(action)) {
            if (mCallbacks != null) {
                ModelCallbacks callbacks = mCallbacks.get();
                if (callbacks != null) {
                    callbacks.bindSearchablesChanged();
                }
            }
        } else if (("android.intent.action.DATE_CHANGED".equals(action)
                || "android.intent.action.TIME_SET".equals(action)) && mCallbacks != null) {
            ModelCallbacks callbacks = mCallbacks.get();
            if (callbacks != null) {
                callbacks.onDateChanged();
            }
        }
    }
}

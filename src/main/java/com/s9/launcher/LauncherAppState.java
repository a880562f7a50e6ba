package com.s9.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * The launcher's process-wide state: the model, its icon loader, the favorites provider and the
 * screen metrics. LauncherApplication sets the context before the first getInstance call.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private static WeakReference<LauncherProvider> sLauncherProvider;

    private final ModelLoader mModelLoader;
    private final LauncherModel mModel;
    private DimensionUtils mDimensionUtils;
    private long mCurrentWidgetId = -1;
    private WidgetPreviewLoader.CacheDb mWidgetPreviewDb;

    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null) {
            sInstance = new LauncherAppState();
        }
        return sInstance;
    }

    public static synchronized void setContext(LauncherApplication application) {
        // A new Application object (a restarted process) starts with new state.
        if (sContext != application.getApplicationContext()) {
            sInstance = null;
        }
        sContext = application.getApplicationContext();
    }

    /** The database of drawn widget previews, opened on first use. */
    synchronized WidgetPreviewLoader.CacheDb getWidgetPreviewDb() {
        if (mWidgetPreviewDb == null) {
            mWidgetPreviewDb = new WidgetPreviewLoader.CacheDb(sContext);
        }
        return mWidgetPreviewDb;
    }

    public static Context getContext() {
        return sContext;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = new WeakReference<>(provider);
    }

    /** The favorites provider; asking the resolver for it starts it when nothing has yet. */
    public static LauncherProvider getLauncherProvider() {
        LauncherProvider held = sLauncherProvider == null ? null : sLauncherProvider.get();
        // A provider of an earlier Application (a restarted process) is not this one's.
        if ((held == null || held.getContext().getApplicationContext() != sContext) && sContext != null) {
            ContentProviderClient client = sContext.getContentResolver()
                    .acquireContentProviderClient(Favorites.CONTENT_URI.getAuthority());
            if (client != null) {
                client.release();
            }
        }
        return sLauncherProvider == null ? null : sLauncherProvider.get();
    }

    private LauncherAppState() {
        if (sContext == null) {
            throw new IllegalStateException("LauncherAppState inited before app context set");
        }
        mModelLoader = new ModelLoader(sContext);
        mModel = new LauncherModel(this, mModelLoader, null);

        // The model hears of package, locale and configuration changes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        sContext.registerReceiver(mModel, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED");
        filter.addAction("android.search.action.SEARCHABLES_CHANGED");
        sContext.registerReceiver(mModel, filter);
    }

    /** Only emulated environments call this. */
    public void onTerminate() {
        sContext.unregisterReceiver(mModel);
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public ModelLoader getModelLoader() {
        return mModelLoader;
    }

    public ModelLoader getIconCache() {
        return mModelLoader;
    }

    /** The grid for this display, measured on first use. */
    public synchronized DimensionUtils getDimensionUtils() {
        if (mDimensionUtils == null) {
            WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point smallest = new Point();
            Point largest = new Point();
            display.getCurrentSizeRange(smallest, largest);
            Point real = new Point();
            display.getRealSize(real);
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            mDimensionUtils = new DimensionUtils(sContext, sContext.getResources(),
                    Math.min(smallest.x, smallest.y), Math.min(largest.x, largest.y),
                    real.x, real.y, dm.widthPixels, dm.heightPixels);
            // The launcher's own grid is the tuned one: it stores the drawer's default grid sizes.
            mDimensionUtils.getDeviceProfile().updateFromResources(sContext.getResources(),
                    dm.widthPixels, dm.heightPixels, real.x, real.y, sContext, true);
        }
        return mDimensionUtils;
    }

    public DimensionUtils getDynamicGrid() {
        return getDimensionUtils();
    }

    public DimensionUtils getGrid() {
        return getDimensionUtils();
    }

    public DimensionUtils getInvariantDeviceProfile() {
        return getDimensionUtils();
    }

    /** A profile for the given sizes that leaves the launcher's own grid as it is. */
    public DeviceProfile createDeviceProfile(Context context, int minWidthPx, int minHeightPx,
            int widthPx, int heightPx, int availableWidthPx, int availableHeightPx) {
        return new DimensionUtils(context, context.getResources(), minWidthPx, minHeightPx,
                widthPx, heightPx, availableWidthPx, availableHeightPx).getDeviceProfile();
    }

    /** A new id for one of the launcher's own widgets, taken from the favorites id sequence. */
    public long allocateWidgetId() {
        mCurrentWidgetId = getLauncherProvider().getLastItemId();
        return mCurrentWidgetId;
    }

    /** The id handed out by the last allocateWidgetId call, -1 before any. */
    public long getCurrentWidgetId() {
        return mCurrentWidgetId;
    }
}

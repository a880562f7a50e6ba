/*
 * The home activity. onCreate reads preferences into static flags that other screens share, builds
 * the drag layer, desktop, dock, drawer and edit panel, registers the status and settings
 * receivers, and then starts the model loader. The model calls back through the ModelCallbacks
 * methods (bindItems, bindAppWidget, bindAllApps, bindFinished and others); a bind that arrives
 * while the activity is paused is queued by waitUntilResume and replayed in onResume. Adding a
 * system widget or shortcut goes through another activity: the target page and cell wait in the
 * mPending fields until onActivityResult finishes the add. Every launch goes through
 * startActivitySafely, which first handles the launcher's own action URIs and locked apps.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.search.view.RippleView;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.freestyle.FreeStyleSettingActivity;
import com.s9.customwidget.freestyle.util.FreeStyleLayout;
import com.s9.customwidget.freestyle.util.FreeStylePrefs;
import com.s9.customwidget.freestyle.util.LayoutFactory;
import com.s9.customwidget.freestyle.util.ShapeView;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.LockDesktopPrompt;
import com.s9.slidingmenu.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The home activity: shows the desktop pages and the dock, gets the model through
 * LauncherAppState, starts loading in onCreate and binds what the model hands it.
 */
public class Launcher extends BaseActivity implements ModelCallbacks, View.OnClickListener,
        View.OnLongClickListener {
    static final String TAG = "Launcher";

    /**
     * Key in the default shared preferences for the wall-clock time the launcher was last left;
     * onStop and onExternalAppLaunched both write it.
     */
    public static final String PREF_LAST_ACTIVE_TIME = "pref_launcher_last_active_time";
    public static final long CLICK_ANIMATION_DELAY = 100;
    static final int SNAP_DELAY = 300;
    /**
     * bindItems posts the bounce of new icons, and any snap to their page, this many milliseconds
     * after binding them.
     */
    static final int NEW_APPS_ANIMATION_DELAY = 500;
    /**
     * These request codes are what onActivityResult tells the add flows apart by, so each must
     * differ from the others and from the folder codes 13, 35, 36 and 69.
     */
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_PICK_WALLPAPER = 10;
    static final int REQUEST_BIND_APPWIDGET = 11;
    static final int REQUEST_CHANGE_ICON = 12;
    /**
     * Host id given to LauncherAppWidgetHost; the widget ids this host allocates belong to this
     * id.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * bindItems binds only items whose container is one of these two values; items with any other
     * container are skipped there.
     */
    static final long CONTAINER_DESKTOP = -100L;
    static final long CONTAINER_HOTSEAT = -101L;

    // Flags other screens read and set; each Launcher refreshes them from preferences in onCreate.
    public static boolean isSmallScreen;
    /**
     * Set by readStaticPreferences from the display height: for example 854 pixels gives true and
     * 1920 gives false.
     */
    public static boolean sIsSmallPhone;
    /**
     * Both dock swipe flags copy the default preference pref_dock_app_up_and_down_enable each time
     * readStaticPreferences runs.
     */
    public static boolean dockGesturesEnabled;
    public static boolean sDockSwipeEnabled;
    public static boolean sOpenFolderOnSwipe;
    public static boolean sShowTouchEffect;
    /**
     * True from TouchEffect.show until its runnable releases the dock's pressed state.
     */
    public static boolean sTouchEffectShowing;
    public static boolean hasFolderCover;
    /**
     * Cleared on every onResume and whenever the search dialog shows.
     */
    public static boolean googleSearchLaunched;
    public static float animationDurationScale = 1f;
    public static boolean touchBlocked;
    public static Point screenSize;
    public static boolean primePurchased;
    public static boolean hideAppsEnabled;
    /**
     * isGuestMode is reset to this value on each preference read; removeHiddenApps adds the
     * guest's hidden list only while isGuestMode is true.
     */
    public static boolean guestModeEnabled;
    public static boolean isGuestMode;
    public static boolean adDialogShowing;
    public static boolean additionAdShowing;
    public static boolean supportsAccessibility;
    /**
     * The inverse of the hide-icon-label preference; createShortcut applies it to each icon view
     * it builds.
     */
    public static boolean showIconText = true;
    /**
     * Set in onResume and cleared in onPause; it is static, so every instance writes the same
     * flag.
     */
    public static boolean isShowing;
    public static int dismissCount;
    public static PendingItem pendingItem;
    public static BitmapDrawable themeRoundMask;
    public static BitmapDrawable themeRoundMaskDrawable;
    /**
     * Read through isOverviewMode, written by setOverviewMode and reset by refreshEditModeState.
     */
    private static boolean sOverviewMode;

    /**
     * workspace and mWorkspace hold the same view; setupViews sets both.
     */
    Workspace workspace;
    Workspace mWorkspace;
    Hotseat hotseat;
    DragLayer mDragLayer;
    DragController mDragController;
    /** The edit-mode panel; holds a widget parked while its setup screen runs. */
    EditModePagedView mCustomWidgetState;
    SearchDropTargetBar mSearchDropTargetBar;
    View mSearchBar;
    View mSearchBarContainer;
    PageIndicator mPageIndicator;
    LauncherModel mModel;
    /**
     * Created in onCreate and listening from then until onDestroy; it allocates and frees the ids
     * of system widgets.
     */
    LauncherAppWidgetHost mAppWidgetHost;
    AppWidgetManager mAppWidgetManager;
    SharedPreferences prefs;
    ModelLoader iconCache;
    public DockGestureDialog mGestureDialog;
    AlertDialog searchDialog;
    /**
     * The view to refresh once resumed: updateWorkspace(View) sets it while paused, and
     * onWorkspaceUpdated clears it.
     */
    View pendingView;
    /**
     * The apps bound by bindAllApps plus those added by bindAppsAdded; the drawer, the edit panel,
     * the search panel and the folder app picks all read from this list.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    /** The folders of the desktop and dock by id, as bound. */
    static final HashMap<Long, FolderInfo> sFolders = new HashMap<Long, FolderInfo>();
    boolean legacyIconMode;
    boolean mWorkspaceBusy;
    /**
     * Starts true, so any bind that arrives before the first onResume is queued rather than run
     * against views that are not shown yet.
     */
    private boolean mPaused = true;
    /**
     * True until onLoaderReady reports ready or bindFinished runs; isDraggingEnabled refuses drags
     * meanwhile.
     */
    private boolean mLoading = true;
    private boolean mReady;
    /**
     * Set by setLoadOnResume while paused; onResume then starts the loader once and clears it.
     */
    private boolean mOnResumeNeedsLoad;
    /**
     * The binds deferred while paused. waitUntilResume skips a runnable that equals one already
     * queued, and onResume copies and clears the list before running the copy, so the list is
     * empty while the runnables run.
     */
    private final ArrayList<Runnable> mBindOnResume = new ArrayList<Runnable>();
    /** The locked app whose unlock code was just entered, while it is being started. */
    private ComponentName mUnlockedApp;
    /**
     * Created with the activity on the main thread, so the work posted to it runs on the UI
     * thread.
     */
    final Handler mHandler = new Handler();
    private TouchEffect mTouchEffect;
    private AppsCustomizeTabHost mAppsView;
    /** Slides the drawer in and out; the drag layer hands it the swipes when no drag runs. */
    com.s9.launcher.allapps.AllAppsTransitionController mAllAppsController;
    /** The running drawer open animation, cancelled when the drawer closes. */
    private AnimatorSet mStateAnimation;
    private final com.s9.launcher.util.NameConverter mNameConverter = new com.s9.launcher.util.NameConverter();

    // Fake status bar.
    ImageView signalIcon;
    ImageView ringerIcon;
    ImageView batteryIcon;
    TextView batteryText;
    /**
     * The resource of the signal icon to show; it starts at the zero-bars drawable.
     */
    int signalIconRes = R.drawable.stat_sys_signal_0;
    /**
     * The percent that updateBatteryView shows as text and gives the battery icon as its drawable
     * level.
     */
    int batteryLevel;
    /**
     * Shown as the battery icon's selected state.
     */
    boolean charging;
    /**
     * Each receiver below is registered in registerStatusReceivers with this activity and
     * unregistered in onDestroy.
     */
    private BatteryReceiver mBatteryReceiver;
    private RingerReceiver mRingerReceiver;
    private SignalStrengthListener mSignalListener;
    private SearchBarRefreshReceiver mSearchBarRefreshReceiver;
    private LayoutSettingsReceiver mLayoutSettingsReceiver;
    private UnreadCountReceiver mUnreadCountReceiver;
    private ApplyThemeReceiver mApplyThemeReceiver;
    /**
     * Watches LauncherProvider.appWidgetResetUri and, because it is registered with
     * notifyForDescendants true, every URI under it.
     */
    private LauncherContentObserver mWidgetObserver;


    public Launcher() {
        super(R.string.app_name);
    }

    /**
     * The order of steps matters: screenSize must be read before readStaticPreferences derives
     * sIsSmallPhone from it, the drag controller must exist before setupViews hands it to the drag
     * layer, workspace and edit panel, and the model is given this activity as its callback before
     * startLoader, so the binds it sends reach these views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        // Private preferences that hold the first-run flags (terms accepted, dismissed hints);
        // other settings are read through PreferenceUtils and the default preferences.
        prefs = getSharedPreferences("com.s9.launcher.prefs", MODE_PRIVATE);
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        readStaticPreferences();
        mModel = app.getModel();
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        // The host listens from here until onDestroy stops it, so host views created while binding
        // get their updates.
        mAppWidgetHost.startListening();
        mTouchEffect = new TouchEffect();
        mDragController = new DragController(this);

        setContentView(R.layout.launcher);
        setupViews();
        getDeviceProfile().updateLayout(this);
        registerStatusReceivers();

        mModel.initialize(this);
        mModel.startLoader(true, -1);
        new LoadDataTask(this).execute();
        // Posted, so the version check runs after onCreate returns.
        mHandler.post(new VersionCheckRunnable(this));
        com.s9.launcher.update.PushDialogHelper.showPushDialogIfNeeded(this);
    }

    /**
     * Copies settings into the static flags that other screens read. onCreate, refreshAll and
     * onDesktopSettingsChanged call it, and screenSize must already be set.
     */
    private void readStaticPreferences() {
        dockGesturesEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_dock_app_up_and_down_enable", false);
        sDockSwipeEnabled = dockGesturesEnabled;
        showIconText = !PreferenceUtils.isHideIconLabel(this);
        // The height in pixels of the default display decides this, with 900 as the threshold.
        sIsSmallPhone = screenSize.y < 900;
        guestModeEnabled = PreferenceUtils.isGuestModeEnabled(this);
        isGuestMode = guestModeEnabled;
        // True whenever the stored hidden-apps string is not empty.
        hideAppsEnabled = !PreferenceUtils.getHiddenApps(this).isEmpty();
        checkVersion();
    }

    /**
     * Looks up the views of R.layout.launcher and connects them: the drag layer gets the drag
     * controller, the workspace becomes a drag listener and drop target, and the edit panel's page
     * buttons get their click handlers. It needs mDragController, which onCreate creates before
     * calling it.
     */
    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setup(this, mDragController);
        workspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        mWorkspace = workspace;
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        hotseat.bindLauncher(this);
        hotseat.setHotseatCellCount(PreferenceUtils.getDockPages(this));
        // The dock opens on the page that holds its items, not on an added empty one.
        hotseat.focusCenterPage();
        mPageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        workspace.setup(this, mDragController);
        workspace.setPageIndicator(mPageIndicator);
        mPageIndicator.setOnClickListener(new OverviewClickListener(workspace));
        // The workspace hears of every drag and takes drops; onDestroy removes it as a drop target
        // again.
        mDragController.addDragListener(workspace);
        mDragController.addDropTarget(workspace);
        mSearchBarContainer = findViewById(R.id.search_bar_container);
        ((RippleView) mSearchBarContainer).setOnRippleCompleteListener(new SearchRippleListener(this));
        mSearchBar = findViewById(R.id.qsb_bar);
        // mSearchBar and mSearchDropTargetBar are the same qsb_bar view, one of them typed for the
        // drop-target setup.
        mSearchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.qsb_bar);
        mSearchDropTargetBar.setup(this, mDragController);
        signalIcon = (ImageView) findViewById(R.id.status_signal);
        ringerIcon = (ImageView) findViewById(R.id.status_ringer);
        batteryIcon = (ImageView) findViewById(R.id.status_battery);
        batteryText = (TextView) findViewById(R.id.status_battery_text);
        // The fake status bar shows when the preference hides the system bar.
        refreshStatusBarVisibility(PreferenceUtils.isHideNotificationBar(this));
        mAppsView = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        // The transition controller is attached only after the drawer, dock and workspace it moves
        // have all been found.
        mAllAppsController = new com.s9.launcher.allapps.AllAppsTransitionController(this);
        mAllAppsController.attach(mAppsView, hotseat, workspace);
        // The edit-mode panel (apps, widgets and wallpapers tabs) shows in the overview panel.
        mCustomWidgetState = (EditModePagedView) findViewById(R.id.edit_mode_paged_view);
        mCustomWidgetState.setup(this, mDragController);
        findViewById(R.id.add_page_button).setOnClickListener(new AddScreenClickListener(workspace));
        findViewById(R.id.remove_page_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeCurrentScreen returns false when the page cannot be removed; the toast
                // then tells the user the page is not empty.
                if (!workspace.removeCurrentScreen()) {
                    Toast.makeText(Launcher.this, R.string.edit_mode_page_not_empty, Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.home_page_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the index of the page on screen as the home-page preference.
                PreferenceUtils.setDefaultHomeScreenPage(Launcher.this, workspace.getCurrentPage());
            }
        });
        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.s9.launcher.setting.pref.SettingsActivity.openSettings(Launcher.this, "edit_mode");
            }
        });
    }

    /**
     * Each registration here has a matching unregister in onDestroy. The signal listener is
     * attached only when the telephony service exists, and onDestroy checks mSignalListener for
     * null to cover that case.
     */
    private void registerStatusReceivers() {
        mBatteryReceiver = new BatteryReceiver(this);
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        mRingerReceiver = new RingerReceiver(this);
        registerReceiver(mRingerReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
        mSearchBarRefreshReceiver = new SearchBarRefreshReceiver(this);
        registerReceiver(mSearchBarRefreshReceiver, new IntentFilter("com.s9.launcher.broadcast.refresh_search_bar"));
        mLayoutSettingsReceiver = new LayoutSettingsReceiver(this);
        registerReceiver(mLayoutSettingsReceiver, new IntentFilter(LayoutSettingsReceiver.ACTION));
        mUnreadCountReceiver = new UnreadCountReceiver(this);
        registerReceiver(mUnreadCountReceiver, new IntentFilter(UnreadCountReceiver.ACTION_UPDATE_UNREAD));
        mApplyThemeReceiver = new ApplyThemeReceiver();
        registerReceiver(mApplyThemeReceiver, new IntentFilter("com.s9.launcher.ACTION_APPLY_THEME"));
        mWidgetObserver = new LauncherContentObserver(this);
        // true: changes to any URI under appWidgetResetUri reach the observer as well.
        getContentResolver().registerContentObserver(LauncherProvider.appWidgetResetUri, true, mWidgetObserver);
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            mSignalListener = new SignalStrengthListener(this);
            tm.listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * mPaused is cleared before the queued binds run, so their own waitUntilResume calls go
     * through instead of queueing the same runnables again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        isShowing = true;
        // Back from a search: the next tap on the search bar starts one again.
        googleSearchLaunched = false;
        mHandler.post(new ApiCompatRunnable(this));
        // A load requested while the activity was paused starts here, once.
        if (mOnResumeNeedsLoad) {
            mOnResumeNeedsLoad = false;
            mModel.startLoader(true, -1);
        }
        ArrayList<Runnable> binds = new ArrayList<Runnable>(mBindOnResume);
        mBindOnResume.clear();
        for (Runnable r : binds) {
            r.run();
        }
        // The badges take the calls and messages that came while the launcher was away.
        mUnreadCountReceiver.onReceive(this, null);
        // Back with the drawer open: it takes the settings changed meanwhile (hidden apps, order).
        if (isAllAppsVisible()) {
            // Posted, so the drawer refresh runs after onResume returns.
            mHandler.post(new PagedViewRefreshRunnable(mAppsView.pagedView));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        isShowing = false;
        // Any unfinished drag is dropped when the activity pauses.
        mDragController.cancelDrag();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // apply writes the stop time in the background, so onStop does not wait on storage.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong(PREF_LAST_ACTIVE_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Undoes the registrations made in onCreate one by one; a receiver registered there and left
     * out here would stay registered after this activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatteryReceiver);
        unregisterReceiver(mRingerReceiver);
        unregisterReceiver(mSearchBarRefreshReceiver);
        unregisterReceiver(mLayoutSettingsReceiver);
        unregisterReceiver(mUnreadCountReceiver);
        unregisterReceiver(mApplyThemeReceiver);
        getContentResolver().unregisterContentObserver(mWidgetObserver);
        mCustomWidgetState.unregisterReceivers();
        if (mSignalListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
        }
        // A NullPointerException from stopListening is swallowed, so the loader still stops and
        // the items still unbind.
        try {
            mAppWidgetHost.stopListening();
        } catch (NullPointerException ignored) {
        }
        mDragController.removeDropTarget(workspace);
        mModel.stopLoader();
        // The items outlive this launcher: they forget its views, unless a newer launcher took over.
        if (mModel.getCallback() == this) {
            mModel.unbindItemInfosAndClearQueuedBindRunnables();
        }
    }

    /**
     * Back closes one layer at a time, topmost first: an app search panel on top of the drag
     * layer, then an open folder, the drawer, edit mode and a running drag. With none of these
     * open, it snaps to the default page.
     */
    @Override
    public void onBackPressed() {
        // Only the last child is checked, so a search panel counts as open only while it is the
        // topmost child of the drag layer.
        View search = mDragLayer.getChildAt(mDragLayer.getChildCount() - 1);
        if (search instanceof AppsSearchView) {
            AppsSearchView.closeSearch((AppsSearchView) search);
        } else if (getOpenFolder() != null) {
            closeFolder();
        } else if (isAllAppsVisible()) {
            showWorkspace(true);
        } else if (workspace.isInOverviewMode()) {
            workspace.exitOverviewMode(true);
        } else if (mDragController.isDragging()) {
            mDragController.cancelDrag();
        } else {
            workspace.snapToPage(workspace.getDefaultPage());
        }
    }

    public static DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /** The model reports that the stored desktop screens could not be read. */
    static void reportLoaderError() {
        Log.e(TAG, "Desktop items loading interrupted - invalid screens");
    }

    /** Refreshes the platform-dependent flags; called before preferences that depend on them are read. */
    public static void checkVersion() {
        // True on API 16 and later.
        supportsAccessibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isOverviewMode() {
        return sOverviewMode;
    }

    static void setOverviewMode(boolean overview) {
        sOverviewMode = overview;
    }

    /**
     * Launching another app counts as leaving the launcher: the same key that onStop writes gets
     * the launch time.
     */
    public static void onExternalAppLaunched(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(PREF_LAST_ACTIVE_TIME, System.currentTimeMillis()).apply();
    }

    /** The launcher's own components are opened in place: they bring the home screen back. */
    public static boolean tryHandleComponent(Context context, ComponentName cn) {
        // Matching is by class name alone. A null component, or any other class, returns false,
        // and the caller then starts the intent normally.
        if (cn == null || !Launcher.class.getName().equals(cn.getClassName())) {
            return false;
        }
        Intent home = new Intent(context, Launcher.class);
        // NEW_TASK is set because the context passed in need not be an activity.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(home);
        return true;
    }

    // ---- views other classes ask for ----

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public View getSearchBar() {
        return mSearchBar;
    }

    public View getSearchBarContainer() {
        return mSearchBarContainer;
    }

    public View getSearchBarView() {
        return mSearchBarContainer;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /**
     * A cell layout belongs to the dock exactly when its direct parent is the hotseat view; a null
     * layout gives false.
     */
    public boolean isHotseatLayout(CellLayout layout) {
        return hotseat != null && layout != null && layout.getParent() == hotseat;
    }

    /**
     * Returns 0 before setupViews has found the workspace.
     */
    public int getCurrentWorkspaceScreen() {
        return workspace != null ? workspace.getCurrentPage() : 0;
    }

    /** The cell layout holding items of the given container and screen. */
    public CellLayout getCellLayout(long container, long screen) {
        // A dock item's screen is a dock page index, cast to int; any other container is looked up
        // as a desktop screen id.
        if (container == CONTAINER_HOTSEAT) {
            return hotseat.getLayoutByScreen((int) screen);
        }
        return workspace.getScreenWithId(screen);
    }

    /**
     * Dragging waits until loading has ended and the desktop is not locked.
     */
    public boolean isDraggingEnabled() {
        return !mLoading && !isDesktopLocked();
    }

    /** Locked in settings and not unlocked since from the prompt. */
    boolean isDesktopLocked() {
        return PreferenceUtils.isDesktopLocked(this) && !PreferenceUtils.isDesktopUnlocked(this);
    }

    public boolean isAllAppsVisible() {
        // Only VISIBLE counts as shown; showWorkspace sets the drawer INVISIBLE, which reads as
        // closed.
        return mAppsView != null && mAppsView.getVisibility() == View.VISIBLE;
    }

    /** The app drawer. */
    public AppsCustomizeTabHost getAppsView() {
        return mAppsView;
    }

    /** The drawer's search button: the search panel opens over the drawer on that tab's apps. */
    public void showAppList(List apps) {
        // Any search panel already there is removed first, so this path leaves only one on the
        // drag layer.
        closeAppsSearch();
        AppsSearchView search = (AppsSearchView) getLayoutInflater().inflate(R.layout.apps_search_view, mDragLayer, false);
        mDragLayer.addView(search);
        // The panel gets a copy of the list, so it does not share the caller's list.
        search.setApps(new ArrayList<AppInfo>(apps));
    }

    /** How app names are spelled for sorting and the letter index. */
    public com.s9.launcher.util.NameConverter getNameConverter() {
        return mNameConverter;
    }

    // ---- ModelCallbacks ----

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    /**
     * Loading and ready always hold opposite values here; bindFinished sets the same pair.
     */
    @Override
    public void onLoaderReady(boolean ready) {
        mReady = ready;
        mLoading = !ready;
    }

    /** While the launcher is paused, a bind waits in mBindOnResume (once) and runs on resume. */
    boolean waitUntilResume(Runnable run) {
        // Returns true when the runnable was queued, or an equal one already was, which tells the
        // caller to stop; false means the caller binds now.
        if (mPaused) {
            // contains compares with equals, so a second runnable counts as a duplicate only when
            // its class defines equality; otherwise only the same object is skipped.
            if (!mBindOnResume.contains(run)) {
                mBindOnResume.add(run);
            }
            return true;
        }
        return false;
    }

    /**
     * True means the load is deferred to the next onResume; false means the caller must load now
     * itself.
     */
    public boolean setLoadOnResume() {
        if (mPaused) {
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentPage() {
        return workspace.getCurrentPage();
    }

    @Override
    public void setCurrentPage(int currentPage) {
        workspace.setCurrentPage(currentPage);
        // This page was bound at once: the other pages, and the end of the bind, come after it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mModel.bindRemainingSynchronousPages();
            }
        });
    }

    /**
     * Empties everything a full rebind fills again: the folder map, the workspace's drop targets
     * and screens, and every dock page's cells.
     */
    @Override
    public void clearPages() {
        sFolders.clear();
        workspace.clearDropTargets();
        workspace.removeAllWorkspaceScreens();
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            hotseat.clearLayout(i);
        }
    }

    /**
     * The ModelCallbacks entry for bindItems, with the same arguments.
     */
    @Override
    public void bindItemRange(ArrayList<ItemInfo> shortcuts, int start, int end, boolean forceAnimateIcons) {
        bindItems(shortcuts, start, end, forceAnimateIcons);
    }

    /** Adds the items from start up to end (an index) to the desktop and dock. */
    public void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end, boolean forceAnimateIcons) {
        // While paused, the whole call is queued with its arguments and replayed by onResume.
        if (waitUntilResume(new BindItemsRangeRunnable(this, shortcuts, start, end, forceAnimateIcons))) {
            return;
        }
        // end is clamped to the list size: start 0 and end 12 on a list of 8 items binds items 0
        // to 7.
        end = Math.min(end, shortcuts.size());
        ArrayList<Animator> bounceAnims = new ArrayList<Animator>();
        long newItemsScreen = -1;
        for (int i = start; i < end; i++) {
            ItemInfo item = shortcuts.get(i);
            // Only items in the desktop or dock containers are bound here; items of any other
            // container are skipped.
            if (item.container != CONTAINER_DESKTOP
                    && item.container != CONTAINER_HOTSEAT) {
                continue;
            }
            View view;
            if (item instanceof FolderInfo) {
                // The folder is recorded in sFolders by id, then its icon is inflated against the
                // cell layout it will sit in.
                FolderInfo folder = (FolderInfo) item;
                sFolders.put(folder.id, folder);
                view = FolderIcon.fromXml(R.layout.folder_icon, this, getCellLayout(item.container, item.screen), folder);
            } else if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else {
                // Items that are neither folders nor shortcuts get no view here; bindAppWidget
                // places widgets.
                continue;
            }
            workspace.addInScreenFromBind(view, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
            // Only new desktop items bounce, each scaling from 0 to 1 over 450 ms; newItemsScreen
            // ends as the screen of the last such item.
            if (forceAnimateIcons && item.container == CONTAINER_DESKTOP) {
                bounceAnims.add(ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)).setDuration(450));
                newItemsScreen = item.screen;
            }
        }
        workspace.requestLayout();
        if (!bounceAnims.isEmpty()) {
            // New apps bounce in; when they landed on another page the desktop snaps there first.
            Runnable play = new PlayAnimatorsRunnable(this, new AnimatorSet(), bounceAnims);
            // The page of the last bounced item decides the snap. For example, new items on screen
            // id 7, which is page 2, while page 0 is shown: the desktop snaps to page 2 and then
            // plays. An unknown screen gives -1, and the animation plays without a snap.
            int page = workspace.getPageIndexForScreenId(newItemsScreen);
            if (page >= 0 && page != workspace.getCurrentPage()) {
                workspace.postDelayed(new SnapToPageRunnable(this, page, play), NEW_APPS_ANIMATION_DELAY);
            } else {
                workspace.postDelayed(play, NEW_APPS_ANIMATION_DELAY);
            }
        }
    }

    /**
     * Screens are made sure first, so the items that follow find their cell layouts. Shortcuts and
     * folders both go through bindItems, widgets through bindAppWidget (each cast to
     * SpecialItemInfo), and null lists are skipped.
     */
    public void bindWorkspaceItems(ArrayList shortcuts, ArrayList folders, ArrayList widgets, ArrayList screens) {
        if (waitUntilResume(new BindItemsRunnable(this, shortcuts, folders, widgets, screens))) {
            return;
        }
        if (screens != null) {
            for (Object screen : screens) {
                workspace.ensureScreen((Long) screen);
            }
        }
        if (shortcuts != null) {
            bindItems(shortcuts, 0, shortcuts.size(), false);
        }
        if (folders != null) {
            bindItems(folders, 0, folders.size(), false);
        }
        if (widgets != null) {
            for (Object w : widgets) {
                bindAppWidget((SpecialItemInfo) w);
            }
        }
    }

    public void addItems(ArrayList items, ArrayList folders, boolean animate) {
        if (waitUntilResume(new AddItemsRunnable(this, items, folders, animate))) {
            return;
        }
        bindWorkspaceItems(items, folders, null, null);
    }

    /**
     * Binds the map's values in the map's own iteration order.
     */
    public void bindDbItems(HashMap items) {
        if (waitUntilResume(new BindDbItemsRunnable(this, items))) {
            return;
        }
        ArrayList<ItemInfo> list = new ArrayList<ItemInfo>(items.values());
        bindItems(list, 0, list.size(), false);
    }

    /**
     * Replaces the folder map as a whole, so folders bound earlier but missing from the new map
     * are dropped from it.
     */
    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        sFolders.clear();
        sFolders.putAll(folders);
    }

    /**
     * Ignores anything that is not a LauncherAppWidgetInfo. A launcher widget (item type 5) gets
     * its view from createCustomWidget; a system widget gets a host view from the widget host. The
     * item becomes the view's tag, which updateSearchBar reads back.
     */
    @Override
    public void bindAppWidget(SpecialItemInfo item) {
        if (!(item instanceof LauncherAppWidgetInfo)) {
            return;
        }
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) item;
        View view;
        if (info.itemType == 5) {
            // One of the launcher's own widgets.
            view = createCustomWidget(info);
            // A widget type that has no view here leaves the item unplaced.
            if (view == null) {
                return;
            }
        } else {
            AppWidgetProviderInfo provider = mAppWidgetManager.getAppWidgetInfo(info.appWidgetId);
            // The host view is kept on the item, so removeAppWidget can find and detach it later.
            info.hostView = (LauncherAppWidgetHostView) mAppWidgetHost.createView(this, info.appWidgetId, provider);
            view = info.hostView;
        }
        view.setTag(info);
        workspace.addInScreenFromBind(view, info.container, info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
    }

    /** The view of a launcher widget by its type; null for a type with no view here. */
    View createCustomWidget(LauncherAppWidgetInfo info) {
        switch (info.widgetType) {
            case 8080:
                return new com.s9.customwidget.MemoryCleanerWidget(this);
            case 8081:
                return new com.s9.customwidget.SearchWidgetView(this);
            case 8083:
                return new com.weather.widget.view.WeatherWidgetView(this);
            case 8086:
                return new com.s9.customwidget.AppCustomWidgetView(this, 8086);
            case 8087:
                // These widgets are built with the item id cast to int, the same id
                // addSpecialWidget stores for widgets that are set up before placing.
                return new com.s9.customwidget.rahmen.RahmenWidget(this, (int) info.id);
            case 8088:
                return new com.s9.customwidget.contact.ContactWidget(this, (int) info.id);
            case 8089:
                return new com.s9.switchwidget.SwitchWidget(this, (int) info.id);
            case 8091:
                return createFreeStyleWidget((int) info.id);
            case 8090:
                return new com.s9.customwidget.clock.ClockView(this);
            case 8092:
                return new com.s9.customwidget.CleanupWidget(this);
            case 8093:
                return new com.s9.customwidget.DigitalClockWidget(this);
            default:
                return null;
        }
    }

    /**
     * A free-style widget: the shape and apps its setup screens stored for widgetId, shown as its
     * setting screen shows them; shown anew when those screens change it (ACTION_FREE_STYLE_WIDGET_CHANGE).
     */
    private View createFreeStyleWidget(final int widgetId) {
        // An anonymous ShapeView owns a receiver that shows the stored layout again when a change
        // broadcast names the same widgetId. The receiver exists only while the view is attached:
        // it is registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
        ShapeView view = new ShapeView(this) {
            private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without the id extra reads as -1.
                    if (intent.getIntExtra("intent_widget_id", -1) == widgetId) {
                        showStored();
                    }
                }
            };

            private void showStored() {
                showFreeStyleWidget(this, widgetId);
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                registerReceiver(changeReceiver, new IntentFilter("com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
            }

            @Override
            protected void onDetachedFromWindow() {
                unregisterReceiver(changeReceiver);
                super.onDetachedFromWindow();
            }
        };
        // The stored layout shows at once, before the view is attached and its receiver is
        // registered.
        showFreeStyleWidget(view, widgetId);
        return view;
    }

    /**
     * Rebuilds the whole layout from FreeStylePrefs for widgetId on every call: the switch pattern
     * picks the layout type, then the item count, selected apps, titles and size are applied. The
     * size setting is a percentage, so 80 gives a ratio of 0.8.
     */
    private void showFreeStyleWidget(ShapeView view, int widgetId) {
        FreeStyleLayout layout = LayoutFactory.createLayout(this,
                FreeStyleSettingActivity.layoutType(FreeStylePrefs.getSwitchPattern(this, widgetId)));
        layout.setWidgetId(widgetId);
        layout.setItemCount(FreeStylePrefs.getAppsCount(this, widgetId));
        layout.setSelectedApps(FreeStylePrefs.getSelectedApps(this, widgetId, false));
        layout.setShowTitles(FreeStylePrefs.isEnableAppTitle(this, widgetId));
        layout.setShowMode();
        view.setSizeRatio(FreeStylePrefs.getLayoutSize(this, widgetId) / 100f);
        view.setLayout(layout);
    }

    /**
     * A copy of the loader's list becomes allApps, and the edit panel's apps tab is rebuilt from
     * it.
     */
    @Override
    public void bindAllApps(ArrayList<AppInfo> apps) {
        allApps = new ArrayList<AppInfo>(apps);
        mCustomWidgetState.setAppItems(allApps);
    }

    /**
     * Adds only the apps not already in the list, compared with equals. The drawer's view is not
     * refreshed here; refreshApps and showAllApps hand it the list.
     */
    @Override
    public void bindAppsAdded(ArrayList<AppInfo> appList) {
        for (AppInfo app : appList) {
            if (!allApps.contains(app)) {
                allApps.add(app);
            }
        }
    }

    @Override
    public void bindPackagesUpdated(ArrayList<String> widgetsAndShortcuts, ArrayList<AppInfo> apps, boolean updateShow) {
        // The model removed these packages (updateShow) or apps: their items leave the desktop too.
        if (updateShow && widgetsAndShortcuts != null) {
            workspace.removeItemsByPackageName(widgetsAndShortcuts);
        } else if (apps != null) {
            // This branch runs when updateShow is false or the package list is null; removal then
            // goes by the components of the given apps.
            java.util.HashSet<ComponentName> components = new java.util.HashSet<ComponentName>();
            for (AppInfo app : apps) {
                components.add(app.componentName);
            }
            workspace.removeItemsByComponentName(components);
        }
    }

    /**
     * Removals by id and by item run first, then the added items bind with the bounce animation,
     * and the updated apps refresh the shortcuts that point at them. Each null list is skipped.
     */
    @Override
    public void bindUpdatedItems(ArrayList<Long> ids, ArrayList<ItemInfo> added, ArrayList<ItemInfo> removed, ArrayList<AppInfo> updated) {
        if (ids != null && !ids.isEmpty()) {
            removeItems(ids);
        }
        if (removed != null) {
            workspace.removeItems(removed);
        }
        if (added != null) {
            bindItems(added, 0, added.size(), true);
        }
        if (updated != null) {
            workspace.updateShortcuts(updated);
        }
    }

    @Override
    public void bindWidgets(ArrayList<Object> widgets) {
        // The edit-mode widgets tab: the launcher's own widgets, then the system widgets and
        // shortcuts (the model's list holds some launcher widgets too: the panel's stay, once);
        // its pages are built again with the apps.
        ArrayList<Object> items = mCustomWidgetState.widgetItems;
        // Keeps only the panel's own SpecialItemInfo entries, then appends the model's other
        // entries after them. For example, a panel list of clock, search and two system widgets
        // keeps clock and search, and the model's system widgets follow.
        for (Iterator<Object> it = items.iterator(); it.hasNext(); ) {
            if (!(it.next() instanceof SpecialItemInfo)) {
                it.remove();
            }
        }
        if (widgets != null) {
            for (Object widget : widgets) {
                if (!(widget instanceof SpecialItemInfo)) {
                    items.add(widget);
                }
            }
        }
        mCustomWidgetState.setAppItems(allApps);
    }

    /**
     * Ends a load: it marks loading as done, gives every stored screen a page (empty ones
     * included), finishes the workspace bind, refocuses the dock and refreshes the badges. Only on
     * the first finish does it also move to the home page.
     */
    @Override
    public void bindFinished() {
        mLoading = false;
        mReady = true;
        // Pages added in edit mode stay, empty or not.
        synchronized (LauncherModel.sBgLock) {
            // sBgWorkspaceScreens is shared with the loader thread, so it is read only while
            // holding sBgLock.
            for (Long screen : LauncherModel.sBgWorkspaceScreens) {
                workspace.ensureScreen(screen);
            }
        }
        workspace.onFinishBindingItems();
        hotseat.focusCenterPage();
        // The icons just bound show their badges.
        mUnreadCountReceiver.onReceive(this, null);
        // Later loads, such as refreshes or settings changes, keep the page the user is on.
        if (!mHomePageShown) {
            mHomePageShown = true;
            workspace.setCurrentPage(workspace.getDefaultPage());
        }
    }

    /** The launcher opens on the home page chosen in edit mode, once. */
    private boolean mHomePageShown;

    /**
     * An app whose exact intent is already on the desktop is refused, so the same shortcut is not
     * placed twice.
     */
    @Override
    public boolean canAddItem(AppShortcutInfo item) {
        return !workspace.containsIntent(item.intent);
    }

    /**
     * A reload with false and the page on screen, unlike the full load that onCreate starts.
     */
    @Override
    public void refresh() {
        mModel.startLoader(false, workspace.getCurrentPage());
    }

    /**
     * Queued while paused, like the binds.
     */
    @Override
    public void removeItems(ArrayList<Long> ids) {
        if (waitUntilResume(new RemoveItemsRunnable(this, ids))) {
            return;
        }
        workspace.removeItemsById(ids);
    }

    public void bindSearchablesChanged() {
        updateSearchBar();
    }

    public void onDateChanged() {
        updateSearchBar();
    }

    // ---- items ----

    /** Creates the icon view for a shortcut, with the launcher handling its clicks. */
    View createShortcut(ShortcutInfo info) {
        // The current page is used only as the inflation parent; the view is not attached to it
        // here.
        return createShortcut((ViewGroup) workspace.getChildAt(workspace.getCurrentPage()), info);
    }

    View createShortcut(ViewGroup parent, ShortcutInfo info) {
        BubbleTextView favorite = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, parent, false);
        favorite.applyFromShortcutInfo(info, 0);
        favorite.setTextVisibility(showIconText);
        Uri action = info.intent != null ? info.intent.getData() : null;
        if (action != null && getPackageName().equals(action.getScheme())
                && "kk_launcher_custompageview".equals(action.getHost())) {
            // The drawer shortcut (<package>://kk_launcher_custompageview) opens the drawer
            // through AppsButtonClickListener; every other icon goes through onClick.
            favorite.setOnClickListener(new AppsButtonClickListener(this));
        } else {
            favorite.setOnClickListener(this);
        }
        favorite.setOnLongClickListener(this);
        favorite.setOnKeyListener(new KeyListenerDelegate());
        return favorite;
    }

    /**
     * A container of 0 or more is taken as a screen id and stored as the desktop. The folder is
     * saved to the database before it is recorded in sFolders under its id and before its 1x1 icon
     * is placed.
     */
    public FolderIcon addFolder(CellLayout layout, long container, int cellX, int cellY) {
        if (container >= 0) {
            // Edit mode passes the desktop page's screen id.
            container = CONTAINER_DESKTOP;
        }
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        // The screen id comes from the layout passed in, not from an argument.
        long screen = workspace.getIdForScreen(layout);
        LauncherModel.addItemToDatabase(this, folderInfo, container, screen, cellX, cellY);
        sFolders.put(folderInfo.id, folderInfo);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo);
        workspace.addInScreen(icon, container, screen, cellX, cellY, 1, 1);
        return icon;
    }

    public static void removeFolder(FolderInfo folder) {
        sFolders.remove(folder.id);
    }

    /**
     * Only the view is detached; the database row is left alone here. An item never bound (null
     * hostView) or already detached is left as it is.
     */
    public void removeAppWidget(LauncherAppWidgetInfo info) {
        if (info.hostView != null) {
            ViewGroup parent = (ViewGroup) info.hostView.getParent();
            if (parent != null) {
                new RemoveViewRunnable(this, parent, info.hostView).run();
            }
        }
    }

    /** The dialog that edits the item's title and icon. */
    public IconEditor getEditDialog(View anchor, LauncherState source) {
        return new IconEditor(this, anchor, LauncherAppState.getInstance().getModelLoader(), source);
    }

    /** Cells a widget needs for its default size. */
    public static int[] getSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return getSpanForSize(info.minWidth, info.minHeight);
    }

    /** Cells a widget needs at its smallest size. */
    public static int[] getMinSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return getSpanForSize(info.minResizeWidth > 0 ? info.minResizeWidth : info.minWidth,
                info.minResizeHeight > 0 ? info.minResizeHeight : info.minHeight);
    }

    /**
     * Divides the size by a padded cell and rounds up, to at least 1 and at most the grid. For
     * example, 250 by 110 with 120 by 130 cells on a 4 by 5 grid gives ceil(2.08)=3 by
     * ceil(0.85)=1, so {3, 1}; a width of 600 would give 5 and is clamped to 4. A cell size below
     * 1 counts as 1, so the division never divides by zero.
     */
    private static int[] getSpanForSize(int width, int height) {
        DeviceProfile grid = getDeviceProfile();
        int cellW = Math.max(1, grid.cellWidthWithPadding);
        int cellH = Math.max(1, grid.cellHeightWithPadding);
        int spanX = Math.max(1, (int) Math.ceil(width / (double) cellW));
        int spanY = Math.max(1, (int) Math.ceil(height / (double) cellH));
        return new int[]{Math.min(spanX, Math.max(1, (int) grid.numColumns)), Math.min(spanY, Math.max(1, (int) grid.numRows))};
    }

    /**
     * A locked folder opens only from the prompt's success callback. In both paths opened is set
     * to true before the folder opens, and closeFolder sets it back to false.
     */
    public void openFolder(final FolderIcon icon, final boolean animate) {
        if (icon.getFolderInfo().isLocked) {
            // The private folder opens only once its unlock code is entered.
            LockDesktopPrompt.showForPrivateFolder(this, new Runnable() {
                @Override
                public void run() {
                    icon.getFolderInfo().opened = true;
                    icon.openFolder(animate);
                }
            });
            return;
        }
        icon.getFolderInfo().opened = true;
        icon.openFolder(animate);
    }

    /**
     * A shortcut icon launches its intent, and a folder icon opens with animation. Any other view,
     * or a folder tag on a view that is not a FolderIcon, does nothing.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) tag;
            startActivitySafely(v, info.intent, info);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v, true);
        }
    }

    /**
     * Checked in this order: a locked desktop shows the unlock prompt and consumes the press;
     * loading or a state change in progress refuses it; a long press on a cell layout enters edit
     * mode; an item view starts a drag; anything else is passed on.
     */
    @Override
    public boolean onLongClick(View v) {
        if (isDesktopLocked()) {
            LockDesktopPrompt.show(this, v);
            return true;
        }
        if (!isDraggingEnabled() || workspace.isSwitchingState()) {
            return false;
        }
        if (v instanceof CellLayout) {
            // A long press on an empty spot opens edit mode.
            workspace.enterOverviewMode();
            return true;
        }
        if (!(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        workspace.startDrag(v);
        return true;
    }

    /** Launches the intent; counts the launch of the item; tells the user when it can't start. */
    public boolean startActivitySafely(final View v, final Intent intent, final Object tag) {
        // The steps: launcher action URIs run in place; a locked app asks for its code and, from
        // the prompt's callback, runs through this same method again; the launcher's own component
        // reopens home; any other intent starts in a new task. It returns true only when something
        // was started or handled.
        if (intent == null) {
            return false;
        }
        if (handleActionShortcut(intent)) {
            return true;
        }
        final ComponentName component = intent.getComponent();
        // mUnlockedApp lets the callback's second call through: while it equals this component the
        // lock check is skipped, and it is cleared right after that call.
        if (component != null && !component.equals(mUnlockedApp) && PreferenceUtils.isAppLockEnabled(this)
                && com.s9.launcher.util.IntentUtils.parseComponentNames(PreferenceUtils.getSelectedApplication(this)).contains(component)) {
            // A locked app opens only once the unlock code is entered; a wrong code keeps it shut.
            LockDesktopPrompt.showForPrivateFolder(this, new Runnable() {
                @Override
                public void run() {
                    mUnlockedApp = component;
                    startActivitySafely(v, intent, tag);
                    mUnlockedApp = null;
                }
            });
            return false;
        }
        // The flag is added to the caller's own intent object, so the caller sees it afterwards.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.getComponent() != null && tryHandleComponent(this, intent.getComponent())) {
                return true;
            }
            startActivity(intent);
            // Only launches of items (tags that are ItemInfo) with an explicit component count
            // toward favorites; action intents and launches without a tag do not.
            if (tag instanceof ItemInfo && intent.getComponent() != null) {
                FavoriteStore.getInstance(this).addLaunch(intent.getComponent());
            }
            onExternalAppLaunched(this);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // A missing activity and a permission denial both end in this toast, and the method
            // returns false.
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch " + intent, e);
            return false;
        }
    }

    public void showOutOfSpaceMessage(boolean isHotseatLayout) {
        Toast.makeText(this, isHotseatLayout ? R.string.hotseat_out_of_space : R.string.out_of_space,
                Toast.LENGTH_SHORT).show();
    }

    // ---- status and search bars ----

    public void updateBatteryView() {
        // Each view is skipped when the layout does not have it.
        if (batteryText != null) {
            batteryText.setText(batteryLevel + "%");
        }
        if (batteryIcon != null) {
            batteryIcon.setImageLevel(batteryLevel);
            batteryIcon.setSelected(charging);
        }
    }

    /**
     * Reads the bar preference again and looks up the drawer view again.
     */
    public void refreshStatusBar() {
        refreshStatusBarVisibility(PreferenceUtils.isHideNotificationBar(this));
        mAppsView = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
    }

    /** With the system bar hidden, the launcher's own status bar shows in its place. */
    public void refreshStatusBarVisibility(boolean hideSystemBar) {
        View fake = findViewById(R.id.fake_status_bar);
        if (fake != null) {
            fake.setVisibility(hideSystemBar ? View.VISIBLE : View.GONE);
        }
        // FLAG_FULLSCREEN on the window hides the system status bar; clearing it brings the bar
        // back.
        if (hideSystemBar) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void updateSearchBar() {
        getDeviceProfile().updateLayout(this);
        if (mSearchBar != null) {
            mSearchBar.invalidate();
        }
        // A search bar widget takes the stored style when built: the shown ones are built anew.
        for (View view : workspace.getAllItemViews()) {
            // Each search widget is removed and bound again from the item in its tag, so
            // bindAppWidget builds a new SearchWidgetView that reads the current style.
            if (view instanceof com.s9.customwidget.SearchWidgetView) {
                new RemoveViewRunnable(this, workspace.getParentCellLayoutForView(view), view).run();
                bindAppWidget((SpecialItemInfo) view.getTag());
            }
        }
    }

    public void onSearchDialogShown() {
        googleSearchLaunched = false;
    }

    public void onSearchPrefSaved() {
        updateSearchBar();
    }

    /**
     * The platform's search request lands here and is always handled, with a global search intent.
     */
    @Override
    public boolean onSearchRequested() {
        startSearch(null, false, null, true);
        return true;
    }

    /**
     * Only initialQuery is read. When no global search activity exists, it falls back to opening
     * the web search page, and when that fails too, it shows a toast.
     */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        Intent intent = new Intent(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (initialQuery != null) {
            intent.putExtra(android.app.SearchManager.QUERY, initialQuery);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/"));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ---- workspace refreshes ----

    public void refreshWorkspace() {
        // Reloads the model with false and the page on screen, like refresh.
        mModel.startLoader(false, workspace.getCurrentPage());
    }

    /**
     * Only redraws the workspace and each of its pages; nothing is bound again.
     */
    public void updateWorkspace() {
        workspace.invalidate();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.getChildAt(i).invalidate();
        }
    }

    /**
     * While paused, the view is kept in pendingView and a refresh is queued for onResume; a later
     * call while still paused replaces pendingView. Once resumed, a null view redraws every page.
     */
    public void updateWorkspace(View view) {
        if (mPaused) {
            pendingView = view;
            waitUntilResume(new RefreshWorkspaceRunnable(this));
            return;
        }
        if (view != null) {
            view.invalidate();
        } else {
            updateWorkspace();
        }
    }

    public void onWorkspaceUpdated() {
        pendingView = null;
    }

    /**
     * Preferences are read first, because the profile's layout and the reload both use the flags
     * they set.
     */
    public void refreshAll() {
        readStaticPreferences();
        getDeviceProfile().updateLayout(this);
        refreshWorkspace();
    }

    /**
     * Tells the running launcher that a desktop or dock layout setting was saved; it lays out
     * again when it shows.
     */
    public static void notifyLayoutSettingsChanged(Context context) {
        context.sendBroadcast(new Intent(LayoutSettingsReceiver.ACTION));
    }

    /**
     * Lays out again after a layout setting was saved: desktop gestures and scrolling, dock
     * background and pages, then the grid the profile holds now.
     */
    public void updateLayout() {
        workspace.refreshGestureFlags(this);
        hotseat.applyBackground();
        hotseat.setHotseatCellCount(PreferenceUtils.getDockPages(this));
        refreshAll();
    }

    /**
     * Redraws without reloading the model, unlike refreshAll.
     */
    public void onDesktopSettingsChanged() {
        readStaticPreferences();
        getDeviceProfile().updateLayout(this);
        updateWorkspace();
    }

    public void showWorkspace() {
        showWorkspace(true);
    }

    /**
     * A running drawer animation is cancelled first, so it cannot keep moving the drawer after the
     * reset. The dock shows only when the dock preference is on.
     */
    public void showWorkspace(boolean animated) {
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
        if (mAllAppsController != null) {
            mAllAppsController.resetToWorkspace();
        }
        if (mAppsView != null) {
            mAppsView.setVisibility(View.INVISIBLE);
        }
        // state is what showAllApps and isFolderInDrawer test, rather than the views' visibility.
        state = LauncherState.WORKSPACE;
        if (workspace.isInOverviewMode()) {
            workspace.exitOverviewMode(animated);
        }
        workspace.setVisibility(View.VISIBLE);
        hotseat.setVisibility(PreferenceUtils.isDockEnabled(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * When animated, the transition starts before the drawer is filled and made visible; otherwise
     * the controller snaps straight to the open position at the end. The workspace and dock are
     * hidden under the drawer.
     */
    public void showAllApps(boolean animated, AppsCustomizeMode mode, boolean resetPage) {
        // The state, not the drawer's visibility: a swipe shows the drawer before it is open.
        if (state == LauncherState.APPS_CUSTOMIZE) {
            return;
        }
        // Open folders close before the drawer covers them.
        closeFolder();
        // The drawer slides up from where it is (hidden, or where a swipe let it go).
        if (animated) {
            // Kept in mStateAnimation, so showWorkspace can cancel it.
            mStateAnimation = AnimatorUtils.createAnimatorSet();
            mAllAppsController.animateShowAllApps(mStateAnimation, 300);
            mStateAnimation.start();
        }
        mAppsView.setApps(allApps);
        mAppsView.setVisibility(View.VISIBLE);
        mAppsView.bringToFront();
        state = LauncherState.APPS_CUSTOMIZE;
        workspace.setVisibility(View.INVISIBLE);
        hotseat.setVisibility(View.INVISIBLE);
        if (!animated) {
            mAllAppsController.snapToAllApps();
        }
    }

    public void onGestureDialogClosed() {
        mGestureDialog = null;
    }

    /** A plain colour, chosen in the edit mode's wallpapers tab, becomes the wallpaper. */
    public void setColorWallpaper(int color) {
        // A single pixel of that colour is the whole image handed to the wallpaper manager; a
        // write failure is only logged.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            android.app.WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (java.io.IOException e) {
            Log.w(TAG, "Cannot set the colour wallpaper", e);
        }
    }

    /**
     * Shows a chooser of wallpaper apps for ACTION_SET_WALLPAPER under REQUEST_PICK_WALLPAPER.
     */
    public void startSystemWallpaperPicker() {
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivityForResult(Intent.createChooser(pick, getText(R.string.wallpaper_instructions)), REQUEST_PICK_WALLPAPER);
    }

    /**
     * immediate clears the requested orientation now; otherwise a runnable clears it after 500 ms.
     */
    public void unlockScreenOrientation(boolean immediate, boolean restore) {
        if (immediate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            mHandler.postDelayed(new ResetOrientationRunnable(this), 500);
        }
    }

    public void exitSpringLoadedDragMode() {
        workspace.exitOverviewMode(true);
    }
    // ---- first run ----

    /** Off the main thread: the packages left out of the desktop and their drawables. */
    void loadPendingItem(PendingItem item) {
        String hidden = PreferenceUtils.getHiddenApps(this);
        // The string is split on ';' and empty pieces are skipped: for example "a.b;c.d;" gives
        // a.b and c.d.
        for (String pkg : hidden.split(";")) {
            if (pkg.length() > 0) {
                item.ignoredPackages.add(pkg);
            }
        }
        // The calling thread waits for the drawable thread to finish, so on return item.drawables
        // holds what could be loaded; an interrupt ends the wait early.
        PendingItemThread thread = new PendingItemThread(this, "pendingItemDrawables", item);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * A package that is no longer installed gets no entry, so drawables can hold fewer entries
     * than ignoredPackages.
     */
    void findDrawablesForIgnoredPackages(PendingItem item) {
        for (String pkg : item.ignoredPackages) {
            try {
                item.drawables.put(pkg, getPackageManager().getApplicationIcon(pkg));
            } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
                // Uninstalled since it was hidden: nothing to show for it.
            }
        }
    }

    /** The first-run data is ready: the terms show until the user accepts them. */
    void onDataLoaded() {
        // The terms view shows until the accepted flag is stored, and the desktop hint follows
        // only after acceptance.
        View terms = findViewById(R.id.terms_view);
        boolean accepted = prefs.getBoolean(PREF_TERMS_ACCEPTED, false);
        if (terms != null) {
            terms.setVisibility(accepted ? View.GONE : View.VISIBLE);
            // over the dock's search strip, which the drag layer holds too
            terms.bringToFront();
        }
        if (accepted) {
            showFirstRunWorkspaceCling();
        }
    }

    /**
     * Key in the private prefs, written by onTermsAccepted.
     */
    static final String PREF_TERMS_ACCEPTED = "terms_accepted";

    /** The user accepted the terms on the first-run screen: the desktop hint follows. */
    void onTermsAccepted() {
        prefs.edit().putBoolean(PREF_TERMS_ACCEPTED, true).apply();
        View terms = findViewById(R.id.terms_view);
        if (terms != null) {
            terms.setVisibility(View.GONE);
        }
        showFirstRunWorkspaceCling();
    }

    // ---- folders ----

    /** The folder open over the desktop, or null. */
    Folder getOpenFolder() {
        // Searches the drag layer from its top child down, so the topmost folder is returned.
        for (int i = mDragLayer.getChildCount() - 1; i >= 0; i--) {
            if (mDragLayer.getChildAt(i) instanceof Folder) {
                return (Folder) mDragLayer.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Closes every folder on the drag layer, not only the top one, and clears each one's opened
     * flag.
     */
    public void closeFolder() {
        for (int i = mDragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = mDragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                folder.folderInfo.opened = false;
                folder.animateClose();
            }
        }
    }

    public void finishFolderDrag() {
        closeFolder();
    }

    /**
     * Keys in prefs that mark each hint as dismissed.
     */
    static final String WORKSPACE_CLING_DISMISSED_KEY = "cling_gel.workspace.dismissed";
    static final String FOLDER_CLING_DISMISSED_KEY = "cling_gel.folder.dismissed";
    Cling mWorkspaceCling;

    /** The desktop hint shows once, after the terms, until its button is pressed. */
    void showFirstRunWorkspaceCling() {
        // Also returns while a hint from this session is already showing.
        if (prefs.getBoolean(WORKSPACE_CLING_DISMISSED_KEY, false) || mWorkspaceCling != null) {
            return;
        }
        mWorkspaceCling = new Cling(this, getText(R.string.workspace_cling_text));
        final DismissClingRunnable dismiss = new DismissClingRunnable(this, mWorkspaceCling, WORKSPACE_CLING_DISMISSED_KEY, null);
        mWorkspaceCling.mDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        });
        mDragLayer.addView(mWorkspaceCling, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A folder was used: its hint need not show again. */
    public void dismissFolderCling(View v) {
        if (v instanceof Cling) {
            new DismissClingRunnable(this, (Cling) v, FOLDER_CLING_DISMISSED_KEY, null).run();
        } else {
            prefs.edit().putBoolean(FOLDER_CLING_DISMISSED_KEY, true).apply();
        }
    }

    /**
     * Any state other than the workspace counts as being in the drawer.
     */
    public boolean isFolderInDrawer() {
        return state != LauncherState.WORKSPACE;
    }

    /**
     * An app installed within the last 24 hours gets a badge of at least 1, and a higher unread
     * count is kept. For example, installed 3 hours ago with count 0 shows 1; installed 2 days ago
     * is left as it is.
     */
    public void markNewlyInstalled(BubbleTextView icon) {
        Object tag = icon.getTag();
        if (tag instanceof AppShortcutInfo && ((AppShortcutInfo) tag).installTime
                > System.currentTimeMillis() - 24L * 60 * 60 * 1000) {
            icon.setBadgeCount(Math.max(icon.badgeCount, 1));
        }
    }

    // ---- dock touch effect ----

    TouchEffect getTouchEffect() {
        return mTouchEffect;
    }

    /** A short highlight of the dock while a swipe on it is followed. */
    final class TouchEffect implements Runnable {
        /**
         * The dock is pressed here and released by the same runnable: animate keeps it pressed for
         * 300 ms, otherwise it is released on the next message. A second show before the release
         * posts the runnable again, so it runs twice.
         */
        void show(boolean animate) {
            sTouchEffectShowing = true;
            hotseat.setPressed(true);
            mHandler.postDelayed(this, animate ? 300 : 0);
        }

        @Override
        public void run() {
            hotseat.setPressed(false);
            sTouchEffectShowing = false;
        }
    }

    // ---- adding items ----

    /** A tap on a launcher widget's shortcut opens that widget's own screen. */
    public static void openCustomWidget(Context context, ComponentName component, int[] cell, int[] span, long screen) {
        // The widget's screen gets the place through the extras cellX, cellY, spanX, spanY and
        // screen, so cell and span must each hold at least two values.
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("cellX", cell[0]);
        intent.putExtra("cellY", cell[1]);
        intent.putExtra("spanX", span[0]);
        intent.putExtra("spanY", span[1]);
        intent.putExtra("screen", screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Icon packs and themes reach the launcher with this action. */
    public static boolean isThemeIntent(Intent intent) {
        return intent != null && intent.getAction() != null && intent.getAction().startsWith("com.s9.launcher.THEME");
    }

    /** Puts an app's shortcut at the cell and saves it. */
    public void addAppShortcut(Intent intent, long container, long screen, int cellX, int cellY) {
        ShortcutInfo info = new ShortcutInfo();
        info.intent = intent;
        info.itemType = 0;
        ComponentName cn = intent.getComponent();
        // The label comes from the activity, or from the package name when the activity is not
        // found; an intent with no component gets an empty title.
        info.title = cn != null ? loadLabel(cn) : "";
        info.iconBitmap = info.getIcon(LauncherAppState.getInstance().getModelLoader());
        LauncherModel.addItemToDatabase(this, info, container, screen, cellX, cellY);
        workspace.addInScreen(createShortcut(info), container, screen, cellX, cellY, 1, 1);
    }

    /**
     * NameNotFoundException covers an activity that is not installed and falls back to the package
     * name.
     */
    private CharSequence loadLabel(ComponentName cn) {
        try {
            return getPackageManager().getActivityInfo(cn, 0).loadLabel(getPackageManager());
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return cn.getPackageName();
        }
    }

    /**
     * A launcher widget (clock, search bar, ...) from edit mode goes to cell, or the first room
     * on the page for -1, -1; false when there is none.
     */
    public boolean addSpecialWidget(WidgetItemInfo widget, long container, long screen, int[] cell, int[] span) {
        CellLayout layout = workspace.ensureScreen(screen);
        int[] place = cell;
        // The requested cell is used only when it is given, its x is not negative and the whole
        // span there is vacant; otherwise the first free spot of that span is searched. For
        // example, cell {-1, -1} with span {4, 2} searches, and a full page shows the out-of-space
        // toast and returns false.
        if (place == null || place[0] < 0 || !layout.isRegionVacant(place[0], place[1], span[0], span[1])) {
            place = new int[2];
            if (!layout.findCellForSpan(place, span[0], span[1])) {
                showOutOfSpaceMessage(false);
                return false;
            }
        }
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(widget.specialInfo);
        info.spanX = span[0];
        info.spanY = span[1];
        if (info.widgetType == 8087 || info.widgetType == 8088 || info.widgetType == 8091) {
            // set up first (WidgetAddReceiver): kept under the id its setup screen stored it by
            info.id = LauncherAppState.getInstance().getCurrentWidgetId();
        }
        // Saved before it is placed: addSpecialItem may defer the placing to onResume, but the row
        // is already written.
        LauncherModel.addItemToDatabase(this, info, container, screen, place[0], place[1]);
        addSpecialItem(info);
        return true;
    }

    /** The tool box: a folder of the launcher's tools on the current page. */
    public void showToolBox(ArrayList<AppShortcutInfo> tools) {
        // The tool box goes on the first free 1x1 cell of the current page; each tool is copied
        // into a new ShortcutInfo and added through the folder icon.
        CellLayout layout = workspace.getChildAt(workspace.getCurrentPage());
        int[] cell = new int[2];
        if (!layout.findCellForSpan(cell, 1, 1)) {
            showOutOfSpaceMessage(false);
            return;
        }
        FolderIcon icon = addFolder(layout, CONTAINER_DESKTOP, cell[0], cell[1]);
        icon.getFolderInfo().isToolBox = true;
        icon.getFolderInfo().setTitle(getText(R.string.tool_box_widget_title));
        for (AppShortcutInfo tool : tools) {
            ShortcutInfo item = new ShortcutInfo();
            item.title = tool.title;
            item.intent = tool.intent;
            item.iconBitmap = tool.iconBitmap;
            item.itemType = 1;
            icon.addItem(item);
        }
    }

    /** Places a launcher widget item (clock, search bar, ...) at its cell; it is saved already. */
    public void addSpecialItem(SpecialItemInfo info) {
        if (waitUntilResume(new AddSpecialItemRunnable(this, info))) {
            return;
        }
        bindAppWidget(info);
    }

    /** A shortcut picked for the cell: asks its app to create it. */
    void processShortcutFromDrop(ComponentName component, long container, long screen, int[] cell) {
        // The target waits in the pending fields, which completeAddShortcut reads when the app's
        // result arrives; a second request before that result overwrites them.
        mPendingContainer = container;
        mPendingScreen = screen;
        mPendingCell = cell;
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        create.setComponent(component);
        startActivityForResultSafely(create, REQUEST_CREATE_SHORTCUT);
    }

    /** A system widget dropped at cell: binds an id for it, asking the user when needed. */
    void addAppWidgetFromDrop(PendingWidgetInfo info, long container, long screen, int[] cell, int[] span) {
        // Stores the target, then either places an already bound widget at once, binds a new id
        // directly when allowed, or asks the user through the bind screen. The last path continues
        // in onActivityResult with mPendingAppWidgetId.
        mPendingContainer = container;
        mPendingScreen = screen;
        mPendingCell = cell;
        mPendingSpan = span;
        if (info.boundWidget != null) {
            // Bound already on the short press in edit mode: its hidden view makes way for the placed one.
            if (info.boundWidget.getParent() != null) {
                new RemoveViewRunnable(this, (ViewGroup) info.boundWidget.getParent(), info.boundWidget).run();
            }
            completeAddAppWidget(info.boundWidget.getAppWidgetId());
            return;
        }
        // bindAppWidgetIdIfAllowed returns false when the user has not yet allowed this app to
        // bind that provider, which leads to the system bind screen.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        if (mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            completeAddAppWidget(appWidgetId);
        } else {
            mPendingAppWidgetId = appWidgetId;
            Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            startActivityForResultSafely(bind, REQUEST_BIND_APPWIDGET);
        }
    }

    /** Opens the system widget picker; the picked widget goes to the current page. */
    public void pickSystemWidget() {
        mPendingContainer = CONTAINER_DESKTOP;
        mPendingScreen = workspace.getIdForScreen(workspace.getChildAt(workspace.getCurrentPage()));
        // With no cell and no span, completeAddAppWidget sizes the widget from its provider and
        // takes the first free cell.
        mPendingCell = null;
        mPendingSpan = null;
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        mPendingAppWidgetId = appWidgetId;
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResultSafely(pick, REQUEST_PICK_APPWIDGET);
    }

    /** Opens the list of launcher actions; the picked one becomes a shortcut on the current page. */
    public void pickSystemAction() {
        mPendingContainer = CONTAINER_DESKTOP;
        mPendingScreen = workspace.getIdForScreen(workspace.getChildAt(workspace.getCurrentPage()));
        mPendingCell = null;
        startActivityForResultSafely(new Intent(this, ShortcutActivity.class), REQUEST_PICK_SHORTCUT);
    }

    /**
     * The target of the add in progress, carried across startActivityForResult.
     * completeAddAppWidget reads these fields and clears the cell and span; completeAddShortcut
     * clears the cell.
     */
    private long mPendingContainer = CONTAINER_DESKTOP;
    private long mPendingScreen;
    private int[] mPendingCell;
    private int[] mPendingSpan;
    /**
     * -1 means no widget id is waiting for a result.
     */
    private int mPendingAppWidgetId = -1;

    /**
     * A start that fails ends in a toast, and no result comes back, so the pending fields stay as
     * they were set.
     */
    void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes by request code: widget pick, bind and configure share one flow, folder app picks add
     * apps, and shortcut picks or creations add a shortcut. Other codes, such as the wallpaper
     * pick, do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_BIND_APPWIDGET
                || requestCode == REQUEST_CREATE_APPWIDGET) {
            // The id comes from the result when the result carries it, otherwise from the pending
            // id; for example, a bind screen that returns no data still finds the id allocated
            // before it.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId) : mPendingAppWidgetId;
            mPendingAppWidgetId = -1;
            // A cancelled step frees the allocated id through deleteAppWidgetId.
            if (resultCode != RESULT_OK) {
                if (appWidgetId != -1) {
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                return;
            }
            AppWidgetProviderInfo provider = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
            // A provider with a configure activity gets that activity after pick or bind; its
            // result, under REQUEST_CREATE_APPWIDGET, then places the widget without opening it
            // again.
            if (requestCode != REQUEST_CREATE_APPWIDGET && provider != null && provider.configure != null) {
                Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                configure.setComponent(provider.configure);
                configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                mPendingAppWidgetId = appWidgetId;
                startActivityForResultSafely(configure, REQUEST_CREATE_APPWIDGET);
            } else {
                completeAddAppWidget(appWidgetId);
            }
        } else if (requestCode == REQUEST_PICK_FOLDER_APPS && resultCode == RESULT_OK && data != null) {
            completeAddAppsToFolder(data.getStringExtra("intent_key_apps"));
        } else if ((requestCode == 35 || requestCode == 36 || requestCode == 69) && resultCode == RESULT_OK && data != null) {
            addFolderWithApps(requestCode, data.getStringExtra("intent_key_apps"));
        } else if ((requestCode == REQUEST_PICK_SHORTCUT || requestCode == REQUEST_CREATE_SHORTCUT)
                && resultCode == RESULT_OK && data != null) {
            completeAddShortcut(data);
        }
    }

    /** Finds the cell for a new item of spanX by spanY: the pending one, or a free one on the page. */
    private int[] findCellForNewItem(CellLayout layout, int spanX, int spanY) {
        // The pending cell is used when it is set, its x is not negative and the whole span there
        // is vacant; otherwise the page is searched, and the result is null only when the page has
        // no room.
        if (mPendingCell != null && mPendingCell[0] >= 0 && layout.isRegionVacant(mPendingCell[0], mPendingCell[1], spanX, spanY)) {
            return mPendingCell;
        }
        int[] cell = new int[2];
        return layout.findCellForSpan(cell, spanX, spanY) ? cell : null;
    }

    /** Puts the bound widget on the pending page and saves it. */
    void completeAddAppWidget(int appWidgetId) {
        // A widget whose provider is gone has its id freed and is not placed.
        AppWidgetProviderInfo provider = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        if (provider == null) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        // Without a pending span, for example after the system picker, the size comes from the
        // provider's minimum width and height.
        int[] span = mPendingSpan != null ? mPendingSpan : getSpanForWidget(this, provider);
        CellLayout layout = workspace.ensureScreen(mPendingScreen);
        int[] cell = findCellForNewItem(layout, span[0], span[1]);
        if (cell == null) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            showOutOfSpaceMessage(false);
            return;
        }
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
        info.spanX = span[0];
        info.spanY = span[1];
        LauncherModel.addItemToDatabase(this, info, CONTAINER_DESKTOP, mPendingScreen, cell[0], cell[1]);
        bindAppWidget(info);
        mPendingSpan = null;
        mPendingCell = null;
    }

    /** A shortcut an app or the action list handed back: it goes on the pending page and is saved. */
    void completeAddShortcut(Intent data) {
        // A result without a shortcut intent adds nothing.
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (intent == null) {
            return;
        }
        CellLayout layout = workspace.ensureScreen(mPendingScreen);
        int[] cell = findCellForNewItem(layout, 1, 1);
        if (cell == null) {
            showOutOfSpaceMessage(false);
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.intent = intent;
        info.title = name;
        // The icon is chosen in this order: a bitmap extra wins; otherwise the icon resource is
        // loaded from its package; if that fails, the icon stays null and only a warning is
        // logged.
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        Intent.ShortcutIconResource res = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        if (icon == null && res != null) {
            try {
                android.content.res.Resources r = getPackageManager().getResourcesForApplication(res.packageName);
                android.graphics.drawable.Drawable d = r.getDrawable(r.getIdentifier(res.resourceName, null, null));
                icon = Utilities.createIconBitmap(d, this);
            } catch (Exception e) {
                Log.w(TAG, "No icon for shortcut " + name, e);
            }
        }
        info.iconBitmap = icon;
        LauncherModel.addItemToDatabase(this, info, CONTAINER_DESKTOP, mPendingScreen, cell[0], cell[1]);
        workspace.addInScreen(createShortcut(info), CONTAINER_DESKTOP, mPendingScreen, cell[0], cell[1], 1, 1);
        mPendingCell = null;
    }

    // ---- launcher action shortcuts (<package>://kk_*) ----

    @Override
    protected void onNewIntent(Intent intent) {
        // A home press (ACTION_MAIN) that is not an action shortcut closes folders and returns to
        // the workspace.
        super.onNewIntent(intent);
        if (!handleActionShortcut(intent) && Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder();
            showWorkspace(true);
        }
    }

    /** Runs the action a launcher action shortcut names; false when the intent is none. */
    boolean handleActionShortcut(Intent intent) {
        // Only URIs whose scheme is this app's package name count, for example
        // <package>://kk_launcher_search. The host names the action, and an unknown host returns
        // false.
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || !getPackageName().equals(data.getScheme())) {
            return false;
        }
        String action = data.getHost();
        if ("kk_launcher_custompageview".equals(action)) {
            showAllApps(true, AppsCustomizeMode.Applications, true);
        } else if ("kk_launcher_system_settings".equals(action)) {
            // These calls go back through startActivitySafely, whose own handleActionShortcut
            // check returns false for them because they carry no data URI.
            startActivitySafely(null, new Intent(android.provider.Settings.ACTION_SETTINGS), null);
        } else if ("kk_launcher_edit_mode".equals(action)) {
            workspace.enterOverviewMode();
        } else if ("kk_launcher_toggle_notificationbar".equals(action)) {
            // Flips and saves the preference, then applies it at once.
            boolean hide = !PreferenceUtils.isHideNotificationBar(this);
            PreferenceUtils.setHideNotificationBar(this, hide);
            refreshStatusBarVisibility(hide);
        } else if ("kk_launcher_expand_otificationbar".equals(action)) {
            expandStatusBar();
        } else if ("kk_launcher_recent_apps".equals(action)) {
            startActivitySafely(null, new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS"), null);
        } else if ("kk_launcher_default_page".equals(action)) {
            workspace.snapToPage(workspace.getDefaultPage());
        } else if ("kk_launcher_search".equals(action)) {
            onSearchRequested();
        } else if ("kk_launcher_voice".equals(action)) {
            Intent voice = new Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH);
            startActivitySafely(null, voice, null);
        } else if ("kk_gestures".equals(action)) {
            com.s9.launcher.setting.pref.SettingsActivity.openSettings(this, "gueture");
        } else if ("kk_setting".equals(action)) {
            com.s9.launcher.setting.pref.SettingsActivity.openSettings(this, "shortcut");
        } else if ("kk_t9_search".equals(action)) {
            showTNineSearch();
        } else if ("kk_theme".equals(action)) {
            com.s9.launcher.theme.store.ThemeStoreTabHostActivity.open(this, null);
        } else {
            return false;
        }
        return true;
    }

    /** Pulls the system notification shade down. */
    public void expandStatusBar() {
        // The status bar service is reached by reflection; any failure, such as a missing method
        // or a refused permission, is logged and the shade stays shut.
        try {
            Object service = getSystemService("statusbar");
            service.getClass().getMethod("expandNotificationsPanel").invoke(service);
        } catch (Exception e) {
            Log.w(TAG, "Cannot expand the status bar", e);
        }
    }

    // ---- hidden apps ----

    /** The launcher leaves itself out of app lists. */
    public static void filterAppList(Context context, ArrayList<AppInfo> apps) {
        String own = context.getPackageName();
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            AppInfo app = it.next();
            // Compares the package only, so every activity of this app is removed.
            if (app.componentName != null && own.equals(app.componentName.getPackageName())) {
                it.remove();
            }
        }
    }

    /** Leaves out the apps the user hid (in guest mode, the guest's hidden apps too). */
    public static void removeHiddenApps(Context context, ArrayList<AppInfo> apps) {
        String hidden = PreferenceUtils.getHiddenApps(context);
        String guest = isGuestMode ? PreferenceUtils.getHiddenAppsGuest(context) : "";
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            AppInfo app = it.next();
            if (app.componentName == null) {
                continue;
            }
            // A package is hidden when the stored string contains its name followed by ';'; for
            // example, the string "com.a;com.b;" hides com.a.
            String pkg = app.componentName.getPackageName() + ";";
            if (hidden.contains(pkg) || (guest != null && guest.contains(pkg))) {
                it.remove();
            }
        }
    }

    public static void filterHiddenApps(ArrayList<AppInfo> apps) {
        removeHiddenApps(LauncherAppState.getContext(), apps);
    }

    /** Leaves out the selected apps; the caller puts them first. */
    public static void filterSelectedApps(ArrayList<AppInfo> apps, ArrayList<ComponentName> selected) {
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            if (selected.contains(it.next().componentName)) {
                it.remove();
            }
        }
    }

    /** Leaves out apps that already have a shortcut on the desktop or dock. */
    public static void filterShortcutApps(ArrayList<AppInfo> apps) {
        java.util.HashSet<ComponentName> placed = new java.util.HashSet<ComponentName>();
        // The shared workspace item list is read under sBgLock only to collect components; the
        // apps are filtered after the lock is released.
        synchronized (LauncherModel.sBgLock) {
            for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
                if (item instanceof AppShortcutInfo && ((AppShortcutInfo) item).intent != null) {
                    placed.add(((AppShortcutInfo) item).intent.getComponent());
                }
            }
        }
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            if (placed.contains(it.next().componentName)) {
                it.remove();
            }
        }
    }

    /** Drawer group lists show their apps by name. */
    public static void prepareApps(ArrayList<AppInfo> apps) {
        Collections.sort(apps, new java.util.Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Titles compare case-insensitively by character, not by locale; String.valueOf
                // turns a null title into the text "null".
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
    }

    /** The apps picked for the drawer are the ones it shows; the home screen reloads them. */
    public static void applyApps(Activity activity, ArrayList<AppInfo> apps) {
        // Only restarts the model's load from the background; the activity and apps arguments are
        // not read.
        LauncherAppState.getInstance().getModel().startLoaderFromBackground();
    }

    /** The group's apps were stored by the caller; the drawer reloads to show the group. */
    public static void applyGroupApps(Activity activity, ArrayList<AppInfo> apps, String groupId) {
        applyApps(activity, apps);
    }

    /** An app list shows neither the launcher nor the hidden apps. */
    public static void filterApps(Activity activity, ArrayList<AppInfo> apps) {
        filterAppList(activity, apps);
        removeHiddenApps(activity, apps);
    }

    public static void prepareAppList(ArrayList<AppInfo> apps) {
        prepareApps(apps);
    }

    /**
     * Back on the hidden-apps screen after the launcher was asked to restart: the apps are
     * loaded again so the hidden ones drop out, once.
     */
    public static void handleActivityRestart(Activity activity) {
        // The restart flag is cleared before the reload, so the reload happens once per flag.
        if (PreferenceUtils.isHideAppsLauncherRestart(activity)) {
            PreferenceUtils.setHideAppsRestart(activity, false);
            applyApps(activity, null);
        }
    }

    /** The dock's apps button opens the drawer. */
    public void onDrawerButtonClick() {
        showAllApps(true, AppsCustomizeMode.Applications, true);
    }

    /** Shows the drawer, or hides it back to the workspace. */
    public void setDrawerVisible(boolean visible) {
        if (waitUntilResume(new SetDrawerRunnable(this, visible))) {
            return;
        }
        if (visible) {
            showAllApps(true, AppsCustomizeMode.Applications, false);
        } else {
            showWorkspace(true);
        }
    }

    /** Hands the drawer the bound apps again, once the loader is ready. */
    public void refreshApps() {
        if (mAppsView != null) {
            mAppsView.setApps(allApps);
        }
    }

    /** Whether the drawer's list is scrolled to its top, as the all-apps transition reports. */
    boolean allAppsAtTop = true;

    public void setAllAppsAtTop(boolean atTop) {
        allAppsAtTop = atTop;
    }

    /** The tool box's T9 keypad search, over the drag layer while shown. */
    private TNineAppSearch mTNineSearch;

    /**
     * The keypad view is inflated and added only once; later calls only show it and bring it to
     * the top.
     */
    void showTNineSearch() {
        if (mTNineSearch == null) {
            mTNineSearch = (TNineAppSearch) getLayoutInflater().inflate(R.layout.tnine_app_search, mDragLayer, false);
            mDragLayer.addView(mTNineSearch);
        }
        mTNineSearch.setVisibility(View.VISIBLE);
        mTNineSearch.bringToFront();
    }

    /**
     * Hidden rather than removed, so showTNineSearch reuses the same view.
     */
    public void hideTNineSearch() {
        if (mTNineSearch != null) {
            mTNineSearch.setVisibility(View.GONE);
        }
    }

    /** Takes the app search view off the drag layer. */
    public void closeAppsSearch() {
        // Walks from the top child down, so removing a child does not shift the children still to
        // be visited.
        for (int i = mDragLayer.getChildCount() - 1; i >= 0; i--) {
            if (mDragLayer.getChildAt(i) instanceof AppsSearchView) {
                mDragLayer.removeViewAt(i);
            }
        }
    }

    /**
     * Looks for the package name followed by ';' in the hidden string; a shortcut with no
     * component gives false.
     */
    boolean isHiddenApp(AppShortcutInfo info) {
        ComponentName cn = info.intent != null ? info.intent.getComponent() : null;
        return cn != null && PreferenceUtils.getHiddenApps(this).contains(cn.getPackageName() + ";");
    }

    // ---- edit mode ----

    public static void refreshEditModeState() {
        // Only clears the static flag; no view is changed.
        sOverviewMode = false;
    }

    public void showEditModePanel(boolean show) {
        if (show) {
            workspace.enterOverviewMode();
        } else {
            workspace.exitOverviewMode(true);
        }
    }

    /**
     * Must differ from the other request codes; onActivityResult sends its result to
     * completeAddAppsToFolder.
     */
    static final int REQUEST_PICK_FOLDER_APPS = 13;
    /**
     * The folder waiting for picked apps; completeAddAppsToFolder takes it and clears it.
     */
    private FolderInfo mPendingFolder;

    /** Lets the user pick apps to put in folder; the picked ones are added when they come back. */
    public void addAppsToFolder(FolderInfo folder) {
        // The folder's current apps are passed, so the picker opens with them ticked.
        mPendingFolder = folder;
        ArrayList<ComponentName> inFolder = new ArrayList<ComponentName>();
        for (ShortcutInfo item : folder.contents) {
            if (item.intent != null && item.intent.getComponent() != null) {
                inFolder.add(item.intent.getComponent());
            }
        }
        ChoseAppsActivity.startWithSelectedApps(this, inFolder, String.valueOf(folder.title), REQUEST_PICK_FOLDER_APPS);
    }

    /**
     * Edit mode's folder (35), super folder (36) or private folder (69, locked, its apps kept
     * private) with the picked apps, on the current page.
     */
    void addFolderWithApps(int requestCode, String picked) {
        // The new folder goes on the first free 1x1 cell of the current page.
        CellLayout layout = workspace.getChildAt(workspace.getCurrentPage());
        int[] cell = new int[2];
        if (!layout.findCellForSpan(cell, 1, 1)) {
            showOutOfSpaceMessage(false);
            return;
        }
        FolderInfo folder = addFolder(layout, CONTAINER_DESKTOP, cell[0], cell[1]).getFolderInfo();
        // The plain folder keeps the default name; the other two get their own title, which is
        // saved again.
        if (requestCode != 35) {
            folder.setTitle(getText(requestCode == 36 ? R.string.editmode_super_folder_title : R.string.editmode_private_folder_title));
            LauncherModel.updateItemInDatabase(this, folder);
        }
        if (requestCode == 69) {
            folder.isLocked = true;
            // ":<id>;" is appended to the locked-folder ids, so ":42;" becomes ":42;:57;" for
            // folder 57.
            PreferenceUtils.setLockedFolderIds(this, PreferenceUtils.getLockedFolderIds(this) + ":" + folder.id + ";");
            // The private-apps setting is replaced by this folder's picks, not merged with earlier
            // ones.
            PreferenceUtils.setPrivateFolderApps(this, picked);
        }
        // Hands the new folder to the same completion path that the picker result uses.
        mPendingFolder = folder;
        completeAddAppsToFolder(picked);
    }

    /** The apps picked for the pending folder (flattened components, each ended by ";"). */
    void completeAddAppsToFolder(String picked) {
        // The pending folder is taken and cleared first, so a repeated result finds none and
        // returns.
        FolderInfo folder = mPendingFolder;
        mPendingFolder = null;
        if (folder == null || picked == null) {
            return;
        }
        FolderIcon icon = null;
        // When the folder has an icon on the desktop, items are added through it; without one,
        // each item is saved directly.
        for (View v : workspace.getAllItemViews()) {
            if (v instanceof FolderIcon && ((FolderIcon) v).getFolderInfo() == folder) {
                icon = (FolderIcon) v;
            }
        }
        java.util.HashSet<ComponentName> present = new java.util.HashSet<ComponentName>();
        for (ShortcutInfo item : folder.contents) {
            if (item.intent != null) {
                present.add(item.intent.getComponent());
            }
        }
        java.util.HashSet<ComponentName> chosen = new java.util.HashSet<ComponentName>();
        // Each piece is unflattened; a piece that does not parse gives null, which goes into
        // chosen but is otherwise skipped.
        for (String flat : picked.split(";")) {
            ComponentName cn = ComponentName.unflattenFromString(flat);
            chosen.add(cn);
            if (cn == null || present.contains(cn)) {
                continue;
            }
            // A picked component that is not in allApps is not added.
            for (AppInfo app : allApps) {
                if (cn.equals(app.componentName)) {
                    ShortcutInfo item = new ShortcutInfo(app);
                    if (icon != null) {
                        icon.addItem(item);
                    } else {
                        item.rank = folder.contents.size();
                        folder.add(item);
                        // Without an icon, the rank gives the cell in rows of 4: rank 5 goes to x
                        // 1, y 1, and rank 3 to x 3, y 0.
                        LauncherModel.addOrMoveItemInDatabase(this, item, folder.id, 0, item.rank % 4, item.rank / 4);
                    }
                }
            }
        }
        // The picker opened with the folder's apps ticked: those unticked leave the folder.
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
            // Iterates over a copy, because items are removed from folder.contents inside the
            // loop.
            if (item.intent != null && item.intent.getComponent() != null && !chosen.contains(item.intent.getComponent())) {
                folder.remove(item);
                LauncherModel.deleteItemFromDatabase(this, item);
            }
        }
    }

    public ModelLoader getIconCache() {
        return LauncherAppState.getInstance().getModelLoader();
    }

    /**
     * WORKSPACE or APPS_CUSTOMIZE, set by showWorkspace and showAllApps.
     */
    LauncherState state = LauncherState.WORKSPACE;
    View rootLayout;
}

/*
 * Runs the launcher's edit-mode panel as a horizontally paged view that shows one of four kinds of
 * content at a time, chosen by contentType: app and folder entries, widget entries, wallpaper
 * entries, or a menu. syncPages builds one empty page for each page that updatePageCounts counted,
 * and syncPageItems fills a page when asked by inflating icons or widget cells into it. Widget
 * previews come from LoadTask threads started by prepareLoadWidgetPreviewsTask, are generated by
 * loadWidgetPreviewsInBackground, and are applied on the UI thread by onSyncWidgetPageItems.
 * Clicks add shortcuts, folders or special widgets to the workspace page nearest the screen
 * centre, or open pickers. Long presses start drags through the DragController given to setup,
 * which must run before any click, drag or bind because those paths use launcher. A short press on
 * a system widget records a pending bind in pendingWidgetInfo, widgetState and widgetId, and
 * clearPendingWidget undoes it.
 */
package com.s9.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.customwidget.clock.ClockSettingActivity;
import com.s9.customwidget.contact.ContactWidget;
import com.s9.customwidget.contact.ContactsSelectActivity;
import com.s9.customwidget.freestyle.FreeStyleSelectStyleActivity;
import com.s9.customwidget.rahmen.RahmenWidget;
import com.s9.customwidget.rahmen.SelectRahmenActivity;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.GestureStringUtils;
import com.s9.launcher.util.IntentUtils;
import com.s9.launcher.util.Slog;
import com.s9.wallpaper.LauncherLiveWallpaper;
import com.s9.wallpaper.TransparentWpaperService;
import com.s9.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener, View.OnKeyListener, DragSource, IconPressedCallback, ShortPressListener {
    /**
     * Assigned only in setup; nearly every click, drag and bind path dereferences it, so those
     * paths need setup to have run first.
     */
    Launcher launcher;
    /**
     * While true, onSyncWidgetPageItems queues finished preview data in deferredTasks instead of
     * applying it to a page.
     */
    boolean inTransition;
    /**
     * Preview tasks that are still running. prepareLoadWidgetPreviewsTask adds to it and prunes
     * tasks far from the current page, snapToPage and onSyncWidgetPageItems change their
     * priorities, and cancelLoadingTasks cancels and removes each one.
     */
    ArrayList<LoadTask> loadTasks;
    /**
     * Source list for the application pages; setAppItems replaces its contents and prepends five
     * built-in entries, so the real apps start at index 5.
     */
    ArrayList<AppInfo> appItems;
    private int cellSpacing; // wallpaper panel cell spacing
    private int widgetColumns; // wallpaper panel columns
    private int widgetRows; // wallpaper panel rows
    private int verticalGap; // widget panel cell spacing
    private int horizontalGap; // widget panel cell spacing
    /**
     * Ordered source for the widget pages; syncPageItems takes items by index, so moving an entry
     * here moves it to another page or cell.
     */
    ArrayList<Object> widgetItems;
    ArrayList<Object> wallpaperItems; // wallpaper items
    /**
     * Page counts for each content type, recomputed by updatePageCounts and read by syncPages and
     * getCurrentPageDescription.
     */
    private int appPageCount;
    private int widgetPageCount;
    private int wallpaperPageCount;
    private int menuPageCount;
    /**
     * Reused in beginItemDrag to draw a shortcut icon into a fresh bitmap; its bitmap is detached
     * again after each use.
     */
    private Canvas iconCanvas;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    protected ModelLoader iconCache;
    private Toast longPressToast;
    private int pageWidth;
    private int pageHeight;
    /**
     * Item index whose page onMeasure opens first; -1 opens page 0, and onPageEndMoving sets it
     * back to -1.
     */
    private int pendingPage = -1;
    /**
     * Both runnables are posted by onShortPress and removed by clearPendingWidget if the bind is
     * abandoned.
     */
    private Runnable showWidgetRunnable = null;
    private Runnable configureWidgetRunnable = null;
    int contentType = ContentType.APPLICATIONS;
    /**
     * clearPendingWidget reads -1 as nothing pending, 0 as runnables posted, 1 as a widget id
     * bound, and 2 as a host view added to the drag layer.
     */
    int widgetState = -1;
    int widgetId = -1;
    PendingWidgetInfo pendingWidgetInfo = null;
    /**
     * Set on a click before a frame, contact, free-style or clock selection screen opens, so the
     * chosen item stays known after that screen returns.
     */
    WidgetItemInfo pendingWidgetItem;
    WidgetPreviewLoader widgetPreviewLoader;
    /**
     * Work held back while inTransition is true; cancelLoadingTasks discards both lists.
     */
    ArrayList<AsyncTaskPageData> deferredTasks = new ArrayList<>();
    ArrayList<Runnable> deferredRunnables = new ArrayList<>();
    /**
     * Scratch rectangle that onShortPress fills with the widget's size range, then reads in dp;
     * reused to avoid allocating on each press.
     */
    private Rect widgetPaddingRect = new Rect();
    PreviewCache previewCache = new PreviewCache();
    PreviewPaintCache shortcutPaintCache = new PreviewPaintCache();
    PreviewCanvasCache shortcutCanvasCache = new PreviewCanvasCache();
    PreviewCanvasCache widgetCanvasCache = new PreviewCanvasCache();
    PreviewRectCache widgetSrcRectCache = new PreviewRectCache();
    PreviewRectCache widgetDestRectCache = new PreviewRectCache();
    PreviewPaintCache widgetPaintCache = new PreviewPaintCache();
    private DragController dragController;
    private PagedViewIcon selectedIcon;
    /**
     * Preference flag checked on each super-folder click; while it is false or absent the intro
     * dialog is shown instead of the app picker.
     */
    private final String superFolderIntroKey = "KEY_EVER_INTRO_SUPER_FOLDER";

    public EditModePagedView(Context context, AttributeSet attrs) {
        // The inflater, package manager and icon cache are taken once here and reused by every
        // page bind.
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        iconCache = LauncherAppState.getInstance().getIconCache();
        iconCanvas = new Canvas();
        loadTasks = new ArrayList<LoadTask>();
        // setup apps page , widget page, wallpaper page
        appItems = new ArrayList<AppInfo>();

        // Starts from the SpecialWidgets list, then appends six further special items; the spans
        // given to each are the default placement size, and the min spans are the smallest size
        // findCellForSpan may fall back to.
        widgetItems = new ArrayList<Object>(SpecialWidgets.getWidgetItems());
        // add extra feature widgets KKFrame, KKSwitch, KKFreeStyle, KKAnalogClock, KKBoost, KKDigitalClock
        SpecialItemInfo info = new SpecialItemInfo(8087, 5);
        // spanX and spanY are what addWidgetToWorkspace asks the workspace for; minSpanX and
        // minSpanY are copied into the WidgetItemInfo by syncPageItems and used by the contact
        // branch of onClick.
        info.spanX = 4;
        info.spanY = 3;
        info.minSpanX = SpecialWidgets.defaultMinSpan.x;
        info.minSpanY = SpecialWidgets.defaultMinSpan.y;
        widgetItems.add(info);
        info = new SpecialItemInfo(8089, 5);
        info.spanX = 4;
        info.spanY = 1;
        info.minSpanX = SpecialWidgets.switchMinSpan.x;
        info.minSpanY = SpecialWidgets.switchMinSpan.y;
        widgetItems.add(info);
        info = new SpecialItemInfo(8091, 5);
        info.spanX = 4;
        info.spanY = 4;
        info.minSpanX = SpecialWidgets.defaultMinSpan.x;
        info.minSpanY = SpecialWidgets.defaultMinSpan.y;
        widgetItems.add(info);
        info = new SpecialItemInfo(8090, 5);
        info.spanX = 2;
        info.spanY = 2;
        info.minSpanX = SpecialWidgets.defaultMinSpan.x;
        info.minSpanY = SpecialWidgets.defaultMinSpan.y;
        widgetItems.add(info);
        info = new SpecialItemInfo(8092, 5);
        info.spanX = 1;
        info.spanY = 1;
        info.minSpanX = SpecialWidgets.defaultMinSpan.x;
        info.minSpanY = SpecialWidgets.defaultMinSpan.y;
        widgetItems.add(info);
        info = new SpecialItemInfo(8093, 5);
        info.spanX = 4;
        info.spanY = 1;
        info.minSpanX = SpecialWidgets.digitalClockMinSpan.x;
        info.minSpanY = SpecialWidgets.digitalClockMinSpan.y;
        widgetItems.add(info);

        // Each add at index 0 pushes the previous entries right, so the final order is -1000,
        // -1001, -1002, then everything else, and these three always fill the first widget page.
        widgetItems.add(0, SpecialWidgets.createItem(-1002)); // kk shortcut widget
        widgetItems.add(0, SpecialWidgets.createItem(-1001)); // system action widget
        widgetItems.add(0, SpecialWidgets.createItem(-1000)); // system widget

        wallpaperItems = new ArrayList<Object>(LauncherLiveWallpaper.buildItems()); // wallpaper list

        // wallpaper panel and widget panel cell and spacing size
        cellSpacing = 5;
        // The wallpaper panel is three columns by one row, so three entries per page; seven
        // wallpapers give ceil(7 / 3) = 3 pages.
        widgetColumns = 3;
        widgetRows = 1;
        // Both widget gaps come from the device profile edge margin, so spacing follows the
        // device's grid.
        verticalGap = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().edgeMargin;
        horizontalGap = verticalGap;
        // Widget pages are two by two, four entries per page; thirteen widget entries give ceil(13
        // / 4) = 4 pages.
        widgetPageColumns = 2;
        widgetPageRows = 2;
        // Only measured in onMeasure; it never becomes a child of this view.
        measureLayout = new PagedViewCellLayout(getContext());

        mFadeInAdjacentScreens = false;
        // Styles 2, 3 and 4 open on the applications content; every other style calls
        // Launcher.refreshEditModeState instead and leaves contentType as initialised.
        int launchStyle = PreferenceUtils.getEditModeStyle(context);
        if (launchStyle != 2 && launchStyle != 4 && launchStyle != 3) {
            Launcher.refreshEditModeState();
        } else {
            contentType = ContentType.APPLICATIONS;
        }
        // The accessibility getters exist from API 16; only the auto value is promoted, so an
        // explicit setting from the layout is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    /**
     * Tells the user that the private folder can't be removed.
     *
     * @param context
     */
    public static void showPrivateFolderUnremoveDialog(Context context) {
        // The dialog is shown as soon as it is built; the positive button has a null listener, so
        // pressing it only dismisses the dialog.
        AlertDialog.Builder tipDialog = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        tipDialog.setTitle(R.string.notice);
        tipDialog.setMessage(R.string.private_folder_unremove_dialog_msg);
        tipDialog.setPositiveButton(context.getString(R.string.got_it), null);
        tipDialog.show();
    }

    /**
     * Sets the visibility of all children.
     *
     * @param group parent view
     * @param val   visibility value
     */
    private static void setChildrenVisibility(ViewGroup group, int val) {
        // Used by syncPages to hide every cell of a new apps page around its first measure.
        final int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            group.getChildAt(i).setVisibility(val);
        }
    }

    /**
     * Cleans up the widget that is pending to be added.
     */
    private void clearPendingWidget(boolean b) {
        // When b is true, as after a successful drop, the bound widget id and host view are kept
        // because the placed widget now uses them; only the tracking fields are reset. When false,
        // the cleanup depends on how far the bind got.
        if (!b) {
            // The info is kept in a local because the field is nulled before the state branches,
            // yet state 2 still needs its boundWidget.
            PendingWidgetInfo p = pendingWidgetInfo;
            pendingWidgetInfo = null;
            if (widgetState == 0) {
                // Binding still pending, cancel both runnables
                removeCallbacks(configureWidgetRunnable);
                // In state 0 neither runnable may run after cancellation, so both are removed; in
                // state 1 only the view creation is still pending.
                removeCallbacks(showWidgetRunnable);
            } else if (widgetState == 1) {
                // Widget id bound, need to delete the widget id
                if (widgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(widgetId);
                }
                removeCallbacks(showWidgetRunnable);
            } else if (widgetState == 2) {
                // Widget view created, need to clean up the host view
                if (widgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(widgetId);
                }
                AppWidgetHostView widgetView = p.boundWidget;
                // State 2 has both an id and a view, so the id is deleted and the host view is
                // detached from the drag layer.
                launcher.getDragLayer().removeView(widgetView);
            }
        }
        // These resets run for both values of b, so the next short press always starts from a
        // clean state.
        widgetState = -1;
        widgetId = -1;
        pendingWidgetInfo = null;
        PagedViewWidget.resetShortPressTarget();
    }

    /**
     * Checks the workspace page nearest the screen centre, falling back to the next page when that
     * is -1. xy is seeded with the wanted span and findCellForSpan may shrink it to the min span;
     * with no room the out-of-space message is shown and false returned. A negative screen id or a
     * missing layout also returns false, but shows no message.
     */
    private boolean hasVacantSpanAt(int spanX, int spanY, int minSpanX, int minSpanY) {
        int xy[] = new int[]{spanX, spanY};
        Workspace workspace = launcher.workspace;
        int currentPage = workspace.getPageNearestToCenterOfScreen();
        if (currentPage == -1) {
            currentPage = workspace.getNextPage();
        }
        CellLayout childCellLayoutAtScreen = workspace.getChildAt(currentPage);
        long currentScreenId = workspace.getIdForScreen(childCellLayoutAtScreen);
        if (currentScreenId >= 0) {
            // The layout is looked up again by container -100 and the screen id, so the hotseat
            // check and the cell search use the launcher's own record of that screen.
            CellLayout c = launcher.getCellLayout(-100L, currentScreenId);
            if (c != null) {
                if (!c.findCellForSpan(xy, minSpanX, minSpanY)) {
                    // no vacant cell
                    launcher.showOutOfSpaceMessage(launcher.isHotseatLayout(c));
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * add widget to workspace
     *
     * @param spanX  the special widget description
     * @param spanY  the widget item to add
     * @param xy2    target cell, or null
     * @return whether the widget was added
     */
    final boolean addWidgetToWorkspace(SpecialItemInfo spanX, Object spanY, int xy2[]) {
        // The first parameter supplies the span and widget type; the second is cast to
        // WidgetItemInfo and handed to launcher.addSpecialWidget. A null xy2 becomes {-1, -1}.
        // When the centre page has a negative screen id, nothing is added and false is returned.
        boolean result = false;
        int spanXY[] = new int[]{spanX.spanX, spanX.spanY};
        Workspace workspace = launcher.workspace;
        int currentPage = workspace.getPageNearestToCenterOfScreen();
        if (currentPage == -1) {
            currentPage = workspace.getNextPage();
        }
        CellLayout childCellLayoutAtScreen = workspace.getChildAt(currentPage);
        long currentScreenId = workspace.getIdForScreen(childCellLayoutAtScreen);
        if (currentScreenId >= 0) {
            int xy[] = xy2;
            if (xy == null) {
                xy = new int[]{-1, -1};
            }
            result = launcher.addSpecialWidget((WidgetItemInfo) spanY, -100L, currentScreenId, xy, spanXY);

            // Maps the widget type to an analytics label; the event is logged whether or not
            // addSpecialWidget succeeded, and types outside the switch, such as -1000, log
            // nothing.
            String customWidgetType = null;
            switch (spanX.widgetType) {
                case 8080:
                    customWidgetType = "KKCleaner";
                    break;
                case 8081:
                    customWidgetType = "KKSearch";
                    break;
                case 8083:
                    customWidgetType = "KKWeather";
                    break;
                case 8087:
                    customWidgetType = "KKFrame";
                    break;
                case 8088:
                case 8089:
                    customWidgetType = "KKSwitch";
                    break;
                case 8090:
                    customWidgetType = "KKAnalogClock";
                    break;
                case 8091:
                    customWidgetType = "KKFreeStyle";
                    break;
                case 8092:
                    customWidgetType = "KKBoost";
                    break;
                case 8093:
                    customWidgetType = "KKDigitalClock";
                    break;
                default:
                    break;
            }
            if (customWidgetType != null) {
                EventLogger.logEvent(launcher, "EditModePageView", "Widget_" + customWidgetType);
            }

        }
        return result;
    }

    /**
     * bind apps page content
     *
     * @param page page num
     */
    private void bindAppsPage(int page) {
        // Fills one apps page from appItems with mCellCountX by mCellCountY items. With 4 by 3
        // cells and 30 items, page 2 covers indices 24 to 29, so six icons are added.
        boolean bRtl = isLayoutRtl();

        int bindPageItems = mCellCountX * mCellCountY;
        int startIndex;
        int endIndex;
        if (page == 0) {
            startIndex = 0;
            endIndex = Math.min(bindPageItems, appItems.size());
        } else {
            // The page 0 branch gives the same result as this general formula; both clamp the end
            // to the list size so the last page may be partial.
            startIndex = ((page) * bindPageItems);
            endIndex = Math.min(startIndex + bindPageItems, appItems.size());
        }

        Recyclable layout = (Recyclable) getPageAt(page);
        // The page is cleared first, so binding the same page twice does not duplicate icons.
        layout.resetLayout();

        Resources r = launcher.getResources();
        for (int i = startIndex; i < endIndex; i++) {
            AppInfo info = null;
            // A failed lookup leaves info null and the item is skipped, so the loop keeps going if
            // the list shrank meanwhile.
            try {
                info = appItems.get(i);
            } catch (Exception ex) {
            }

            if (info == null)
                continue;

            PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
            icon.applyFromAppInfo(info, this);
            icon.setOnClickListener(this);
            icon.setOnKeyListener(this);
            icon.setTextColor(r.getColor(android.R.color.white));

            // Index 5 in a four-column page sits at column 1, row 1; in right-to-left layouts the
            // column is mirrored to 4 - 1 - 1 = 2.
            int row = 0;
            int indexInPage = i - startIndex;
            int colNum = indexInPage % mCellCountX;
            row = indexInPage / mCellCountX;
            int col = bRtl ? (mCellCountX - colNum - 1) : colNum;
            layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(col, row, 1, 1), false);
        }
        // Layer types are refreshed because the page content has changed.
        updateLayerTypes();
    }

    /**
     * update view hardware layers
     *
     * @param b whether to update the layer types of the visible pages
     */
    private void updateHardwareLayers(boolean b) {
        // While pages move, or when asked, this defers to updateLayerTypes; otherwise every page
        // is set directly, with no layer on API 16 and later and a hardware layer below that.
        if (b || isPageMoving()) {
            updateLayerTypes();
        } else {
            // Goes over raw child order through getChildAt, not the reversed page index, which is
            // fine here because every child is visited.
            for (int level = 0; level < getPageCount(); ++level) {
                View v = getChildAt(level);
                if (v instanceof CellLayout) {
                    CellLayout cl = (CellLayout) v;
                    if (Build.VERSION.SDK_INT >= 16) {
                        cl.enableHardwareLayer(false);
                    } else {
                        cl.enableHardwareLayer(true);
                    }
                } else {
                    if (v instanceof PagedViewGridLayout) {
                        PagedViewGridLayout gl = (PagedViewGridLayout) v;
                        if (Build.VERSION.SDK_INT >= 16) {
                            gl.setLayerType(View.LAYER_TYPE_NONE, null);
                        } else {
                            gl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * How much further the page is from the current page than the running
     * loading tasks.
     *
     * @param page page index
     * @return dist
     */
    private int computeScrollDistance(int page) {
        // The reference page is the snap target while snapping, else the current page. The result
        // is how much farther page lies than the loading task, and never negative: with the
        // reference at 3 and one task on page 4, page 6 gives 3 - 1 = 2 and page 2 gives 0. With
        // no tasks taskDist stays at Integer.MAX_VALUE, so every page gives 0.
        int pageNum = mCurrentPage;
        if (mNextPage >= 0) {
            pageNum = mNextPage;
        }
        int taskDist = Integer.MAX_VALUE;
        for (LoadTask task : loadTasks) {
            taskDist = Math.abs(task.page - pageNum);
        }
        int dist = Math.abs(page - pageNum);
        return dist - Math.min(dist, taskDist);
    }

    /**
     * measure widget view
     *
     * @param widget
     */
    private void measureWidgetView(View widget) {
        // AT_MOST specs bound the page to the panel's content size, and the minimum width makes
        // the page fill the full width even when its content is narrower.
        int widthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST);
        widget.setMinimumWidth(pageWidth);
        widget.measure(widthSpec, heightSpec);
    }

    /**
     * Return the appropriate thread priority for loading operations based on
     * their relative position to the current page.
     */
    final int getIconPriority(int idx) {
        // A distance of zero or less, meaning no farther than running work, gets
        // THREAD_PRIORITY_LESS_FAVORABLE; any positive distance gets THREAD_PRIORITY_LOWEST.
        int dist = computeScrollDistance(idx);
        if (dist <= 0) {
            return Process.THREAD_PRIORITY_LESS_FAVORABLE;
        } else {
            if (dist > 1)
                return Process.THREAD_PRIORITY_LOWEST;
            return Process.THREAD_PRIORITY_LOWEST;
        }
    }

    /**
     * update page counts
     */
    private void updatePageCounts() {
        // Each count is a float ceiling, so a partial last page still counts: 17 app entries at 4
        // by 3 give ceil(17 / 12) = 2 pages. The app count uses mCellCountX and mCellCountY as
        // last set in onMeasure, and the menu always has one page.
        widgetPageCount = (int) Math.ceil((float) widgetItems.size() / (widgetPageColumns * widgetPageRows));
        appPageCount = (int) Math.ceil((float) appItems.size() / (mCellCountX * mCellCountY));
        wallpaperPageCount = (int) Math.ceil((float) wallpaperItems.size() / (widgetColumns * widgetRows));
        menuPageCount = 1;
        new StringBuilder("updatePageCounts  mNumAppsPages=").append(appPageCount);
    }

    /**
     * bind wallpaper page content
     */
    private void bindWallpaperPage(int page) {
        // Cell size splits the page width, minus padding and the gaps between columns: a
        // 1000-pixel page with no padding gives (1000 - 2 * 5) / 3 = 330. With one row, the height
        // is the whole page height minus padding.
        int bindPageItems = widgetColumns * widgetRows;
        ArrayList<Object> list = new ArrayList<Object>();

        int cellWidth = (pageWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight - (widgetColumns - 1) * cellSpacing) / widgetColumns;
        int cellHeight = (pageHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom - (widgetRows - 1) * cellSpacing) / widgetRows;
        int startIndex = page * bindPageItems;
        // Takes this page's slice; page 2 of seven wallpapers takes only index 6.
        for (int i = startIndex; i < Math.min(startIndex + bindPageItems, wallpaperItems.size()); i++) {
            list.add(wallpaperItems.get(i));
        }

        // The grid takes its column count from its own cell count, so the row and column specs
        // below fall inside it.
        PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);
        layout.setColumnCount(layout.getCellCountX());

        Resources r = launcher.getResources();

        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.editmode_wallpaper, layout, false);
            // Only WallpaperItem entries get a preview, title and tag; other objects still get an
            // empty cell with click and key listeners.
            if (item instanceof WallpaperItem) {
                WallpaperItem wallpaperItem = (WallpaperItem) item;
                // Decodes the icon resource on every bind, so each rebind creates new bitmaps.
                Drawable icon = new FastBitmapDrawable(BitmapFactory.decodeResource(getResources(), wallpaperItem.iconRes));
                widget.applyPreview(icon, false);
                TextView nameView = (TextView) widget.findViewById(R.id.widget_name);
                if (nameView != null) {
                    nameView.setText(wallpaperItem.titleRes);
                }
                widget.setTitleColor(r.getColor(android.R.color.white));
                widget.setTag(wallpaperItem);
            }
            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);

            int col = i % widgetColumns;
            int row = i / widgetColumns;

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(row, GridLayout.TOP), GridLayout.spec(col, GridLayout.TOP));

            lp.width = cellWidth;
            lp.height = cellHeight;
            lp.setGravity(Gravity.START | Gravity.TOP);
            // Margins go only between cells, so the first column and first row sit flush with the
            // page padding.
            if (col > 0) {
                lp.leftMargin = cellSpacing;
            }

            if (row > 0) {
                lp.topMargin = cellSpacing;
            }
            layout.addView(widget, lp);
        }
    }

    /**
     * Refreshes the pages.
     */
    private void refreshPages() {
        // Page counts are updated in every case. Before the first measure only a layout is
        // requested, so onMeasure builds the pages; afterwards the running loads are cancelled
        // before the page data is invalidated, so stale previews cannot land on rebuilt pages.
        updatePageCounts();
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelLoadingTasks();
            invalidatePageData();
        }
    }

    /**
     * Cancels all the tasks and resets the pages they were loading.
     */
    private void cancelLoadingTasks() {
        // cancel(false) does not interrupt a running task, so loadWidgetPreviewsInBackground stops
        // at its next isCancelled check. Each affected page is marked dirty so it is bound again,
        // and grid pages are emptied at once.
        for (Iterator<LoadTask> iterator = loadTasks.iterator(); iterator
                .hasNext(); ) {
            LoadTask running = iterator.next();
            running.cancel(false);
            iterator.remove();
            mDirtyPageContent.set(running.page, true);
            View v = getPageAt(running.page);
            if (v instanceof PagedViewGridLayout) {
                PagedViewGridLayout gv = (PagedViewGridLayout) v;
                gv.resetLayout();
            }
        }
        // Deferred data belongs to the cancelled loads, so it is dropped as well.
        deferredTasks.clear();
        deferredRunnables.clear();
    }

    /**
     * Starts loading the widget previews of a page in the background.
     */
    void prepareLoadWidgetPreviewsTask(int page, ArrayList items, int cellWidth, int cellHeight) {
        // Drop the tasks of pages that are no longer near the current page
        Iterator<LoadTask> iterator = loadTasks.iterator();
        // Keeps only tasks whose page lies in the window from getAssociatedLowerPageBound to
        // getAssociatedUpperPageBound around the current page, with priorities refreshed, and
        // cancels the rest. With ten pages and page 7 current, the window is pages 5 to 9.
        while (iterator.hasNext()) {
            LoadTask task = iterator.next();
            int taskPage = task.page;
            if (taskPage >= getAssociatedLowerPageBound(mCurrentPage)
                    && taskPage <= getAssociatedUpperPageBound(mCurrentPage)) {
                task.threadPriority = getIconPriority(taskPage);
                continue;
            }
            task.cancel(false);
            iterator.remove();
        }
        // The delay grows by 200 ms for each page beyond the running loads: a distance result of 2
        // hands 400 ms to the load callback.
        int sleepMs = Math.max(0, computeScrollDistance(page) * 200);
        AsyncTaskPageData pageData = new AsyncTaskPageData(page, items, cellWidth, cellHeight,
                new WidgetPreviewLoadCallback(this, sleepMs), new WidgetPreviewSyncCallback(this), widgetPreviewLoader);
        LoadTask task = new LoadTask(page, AsyncTaskPageDataType.LOAD_WIDGET_PREVIEW_DATA);
        // Priority is set before execution, so the worker reads it when it starts.
        task.threadPriority = getIconPriority(page);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AsyncTaskPageData[]{pageData});
        loadTasks.add(task);
    }

    /**
     * Applies the loaded previews to the widgets of a page.
     */
    void onSyncWidgetPageItems(AsyncTaskPageData pageData) {
        // The early return sits outside the try, so deferred data is not cleaned up and can be
        // applied later.
        if (inTransition) {
            deferredTasks.add(pageData);
            return;
        }
        try {
            View page = getPageAt(pageData.page);
            // The page may have been rebuilt as another layout type since the load began, so it is
            // only filled when it is still a grid.
            if (page instanceof PagedViewGridLayout) {
                PagedViewGridLayout layout = (PagedViewGridLayout) page;
                int count = pageData.items.size();
                Resources r = launcher.getResources();
                for (int i = 0; i < count; i++) {
                    // Child i matches item i because syncPageItems adds the cells in list order.
                    PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                    if (widget != null) {
                        Bitmap preview = pageData.generatedImages.get(i);
                        widget.applyPreview(new FastBitmapDrawable(preview), false);
                        widget.setTitleColor(r.getColor(android.R.color.white));
                    }
                }
                updateLayerTypes();
                // Once a page is done, the remaining tasks are re-ranked against the current
                // position.
                for (LoadTask task : loadTasks) {
                    task.threadPriority = getIconPriority(task.page);
                }
            }
        } finally {
            // Runs even when applying throws, so the page data is always cleaned up after it is
            // used.
            pageData.cleanup(false);
        }
    }

    /**
     * Generates the previews of a page, runs on the loading task's thread.
     */
    void loadWidgetPreviewsInBackground(LoadTask task, AsyncTaskPageData pageData) {
        // Priority is set before the loop and again before each preview, so changes made on the UI
        // thread, by snapToPage for instance, take effect between items. A cancelled task returns
        // at once and leaves generatedImages partly filled; a null task runs to the end without
        // these checks.
        if (task != null) {
            Process.setThreadPriority(task.threadPriority);
        }
        ArrayList<Object> items = pageData.items;
        ArrayList<Bitmap> images = pageData.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (task != null) {
                if (task.isCancelled()) {
                    return;
                }
                Process.setThreadPriority(task.threadPriority);
            }
            images.add(widgetPreviewLoader.getPreview(items.get(i)));
        }
    }

    /**
     * Only API 16 and later are handled. Visible pages get hardware layers and all others lose
     * them. When a single page is visible, a neighbour is added, the next one if there is one,
     * else the previous: with five pages and only page 4 visible, pages 3 and 4 are kept. With
     * several visible pages, pageStart + 1 is forced on even if shouldDrawChild rejects it.
     */
    final void updateLayerTypes() {
        if (Build.VERSION.SDK_INT >= 16) {
            int numChildren = getChildCount();
            getVisiblePages(mTempVisiblePagesRange);
            int pageStart = mTempVisiblePagesRange[0];
            int pageEnd = mTempVisiblePagesRange[1];
            int forcedScreen = -1;

            if (pageStart == pageEnd) {
                // only one page visible: also keep a neighbour on a hardware layer
                if (pageEnd < (numChildren - 1)) {
                    forcedScreen = pageEnd + 1;
                    pageEnd = forcedScreen;
                } else if (pageStart > 0) {
                    forcedScreen = pageStart - 1;
                    pageStart = forcedScreen;
                }
            } else {
                forcedScreen = pageStart + 1;
            }

            // All removals run before any additions, so the two passes never both touch a page
            // within one call.
            for (int i = 0; i < numChildren; i++) {
                View layout = getPageAt(i);
                if (pageStart > i || i > pageEnd || (i != forcedScreen && !shouldDrawChild(layout))) {
                    layout.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            for (int i = 0; i < numChildren; i++) {
                View layout = getPageAt(i);
                if (pageStart <= i && i <= pageEnd
                        && (i == forcedScreen || shouldDrawChild(layout))) {
                    if (layout.getLayerType() != LAYER_TYPE_HARDWARE)
                        layout.setLayerType(LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    public final void resetPages() {
        // Loads are cancelled before the pages are cleared, so no preview lands on an empty page.
        // Grid pages are also marked dirty; Recyclable pages are only reset.
        cancelLoadingTasks();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getPageAt(i);
            if (v instanceof PagedViewGridLayout) {
                PagedViewGridLayout gv = (PagedViewGridLayout) v;
                gv.resetLayout();
                mDirtyPageContent.set(i, true);
                continue;
            }
            if (v instanceof Recyclable) {
                Recyclable gv = (Recyclable) v;
                gv.resetLayout();
            }
        }
    }

    public final void setContentType(int type) {
        // Switching to another content type restarts at page 0, while re-setting the same type
        // keeps the current page; invalidatePageData then rebuilds the pages for that page.
        int currentPage = getCurrentPage();

        // start from the first page when the content type changes
        if (contentType != type) {
            currentPage = 0;
        }

        contentType = type;

        invalidatePageData(currentPage, false);
    }

    /**
     * Any earlier pending bind is discarded first. The tag is copied, so bindOptions and the later
     * bind state live on a private PendingWidgetInfo, not on the cell's tag. When the provider has
     * a configure activity, only the options are stored; otherwise state 0 is set and the bind
     * runnable is posted before the view runnable, so the id is bound before the view is made.
     */
    @Override
    public final void onShortPress(View widget) {
        if (pendingWidgetInfo != null) {
            clearPendingWidget(false);
        }

        if (widget.getTag() instanceof PendingWidgetInfo) {
            pendingWidgetInfo = new PendingWidgetInfo((PendingWidgetInfo) widget.getTag());
            PendingWidgetInfo pendingInfo = pendingWidgetInfo;

            AppWidgetProviderInfo info = pendingInfo.info;
            Bundle options = null;
            // The size options exist from API 17. The rectangle gives minimum width and height in
            // left and top, and maximums in right and bottom; the widget's default padding is
            // turned into dp and subtracted from each. At density 2, 16 pixels of horizontal
            // padding take 8 dp off both widths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AppWidgetResizeFrame.getWidgetSizeRanges(launcher, pendingInfo.spanX, pendingInfo.spanY, widgetPaddingRect);
                Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(launcher, pendingInfo.componentName, null);
                float density = getResources().getDisplayMetrics().density;
                int xPaddingDips = (int) ((padding.left + padding.right) / density);
                int yPaddingDips = (int) ((padding.top + padding.bottom) / density);

                options = new Bundle();
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widgetPaddingRect.left - xPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, widgetPaddingRect.top - yPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widgetPaddingRect.right - xPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, widgetPaddingRect.bottom - yPaddingDips);
            }

            if (info.configure != null) {
                pendingInfo.bindOptions = options;
            } else {
                widgetState = 0;
                configureWidgetRunnable = new BindWidgetIdRunnable(this, options, pendingInfo);
                post(configureWidgetRunnable);
                showWidgetRunnable = new CreateWidgetViewRunnable(this, info, pendingInfo);
                post(showWidgetRunnable);

            }
        }
    }

    /**
     * One receiver serves all four actions registered in setup, so one unregisterReceiver call
     * removes all of them.
     */
    private BroadcastReceiver intentReceiver = new WidgetAddReceiver(this);

    /**
     * Must run before the panel is used, since clicks, drags and measure all use launcher; the
     * four filters send widget creation and clock updates to intentReceiver.
     */
    public final void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        this.launcher.registerReceiver(intentReceiver, new IntentFilter(RahmenWidget.selectCreateAction));
        this.launcher.registerReceiver(intentReceiver, new IntentFilter(ContactWidget.selectCreateAction));
        this.launcher.registerReceiver(intentReceiver, new IntentFilter("com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        this.launcher.registerReceiver(intentReceiver, new IntentFilter("action_clock_view_update"));
    }

    @Override
    public final void setSelectedIcon(PagedViewIcon icon) {
        // The previous icon's drawable state is reset, so only one icon looks pressed at a time.
        if (selectedIcon != null) {
            selectedIcon.resetDrawableState();
        }
        selectedIcon = icon;
    }

    /**
     * A null list is ignored. The items are copied, then five built-in entries are each inserted
     * at index 0, so they end in the order editItemType 256, 257, 258, 259, 261 ahead of every
     * real app; onClick dispatches on these values. refreshPages then rebuilds.
     */
    public final void setAppItems(ArrayList<AppInfo> items) {
        if (items != null) {
            if (appItems != null) {
                appItems.clear();
                appItems.addAll(items);
            } else {
                appItems = new ArrayList<AppInfo>(items);
            }

            AppInfo info = new AppInfo();
            info.title = getResources().getString(R.string.tool_box_widget_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_tool_box_preview);
            info.editItemType = 261;
            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources().getString(R.string.editmode_mostuse_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_most_use_folder_preview);
            info.editItemType = 259;
            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources().getString(R.string.editmode_private_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_private_folder_preview);
            info.editItemType = 258;
            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources().getString(R.string.editmode_super_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_super_folder_preview);
            info.editItemType = 257;
            appItems.add(0, info);

            info = new AppInfo();
            info.title = getResources().getString(R.string.pref_folder_title);
            info.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_folder_preview);
            info.editItemType = 256;
            appItems.add(0, info);

            refreshPages();
        }
    }

    public final int getPageWidth() {
        return pageWidth;
    }

    /***
     * start drag from pagedview
     */
    @Override
    protected final boolean beginItemDrag(View v) {
        // Acts only when the base class accepts the drag. App icons go through the workspace's
        // shared drag. Widget cells build a drag bitmap and return false, leaving no drag, when no
        // preview is loaded yet, when no pending widget was recorded, or when a special preview
        // cannot be made.
        if (super.beginItemDrag(v)) {
            if (v instanceof PagedViewIcon) {
                launcher.workspace.onDragStartedWithItem(v);
                launcher.workspace.beginDragShared(v, this);
            } else {
                // pagedview widget or wallpaper
                if (v instanceof PagedViewWidget) {
                    // Set before any early return; onShortPressCleanUp skips clearing the pending
                    // widget while this is true, and each refusal below sets it back to false.
                    isDraggingWidget = true;
                    ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
                    PendingAddItemInfo info = (PendingAddItemInfo) v.getTag();

                    Bitmap b = null;
                    Bitmap b2 = null;
                    float scale = 1.0f;
                    Point offset = null;

                    if (image.getDrawable() == null) {
                        isDraggingWidget = false;
                        return false;
                    }
                    if (info instanceof PendingWidgetInfo) {
                        // A system widget is only draggable after onShortPress recorded its
                        // pending info, and the drag carries that copy instead of the cell's tag.
                        if (pendingWidgetInfo == null) {
                            isDraggingWidget = false;
                            return false;
                        }
                        PendingWidgetInfo createFolderInfo = pendingWidgetInfo;
                        boolean findNextAvailableIconSpace = false;

                        // Determine the dimensions of the dragged item
                        int spanX = createFolderInfo.spanX;
                        // The third argument is true because findNextAvailableIconSpace is false.
                        int spanY = createFolderInfo.spanY;
                        int[] size = launcher.workspace.estimateItemSize(spanX, spanY, !findNextAvailableIconSpace);

                        // Determine the preview size (we use a maximum here to
                        // avoid large images on some devices)
                        FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image.getDrawable();
                        // The preview may grow to 1.25 times its drawn size but no wider than the
                        // workspace estimate: a 200-pixel preview and a 300-pixel estimate give
                        // min(250, 300) = 250.
                        float minScale = 1.25f;
                        int maxWidth, maxHeight;
                        maxWidth = Math.min((int) (previewDrawable.getIntrinsicWidth() * minScale), size[0]);
                        maxHeight = Math.min((int) (previewDrawable.getIntrinsicHeight() * minScale), size[1]);

                        int[] previewSizeBeforeScale = new int[1];

                        Slog.log("apply_widget", "apply_widget_00");
                        b2 = widgetPreviewLoader.generateWidgetPreview(createFolderInfo.componentName, createFolderInfo.previewImage,
                                createFolderInfo.icon, spanX, spanY, maxWidth, null, previewSizeBeforeScale);
                        // The drag view is scaled to the unscaled preview width, capped by the
                        // loader's maximum for this span: 240 before scaling, a cap of 200 and a
                        // 250-pixel bitmap give 200 / 250 = 0.8.
                        int scaledSize = Math.min(previewSizeBeforeScale[0], widgetPreviewLoader.maxWidthForWidgetPreview(spanX));
                        scale = (float) scaledSize / b2.getWidth();

                        b = b2;
                        info = createFolderInfo;

                        // The preview was clipped, offset the drag region
                        if (scaledSize < previewDrawable.getIntrinsicWidth()) {
                            // Centres the drag region over the drawn preview: a 240-pixel preview
                            // clipped to 200 is shifted by (240 - 200) / 2 = 20 pixels.
                            int xOffset = (previewDrawable.getIntrinsicWidth() - scaledSize) / 2;
                            offset = new Point(xOffset, 0);
                        }
                    } else {
                        if (info instanceof WidgetItemInfo) {
                            WidgetItemInfo item = (WidgetItemInfo) v.getTag();
                            boolean createFolderInfo = false;

                            // Same sizing as the system-widget branch, but the preview comes from
                            // the special item's resource and a null bitmap refuses the drag.
                            int spanX = info.spanX;
                            int spanY = info.spanY;
                            int[] size = launcher.workspace.estimateItemSize(spanX, spanY, !createFolderInfo);
                            FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image.getDrawable();
                            float minScale = 1.25f;
                            int maxWidth, maxHeight;
                            maxWidth = Math.min((int) (previewDrawable.getIntrinsicWidth() * minScale), size[0]);
                            maxHeight = Math.min((int) (previewDrawable.getIntrinsicHeight() * minScale), size[1]);

                            int[] previewSizeBeforeScale = new int[1];

                            Slog.log("apply_widget", "apply_widget_00");
                            b2 = widgetPreviewLoader.generateWidgetPreview(new ComponentName(launcher, Launcher.class.getClass()),
                                    SpecialWidgets.getPreviewResource(item.specialInfo), R.mipmap.ic_launcher_home, spanX, spanY, maxWidth,
                                    null, previewSizeBeforeScale);
                            if (b2 == null) {
                                isDraggingWidget = false;
                                return false;
                            }
                            int scaledSize = Math.min(previewSizeBeforeScale[0], widgetPreviewLoader.maxWidthForWidgetPreview(spanX));
                            scale = (float) scaledSize / b2.getWidth();

                            b = b2;

                            // The preview was clipped, offset the drag region
                            if (scaledSize < previewDrawable.getIntrinsicWidth()) {
                                int xOffset = (previewDrawable.getIntrinsicWidth() - scaledSize) / 2;
                                offset = new Point(xOffset, 0);
                            }
                        } else {
                            // Any other tag is treated as a shortcut; its full-size icon is drawn
                            // into a new bitmap of the icon's own size and the drag is fixed at
                            // one by one cells.
                            ShortcutItemInfo si = (ShortcutItemInfo) v.getTag();
                            Drawable iconDrawable = iconCache.getFullResIcon(si.activityInfo);

                            int w = iconDrawable.getIntrinsicWidth();
                            int h = iconDrawable.getIntrinsicHeight();

                            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            iconCanvas.setBitmap(b);
                            iconCanvas.save();
                            WidgetPreviewLoader.renderDrawableToBitmap(iconDrawable, b, 0, 0, w, h);
                            iconCanvas.restore();
                            iconCanvas.setBitmap(null);

                            info.spanY = 1;
                            info.spanX = 1;
                        }
                    }

                    // A system widget whose preview image is 0 is started with copyOnShortPress
                    // false.
                    boolean copyOnShortPress = true;
                    if (info instanceof PendingWidgetInfo && ((PendingWidgetInfo) info).previewImage == 0) {
                        copyOnShortPress = false;
                    }
                    // The workspace receives a same-size copy, and the panel is hidden before the
                    // drag starts; both bitmaps are recycled once startDrag returns.
                    Bitmap b1 = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), false);
                    launcher.showEditModePanel(false);

                    launcher.workspace.onDragStartedWithItem(info, b1, copyOnShortPress);
                    dragController.startDrag(image, b, this, info, DragController.DRAG_ACTION_COPY, offset, scale);
                    b1.recycle();
                    b.recycle();

                }
            }
            // True whenever the base class accepted the drag, including for views that are neither
            // icons nor widget cells.
            return true;
        }
        return false;
    }

    private boolean isDraggingWidget = false;

    /**
     * While a widget drag is running, the pending bind stays for onDropCompleted to settle.
     */
    @Override
    public final void onShortPressCleanUp() {
        if (!isDraggingWidget) {
            clearPendingWidget(false);
        }
    }

    /**
     * Exceptions are swallowed, so calling this when the receiver is not registered, or before
     * setup, does nothing.
     */
    public final void unregisterReceivers() {
        try {
            launcher.unregisterReceiver(intentReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * compute associate lower page bound
     *
     * @param page page index
     * @return lowest page to keep loaded
     */
    @Override
    protected int getAssociatedLowerPageBound(int page) {
        // The window holds up to five pages and is shifted inward at the ends: ten pages and page
        // 0 give 0 to 4, page 9 gives 5 to 9, and three pages always give 0 to 2.
        int count = getChildCount();
        int windowSize = Math.min(count, 5);
        return Math.max(Math.min(page - 2, count - windowSize), 0);
    }

    /**
     * compute associate upper page bound
     *
     * @param page page index
     * @return highest page to keep loaded
     */
    @Override
    protected int getAssociatedUpperPageBound(int page) {
        // Pairs with the lower bound: the upper end is at least windowSize - 1, so near the start
        // the window still spans five pages when that many exist.
        int count = getChildCount();
        int windowSize = Math.min(count, 5);
        return Math.min(Math.max(page + 2, windowSize - 1), count - 1);
    }

    /* Get accessibility text for the current page */
    @Override
    protected String getCurrentPageDescription() {
        // Reports the snap target while snapping; the page is shown 1-based, so page 0 of 3 reads
        // as 1 and 3. An unknown content type throws.
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        int stringId = 0;
        int pageCount = 0;

        if (contentType == ContentType.APPLICATIONS) {
            stringId = R.string.apps_customize_apps_scroll_format;
            pageCount = appPageCount;
        } else if (contentType == ContentType.WIDGETS) {
            stringId = R.string.apps_customize_widgets_scroll_format;
            pageCount = widgetPageCount;
        } else if (contentType == ContentType.WALLPAPERS) {
            stringId = R.string.wallpapers_tab_label;
            pageCount = wallpaperPageCount;
        } else if (contentType == ContentType.MENU) {
            stringId = R.string.menu_tab_label;
            pageCount = menuPageCount;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }

        return String.format(getContext().getString(stringId), page + 1, pageCount);
    }

    /**
     * Page index and child index run opposite ways, so page 0 is the last child; page-based code
     * goes through this method, while code that uses getChildAt works in child order.
     */
    @Override
    public View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    @Override
    protected int indexToPage(int index) {
        // With four children, page 0 maps to child 3 and page 3 to child 0.
        return getChildCount() - index - 1;
    }

    @Override
    protected void init() {
        // Pages are kept at the top rather than centred vertically.
        super.init();
        mCenterPagesVertically = false;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Forwards to the three-argument overload of the base class with false.
        super.onChildViewAdded(parent, child, false);
    }

    @Override
    public void onClick(View v) {
        // App icons follow two paths: entries with itemType 1 are handled by their editItemType,
        // anything else is added as a one by one shortcut on the page nearest the screen centre,
        // or the out-of-space message is shown. Widget cells dispatch on their tag, then always
        // play a bounce on their preview.
        if (v instanceof PagedViewIcon) {
            AppInfo info = (AppInfo) v.getTag();
            if (info.itemType == 1) {
                int type = info.editItemType;
                // The plain folder entry opens the app picker with no preselection, hiding the
                // apps returned by PreferenceUtils.getHiddenApps.
                if (type == 256) {
                    ChoseAppsActivity.startWithFilter(launcher, new ArrayList<ComponentName>(),
                            PreferenceUtils.getHiddenApps(launcher), launcher.getString(R.string.select_drawer_folder_apps_title),
                            35);
                    EventLogger.logEvent(launcher, "EditModePageView", "Apps_Folder");
                } else if (type == 257) {
                    // On the first visit the intro dialog, which cannot be cancelled, is shown and
                    // the picker is not opened; later visits open it unless
                    // IntentUtils.showPopupAd returns true. The event is logged in every case.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
                    boolean showSuperFolderDialog = !prefs.getBoolean(superFolderIntroKey, false);

                    boolean startAddSuperFolderActivity = true;
                    if (showSuperFolderDialog) {
                        AlertDialog.Builder superFolderDialog = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        superFolderDialog.setTitle(R.string.editmode_super_folder_title)
                                .setMessage(R.string.super_folder_intro_text);
                        superFolderDialog.setNegativeButton(R.string.got_it, new IntroDialogClickListener(this));
                        AlertDialog superFolder = superFolderDialog.create();
                        superFolder.setCancelable(false);
                        superFolder.setCanceledOnTouchOutside(false);
                        superFolder.show();

                        // don't start AddSuperFolderActivity now
                        startAddSuperFolderActivity = false;
                    }

                    if (startAddSuperFolderActivity && !IntentUtils.showPopupAd(launcher, "pref_super_folder")) {
                        SettingsActivity.trackEvent("EditModePagedView", "AddSuperFolder", launcher);
                        ChoseAppsActivity.startWithFilter(launcher,
                                new ArrayList<ComponentName>(),
                                PreferenceUtils.getHiddenApps(launcher),
                                launcher.getString(R.string.select_drawer_folder_apps_title),
                                36);
                    }
                    EventLogger.logEvent(launcher, "EditModePageView", "Apps_Superfolder");
                } else if (type == 258) {
                    // Three outcomes: a tip when the private folder is disabled, another tip when
                    // a locked folder already exists, else the picker preselected with the apps
                    // saved for the private folder.
                    if (!PreferenceUtils.isPrivateFolderEnabled(launcher)) {
                        AlertDialog.Builder tipDialog = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        tipDialog.setTitle(R.string.notice);
                        tipDialog.setMessage(R.string.private_folder_enable_dialog_msg);
                        tipDialog.setPositiveButton(launcher.getString(R.string.ok), null);
                        tipDialog.show();
                    } else if (LauncherModel.hasLockedFolder()) {
                        AlertDialog.Builder tipDialog = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        tipDialog.setTitle(R.string.notice);
                        tipDialog.setMessage(R.string.private_folder_ishave_dialog_msg);
                        tipDialog.setPositiveButton(launcher.getString(R.string.got_it), null);
                        tipDialog.show();
                    } else {
                        ChoseAppsActivity.startWithFilter(launcher,
                                IntentUtils.parseComponentNames(PreferenceUtils.getPrivateFolderApps(launcher)),
                                null,
                                launcher.getString(R.string.pref_common_select_application_title),
                                69);
                    }
                    EventLogger.logEvent(launcher, "EditModePageView", "Apps_PrivateFolder");
                } else if (type == 259) {// mostuse folder
                    // Only one such folder may exist. Otherwise a folder is placed in a vacant one
                    // by one cell of the centre page and filled from FavoriteStore in reverse list
                    // order.
                    if (LauncherModel.hasAppFolder()) {
                        AlertDialog.Builder tipDialog = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        tipDialog.setTitle(R.string.notice);
                        tipDialog.setMessage(R.string.mostuse_folder_ishave_dialog_msg);
                        tipDialog.setPositiveButton(launcher.getString(R.string.got_it), null);
                        tipDialog.show();
                    } else {
                        // add to most use folder
                        List<String> mostUse = FavoriteStore.getInstance(launcher).getMostUsed();
                        Workspace workspace = launcher.workspace;
                        int currentPage = workspace.getPageNearestToCenterOfScreen();
                        if (currentPage == -1) {
                            currentPage = workspace.getNextPage();
                        }
                        CellLayout childCellLayoutAtScreen = workspace.getChildAt(currentPage);
                        long currentScreenId = workspace.getIdForScreen(childCellLayoutAtScreen);
                        if (currentScreenId >= 0) {
                            int[] xy = new int[2];
                            if (childCellLayoutAtScreen.getVacantCell(xy, 1, 1)) {
                                int x = xy[0], y = xy[1];
                                FolderIcon fi = launcher.addFolder(childCellLayoutAtScreen, currentScreenId, x, y);

                                String hideApps = PreferenceUtils.getHiddenApps(launcher);
                                String privateFolder = PreferenceUtils.getPrivateFolderApps(launcher);

                                for (int i = mostUse.size() - 1; i >= 0; i--) {
                                    // Empty entries are skipped. Hidden apps match by package plus
                                    // ";" in the hidden list and private-folder apps by the
                                    // flattened component plus ";", so with a hidden list of
                                    // a.b;c.d; an app in package c.d is left out.
                                    if(!mostUse.get(i).isEmpty()) {
                                        ComponentName cn = ComponentName.unflattenFromString(mostUse.get(i));

                                        AppShortcutInfo appShortcutInfo = new AppShortcutInfo(cn, iconCache);
                                        if(!hideApps.contains(cn.getPackageName()+";")
                                            && !privateFolder.contains(cn.flattenToString()+";")){
                                            fi.addItem(appShortcutInfo);
                                        }
                                    }
                                }
                                // When nothing qualified, the folder is filled instead from
                                // workspace items whose container is -101 that are not hidden and
                                // carry a component.
                                if (fi.getFolderInfo().contents.size() == 0) {
                                    for (int i = 0; i < LauncherModel.sBgWorkspaceItems.size(); i++) {
                                        ItemInfo item = LauncherModel.sBgWorkspaceItems.get(i);
                                        if (item instanceof AppShortcutInfo) {
                                            if (item.container == -101L
                                                    && !launcher.isHiddenApp((AppShortcutInfo) item)
                                                    && item.getIntent() != null
                                                    && item.getIntent().getComponent() != null) {
                                                ComponentName cn = item.getIntent().getComponent();
                                                AppShortcutInfo appShortcutInfo = new AppShortcutInfo(cn, iconCache);
                                                fi.addItem(appShortcutInfo);
                                            }
                                        }
                                    }
                                }
                            } else {
                                launcher.showOutOfSpaceMessage(false);
                            }
                        }
                    }
                } else if (type == 261) {
                    // Builds seven tool-box shortcuts, each with a URI intent aimed at this
                    // launcher's own package, and passes them to launcher.showToolBox in this
                    // order.
                    Resources res = launcher.getResources();
                    ArrayList<AppShortcutInfo> toolBoxAppInfos = new ArrayList<AppShortcutInfo>();
                    // type : app manager
                    AppShortcutInfo settingInfo = new AppShortcutInfo();
                    settingInfo.iconBitmap = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_tool_box_app_manage), launcher);
                    settingInfo.title = res.getString(R.string.menu_appsmanager);
                    settingInfo.intent = IntentUtils.createUriIntent(launcher.getPackageName(), "kk_apps_manager");
                    toolBoxAppInfos.add(settingInfo);
                    // type : data usage
                    AppShortcutInfo dataUsageInfo = new AppShortcutInfo();
                    dataUsageInfo.iconBitmap = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_tool_box_data_usage), launcher);
                    dataUsageInfo.title = res.getString(R.string.switch_apnswitch);
                    dataUsageInfo.intent = IntentUtils.createUriIntent(launcher.getPackageName(), "kk_usage_data");
                    toolBoxAppInfos.add(dataUsageInfo);
                    // type : user guide
                    AppShortcutInfo userGuideInfo = new AppShortcutInfo();
                    userGuideInfo.iconBitmap = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_user_guide), launcher);
                    userGuideInfo.title = res.getString(R.string.help_app_name);
                    userGuideInfo.intent = IntentUtils.createUriIntent(launcher.getPackageName(), "kk_help");
                    toolBoxAppInfos.add(userGuideInfo);

                    // add t9 search item
                    AppShortcutInfo t9SearchInfo = new AppShortcutInfo();
                    t9SearchInfo.iconBitmap = Utilities.createIconBitmap(res.getDrawable(R.drawable.tnine_search), launcher);
                    t9SearchInfo.title = res.getString(R.string.t9_search);
                    t9SearchInfo.intent = IntentUtils.createUriIntent(launcher.getPackageName(), "kk_t9_search");
                    toolBoxAppInfos.add(t9SearchInfo);

                    // add round corner item
                    AppShortcutInfo roundCornerFolder = new AppShortcutInfo();
                    roundCornerFolder.iconBitmap = Utilities.createIconBitmap(res.getDrawable(R.drawable.icon_round_corner), launcher);
                    roundCornerFolder.title = res.getString(R.string.round_corner);
                    roundCornerFolder.intent = IntentUtils.createUriIntent(launcher.getPackageName(), "round_corner");
                    toolBoxAppInfos.add(roundCornerFolder);

                    // type : auto classify
                    AppShortcutInfo classifyFolder = new AppShortcutInfo();
                    classifyFolder.iconBitmap = Utilities.createIconBitmap(res.getDrawable(R.drawable.ic_auto_folder), launcher);
                    classifyFolder.title = res.getString(R.string.classify_folder);
                    classifyFolder.intent = IntentUtils.createUriIntent(launcher.getPackageName(), "classify_folder");
                    toolBoxAppInfos.add(classifyFolder);
                    // type : hide app
                    AppShortcutInfo hideApp = new AppShortcutInfo();
                    hideApp.iconBitmap = Utilities.createIconBitmap(res.getDrawable(R.drawable.hide_app), launcher);
                    hideApp.title = res.getString(R.string.menu_hide_app);
                    hideApp.intent = IntentUtils.createUriIntent(launcher.getPackageName(), "hide_apps");
                    toolBoxAppInfos.add(hideApp);

                    launcher.showToolBox(toolBoxAppInfos);
                }
            } else {
                // A regular app is added only when the centre page has a screen id and a free one
                // by one cell.
                Intent intent = info.intent;
                Workspace workspace = launcher.workspace;
                int currentPage = workspace.getPageNearestToCenterOfScreen();
                if (currentPage == -1) {
                    currentPage = workspace.getNextPage();
                }
                CellLayout childCellLayoutAtScreen = workspace.getChildAt(currentPage);
                long currentScreenId = workspace.getIdForScreen(childCellLayoutAtScreen);
                if (currentScreenId >= 0) {
                    int[] xy = new int[2];
                    if (childCellLayoutAtScreen.getVacantCell(xy, 1, 1)) {
                        int x = xy[0], y = xy[1];
                        launcher.addAppShortcut(intent, -100L, currentScreenId, x, y);
                    } else {
                        launcher.showOutOfSpaceMessage(false);
                    }
                }
            }


        } else if (v instanceof PagedViewWidget) {

            // Exceptions from any special widget branch are swallowed, so a failed add leaves the
            // panel as it was.
            Object tag = v.getTag();
            if (tag instanceof WidgetItemInfo) {
                try {
                    SpecialItemInfo item = ((WidgetItemInfo) tag).specialInfo;
                    // Types -1000, -1001 and -1002 open pickers and -1005 opens a store listing,
                    // so none of them is placed directly.
                    if (item.widgetType == -1000) {
                        launcher.pickSystemWidget();
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_SystemWidget");
                    } else if (item.widgetType == -1001) {
                        launcher.pickSystemAction();
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_SystemAction");
                    } else if (item.widgetType == -1002) {
                        GestureStringUtils.showShortcutPicker(launcher, launcher.workspace);
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_KKShortcut");
                    } else if (item.widgetType == -1005) {
                        IntentUtils.openStoreListing(launcher, "com.s9.calendar");
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_NoKKCalendarWidget");
                    } else if (item.widgetType == 8087) {// add frame
                        // Frame, free-style and clock insist on their full span being free, while
                        // the contact branch accepts its min span; each stores the item first and
                        // then opens its selection screen with a newly allocated widget id, the
                        // clock branch with 101.
                        pendingWidgetItem = (WidgetItemInfo) tag;
                        if (hasVacantSpanAt(pendingWidgetItem.spanX, pendingWidgetItem.spanY, pendingWidgetItem.spanX, pendingWidgetItem.spanY)) {
                            SelectRahmenActivity.start(launcher, (int) LauncherAppState.getInstance().allocateWidgetId(), false);
                        }
                    } else if (item.widgetType == 8088) {// contacts
                        pendingWidgetItem = (WidgetItemInfo) tag;
                        if (hasVacantSpanAt(pendingWidgetItem.spanX, pendingWidgetItem.spanY, pendingWidgetItem.minSpanX, pendingWidgetItem.minSpanY)) {
                            ContactsSelectActivity.launch(launcher, (int) LauncherAppState.getInstance().allocateWidgetId(), false, false);
                        }
                    } else if (item.widgetType == 8089) {// add switch
                        // Switch and boost are placed directly; the boost broadcast and both
                        // events follow only a successful add.
                        if (addWidgetToWorkspace(((WidgetItemInfo) tag).specialInfo, (WidgetItemInfo) tag, null)) {
                            EventLogger.logEvent(launcher, "EditModePageView", "Widget_KKSwitchWidget");
                        }
                    } else if (item.widgetType == 8091) {
                        // freeStyle
                        pendingWidgetItem = (WidgetItemInfo) tag;
                        if (hasVacantSpanAt(pendingWidgetItem.spanX, pendingWidgetItem.spanY, pendingWidgetItem.spanX, pendingWidgetItem.spanY)) {
                            FreeStyleSelectStyleActivity.start(launcher, (int) LauncherAppState.getInstance().allocateWidgetId(), false);
                        }
                    } else if (item.widgetType == 8090) {// analog clock
                        pendingWidgetItem = (WidgetItemInfo) tag;
                        if (hasVacantSpanAt(pendingWidgetItem.spanX, pendingWidgetItem.spanY, pendingWidgetItem.spanX, pendingWidgetItem.spanY)) {
                            ClockSettingActivity.start(launcher, 101, false);
                        }
                    } else if (item.widgetType == 8092) {// boost
                        if (addWidgetToWorkspace(((WidgetItemInfo) tag).specialInfo, (WidgetItemInfo) tag, null)) {
                            launcher.sendBroadcast(new Intent("com.s9.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                            EventLogger.logEvent(launcher, "EditModePageView", "Widget_KKBoost");
                        }
                    } else {
                        // Every other special type is placed through addWidgetToWorkspace without
                        // a target cell.
                        addWidgetToWorkspace(item, tag, null);
                    }
                } catch (Exception e) {

                }

            } else if (tag instanceof WallpaperItem) {
                // wallpaper item click
                try {
                    WallpaperItem wptag = (WallpaperItem) tag;
                    // Wallpaper entries dispatch on their type; exceptions are swallowed like the
                    // widget branches.
                    if (wptag.type == 48) {
                        launcher.startSystemWallpaperPicker();
                        EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_SystemGird");
                    } else if (wptag.type == 49) {
                        // open the system wallpaper chooser
                        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                        // The chooser lets the user pick any app that handles
                        // ACTION_SET_WALLPAPER.
                        launcher.startActivity(Intent.createChooser(intent, launcher.getString(R.string.select_wallpaper)));
                        EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_SystemList");
                    } else if (wptag.type == 50) {

                        ColorPickerPreference kkColorPicker = new ColorPickerPreference(launcher);
                        kkColorPicker.setKey("pref_desktop_kk_color_wallpaper");
                        kkColorPicker.b(true);
                        kkColorPicker.a(true);
                        kkColorPicker.a(PreferenceUtils.getKkColorWallpaper(launcher));
                        kkColorPicker.a();
                        kkColorPicker.setOnPreferenceChangeListener(new IntPreferenceChangeListener(this));
                        EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_KKColor");
                    } else if (wptag.type == 51
                            || wptag.type == 52
                            || wptag.type == 53) {
                        // live wallpapers need the wallpaper app
                        if (!IntentUtils.isPackageInstalled(launcher, "com.s9.wallpaper")) {
                            // The store listing opens only when the wallpaper package is missing;
                            // the matching event is logged either way.
                            IntentUtils.openStoreListing(launcher, "com.s9.wallpaper");
                        }
                        if (wptag.type == 51) {
                            EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_BlurLive");
                        } else if (wptag.type == 52) {
                            EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_MultiLive");
                        } else if (wptag.type == 53) {
                            EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_ParallaxLive");
                        }
                    } else if (wptag.type == 54) {
                        IntentUtils.setLiveWallpaper(launcher, TransparentWpaperService.class);
                        EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_TransLive");
                    }
                } catch (Exception e) {

                }
            }

            // bounce the preview
            float offsetY = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
            ImageView imageView = (ImageView) v.findViewById(R.id.widget_preview);
            AnimatorSet bounce = AnimatorUtils.createAnimatorSet();
            ValueAnimator tyuAnim = AnimatorUtils.createFloatAnimator(imageView,
                    "translationY", offsetY);
            tyuAnim.setDuration(125);
            ValueAnimator tyuSettle = AnimatorUtils.createFloatAnimator(imageView, "translationY", 0f);
            tyuSettle.setDuration(100);
            bounce.play(tyuAnim).before(tyuSettle);
            bounce.setInterpolator(new AccelerateInterpolator());

            bounce.start();

            // Widgets from the two listed packages show a hint; the previous toast is cancelled
            // first so repeated taps do not queue them.
            if (tag instanceof PendingWidgetInfo) {
                PendingWidgetInfo tagPWI = (PendingWidgetInfo) tag;
                if (TextUtils.equals(tagPWI.componentName.getPackageName(), "com.s9.superwidget")
                        || TextUtils.equals(tagPWI.componentName.getPackageName(), "com.s9.widget")) {
                    if (longPressToast != null) {
                        longPressToast.cancel();
                    }
                    longPressToast = Toast.makeText(launcher, R.string.long_press_widget_to_add, Toast.LENGTH_SHORT);
                    longPressToast.show();
                }
            }

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops preview loads once the view leaves the window.
        super.onDetachedFromWindow();
        cancelLoadingTasks();
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // Fling-to-delete drops are ignored here. Spring-loaded mode ends on failure or on a drop
        // outside the workspace and delete target. A failed workspace drop shows the out-of-space
        // message only when the current screen has no cell for the item's spans.
        if (!isFlingToDelete) {
            if (!success || (target != launcher.workspace && !(target instanceof DeleteDropTarget))) {
                launcher.exitSpringLoadedDragMode();
            }
            launcher.unlockScreenOrientation(false, false);
            if (!success) {
                boolean showOutOfSpaceMessage = false;
                if (target instanceof Workspace) {
                    int currentScreen = launcher.getCurrentWorkspaceScreen();
                    Workspace workspace = (Workspace) target;
                    CellLayout targetLayout = workspace.getChildAt(currentScreen);
                    ItemInfo itemInfo = (ItemInfo) d.dragInfo;
                    if (targetLayout != null) {
                        targetLayout.calculateSpans(itemInfo);
                        showOutOfSpaceMessage = !targetLayout.findCellForSpan(null, itemInfo.spanX, itemInfo.spanY);
                    }
                }
                if (showOutOfSpaceMessage) {
                    launcher.showOutOfSpaceMessage(false);
                }
                d.deferDragViewCleanupPostAnimation = false;
            }

            // Passing success keeps a successfully placed widget's id and view; isDraggingWidget
            // is cleared afterwards so short-press cleanup works again.
            clearPendingWidget(success);
            isDraggingWidget = false;
        }
    }

    @Override
    public void onFinishInflate() {
        // Top and bottom padding are twice the side padding, all taken from the device profile
        // edge margin.
        super.onFinishInflate();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        setPadding(grid.edgeMargin, grid.edgeMargin * 2, grid.edgeMargin, grid.edgeMargin * 2);
    }

    @Override
    public void onFlingToDeleteCompleted() {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Arrow-key focus moves are handled by FocusHelper.
        return FocusHelper.handleKeyEvent(v, keyCode, event);
    }

    PagedViewCellLayout measureLayout;

    /**
     * The first setup waits until appItems is non-empty, which needs setAppItems, since
     * widgetItems is filled in the constructor. setMeasuredDimension runs first because the page
     * size below is read from the measured size; apps pages are 4 by 3 and wallpaper pages 3 by 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (!isDataReady() && !appItems.isEmpty() && !widgetItems.isEmpty()) {
            setDataIsReady();
            setMeasuredDimension(widthSize, heightSize);
            if (widgetPreviewLoader == null) {
                widgetPreviewLoader = new WidgetPreviewLoader(launcher);
            }

            measureLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
            mCellCountX = 4;
            mCellCountY = 3;
            if (contentType == ContentType.WALLPAPERS) {
                mCellCountX = 3;
                mCellCountY = 2;
            }

            updatePageCounts();
            pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            pageHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            int parentWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST);
            int parentHeightSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST);
            measureLayout.measure(parentWidthSpec, parentHeightSpec);

            // map the pending item index to the page holding it
            int page = pendingPage;
            // Maps pendingPage to a page of the matching content: with 12 apps per page, index 14
            // is page 1; with 17 app entries, index 25 lands on widget page (25 - 17) / 4 = 2.
            int targetPage;
            if (page < 0) {
                targetPage = 0;
            } else if (page < appItems.size()) {
                targetPage = page / (mCellCountX * mCellCountY);
            } else {
                targetPage = (page - appItems.size()) / (widgetPageColumns * widgetPageRows);
            }
            invalidatePageData(Math.max(0, targetPage), false);

            if (Build.VERSION.SDK_INT < 16) {
                // Below API 16 keep every page on a hardware layer
                int childCount = getChildCount();
                // Below API 16 every page is kept on a hardware layer, matching the older-API
                // branch of updateHardwareLayers.
                for (int i = 0; i < childCount; i++) {
                    View layout = getPageAt(i);
                    layout.setLayerType(LAYER_TYPE_HARDWARE, null);
                }
            }
        }

        // Runs on every pass, so later measures skip the setup and only measure the pages.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Without hardware acceleration the layer types are refreshed; with it, drawing caches are
     * enabled for the pages the move may show, the span to the snap target or one page either side
     * while the user drags.
     */
    @Override
    protected void onPageBeginMoving() {
        super.onPageBeginMoving();
        if (!isHardwareAccelerated()) {
            updateHardwareLayers(true);
        } else {
            if (mNextPage != -1) {
                // we're snapping to a particular screen
                enableCacheForRange(mCurrentPage, mNextPage);
            } else {
                // the user is dragging, the page may move one screen either way
                enableCacheForRange(mCurrentPage - 1, mCurrentPage + 1);
            }
        }
    }

    /**
     * Reverses onPageBeginMoving: layers are settled, or the drawing caches are turned off on
     * every page. The next frame then draws all children, and pendingPage is reset.
     */
    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (isHardwareAccelerated()) {
            updateHardwareLayers(false);
        } else {
            // clear the cached bitmaps
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    CellLayout cl = ((CellLayout) layout);
                    cl.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        cl.setChildrenDrawingCacheEnabled(false);
                    }

                } else if (layout instanceof PagedViewGridLayout) {
                    PagedViewGridLayout gv = ((PagedViewGridLayout) layout);
                    gv.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        gv.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        mForceDrawAllChildrenNextFrame = true;
        pendingPage = -1;
    }

    /**
     * Orders the bounds so i is the larger, then clamps them to existing children: (-1, 1) on the
     * first page enables children 0 and 1. It works in child order through getChildAt.
     */
    private void enableCacheForRange(int i, int j) {
        // Normalize so that i is the upper and j the lower end of the range
        if (i <= j) {
            int tmp = j;
            j = i;
            i = tmp;
        }
        final int pageCount = getChildCount();
        int startIndex = Math.max(j, 0);
        int endIndex = Math.min(i, pageCount - 1);

        // Enable the caches of the pages that will be drawn
        for (int p = startIndex; p <= endIndex; ++p) {
            View layout = getChildAt(p);
            if (layout instanceof CellLayout) {
                CellLayout cl = ((CellLayout) layout);
                cl.setChildrenDrawnWithCacheEnabled(true);
                cl.setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof PagedViewGridLayout) {
                PagedViewGridLayout gv = ((PagedViewGridLayout) layout);
                gv.setChildrenDrawnWithCacheEnabled(true);
                gv.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * No per-scroll effects are applied to the pages.
     */
    @Override
    protected void screenScrolled(int screenCenter) {
    }

    @Override
    protected void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    /**
     * Tasks on the side being snapped toward, including the current page, are re-ranked with
     * getIconPriority; the rest drop to the lowest priority. Snapping from page 2 to 3, a task on
     * page 4 is re-ranked and one on page 1 is lowered.
     */
    @Override
    protected void snapToPage(int whichPage, int velocity, int duration) {
        super.snapToPage(whichPage, velocity, duration);

        // raise the priority of the tasks in the scroll direction
        for (LoadTask task : loadTasks) {
            int tmpIndex = task.page;
            if ((mNextPage > mCurrentPage && tmpIndex >= mCurrentPage) || (mNextPage < mCurrentPage && tmpIndex <= mCurrentPage)) {
                task.threadPriority = getIconPriority(tmpIndex);
            } else {
                task.threadPriority = Process.THREAD_PRIORITY_LOWEST;
            }
        }
    }

    /**
     * Items dragged from this panel cannot be flung to delete.
     */
    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    // Widget panel columns and rows
    int widgetPageColumns;
    /**
     * Together with widgetPageColumns, set in the constructor to two by two.
     */
    private int widgetPageRows;

    /**
     * Binds one page for the current content type; the menu binds nothing. Afterwards the page
     * indicator is hidden when it has fewer than two children.
     */
    @Override
    public void syncPageItems(int page, boolean immediate) {
        if (contentType == ContentType.WIDGETS) {
            int bindPageItems = widgetPageColumns * widgetPageRows;

            ArrayList<Object> list = new ArrayList<Object>();

            // The height subtracts 1.5 times the widget padding, which matches the top padding
            // plus half of it at the bottom that syncPages sets on each widget page: a 1200-pixel
            // page, 40-pixel padding, two rows and a 16-pixel gap give (1200 - 60 - 16) / 2 = 562.
            int cellWidth = (pageWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight - (widgetPageColumns - 1) * horizontalGap) / widgetPageColumns;
            int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
            float pScale = 1.5f;
            int cellHeight = ((int) (pageHeight - padding * pScale) - mPageLayoutPaddingTop - mPageLayoutPaddingBottom - (widgetPageRows - 1) * verticalGap)
                    / widgetPageRows;
            int startIndex = page * bindPageItems;
            for (int i = startIndex; i < Math.min(startIndex + bindPageItems, widgetItems.size()); i++) {
                list.add(widgetItems.get(i));
            }

            View layout = getPageAt(page);
            if (layout instanceof PagedViewGridLayout) {
                PagedViewGridLayout grid = (PagedViewGridLayout) layout;
                grid.setColumnCount(grid.getCellCountX());

                for (int i = 0; i < list.size(); i++) {
                    Object rawInfo = list.get(i);

                    PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.editmode_customize_widget, grid, false);
                    ImageView img = (ImageView) widget.findViewById(R.id.widget_preview);
                    img.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);

                    PendingAddItemInfo widgetInfo = null;
                    boolean isSpecial = false;
                    // Provider widgets get their spans from the launcher and respond to short
                    // presses. Shortcuts are tagged as items of type 1 with their component.
                    // Special items copy their spans into a WidgetItemInfo of type 5.
                    if (rawInfo instanceof AppWidgetProviderInfo) {
                        AppWidgetProviderInfo info = (AppWidgetProviderInfo) rawInfo;
                        widgetInfo = new PendingWidgetInfo(info);
                        int[] span = Launcher.getSpanForWidget(launcher, info);
                        widgetInfo.spanX = span[0];
                        widgetInfo.spanY = span[1];

                        int[] minSpan = Launcher.getMinSpanForWidget(launcher, info);
                        widgetInfo.minSpanX = minSpan[0];
                        widgetInfo.minSpanY = minSpan[1];

                        widget.applyFromAppWidgetProviderInfo(info, span, widgetPreviewLoader);
                        widget.setTag(widgetInfo);
                        widget.shortPressListener = this;
                    } else if (rawInfo instanceof ResolveInfo) {
                        ResolveInfo info = (ResolveInfo) rawInfo;
                        widgetInfo = new ShortcutItemInfo(info.activityInfo);
                        widgetInfo.itemType = 1;
                        widgetInfo.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                        widget.applyFromResolveInfo(packageManager, info, widgetPreviewLoader);
                        widget.setTag(widgetInfo);
                    } else if (rawInfo instanceof SpecialItemInfo) {

                        SpecialItemInfo info = (SpecialItemInfo) rawInfo;
                        widgetInfo = new WidgetItemInfo(info);
                        widgetInfo.itemType = 5;

                        widgetInfo.spanX = info.spanX;
                        widgetInfo.spanY = info.spanY;

                        widgetInfo.minSpanX = info.minSpanX;
                        widgetInfo.minSpanY = info.minSpanY;

                        widget.applyFromSpecialInfo(info, widgetPreviewLoader);
                        widget.setTag(widgetInfo);

                        // Picker-style entries only react to clicks: they get no short-press,
                        // long-click or touch listener, so they cannot be dragged.
                        if (info.widgetType == -1000
                                || info.widgetType == -1001
                                || info.widgetType == -1002
                                || info.widgetType == -1005) {
                            isSpecial = true;
                        } else {
                            widget.shortPressListener = this;
                        }
                    }

                    widget.setOnClickListener(this);

                    // special items are only clicked, never dragged
                    if (!isSpecial) {
                        widget.setOnLongClickListener(this);
                        widget.setOnTouchListener(this);
                    }
                    widget.setOnKeyListener(this);

                    int col = (i + 1) % widgetPageColumns;
                    int row = i / widgetPageColumns;

                    int gap = horizontalGap;
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(row, GridLayout.TOP), GridLayout.spec(col, GridLayout.TOP));

                    lp.width = cellWidth;
                    lp.height = cellHeight;
                    lp.setGravity(Gravity.CENTER);
                    // Cells past the first column take a right margin; the first column takes 1.1
                    // times the gap on its left, so a gap of 20 gives 22.
                    if (col > 0) {
                        lp.rightMargin = gap;
                    } else {
                        // extra left margin for the first column
                        lp.leftMargin = (int) (gap * 1.1f);
                    }

                    if (row > 0) {
                        lp.topMargin = verticalGap;
                    }
                    grid.addView(widget, lp);
                }

                // The grid runs this after laying out, with the cell size, page index and item
                // list captured here.
                Runnable onComplete = new PlaceItemRunnable(this, cellWidth, cellHeight, grid, immediate, page, list);

                grid.setOnLayoutListener(onComplete);
            }
        } else if (contentType == ContentType.APPLICATIONS) {
            bindAppsPage(page);
        } else if (contentType != ContentType.MENU) {
            bindWallpaperPage(page);
        }

        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Rebuilds every page from scratch with paging animations turned off; loads are cancelled
     * after the old pages are removed. Each page is measured before it is added. The menu content
     * adds no pages, and an unknown type throws.
     */
    @Override
    public void syncPages() {
        disablePagedViewAnimations();

        removeAllViews();

        cancelLoadingTasks();
        Context context = getContext();

        if (contentType == ContentType.APPLICATIONS) {
            for (int j = 0; j < appPageCount; ++j) {
                // Each apps page is sized to the current cell grid; its cells are hidden during
                // the first measure and shown again before it is added.
                Recyclable apClayout = new Recyclable(launcher, this, null);
                apClayout.setGridSize(mCellCountX, mCellCountY);

                setChildrenVisibility(apClayout, View.GONE);
                int childWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST);
                apClayout.setMinimumWidth(pageWidth);
                apClayout.measure(childWidthSpec, childHeightSpec);
                setChildrenVisibility(apClayout, View.VISIBLE);

                addView(apClayout, new PagedViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            new StringBuilder("syncPages 2  ContentType.Applications add view count=").append(appPageCount);
        } else if (contentType == ContentType.WIDGETS) {
            for (int j = 0; j < widgetPageCount; ++j) {
                // Widget pages get the top padding and the half bottom padding that syncPageItems
                // allows for in its cell height.
                PagedViewGridLayout layout = new PagedViewGridLayout(context, widgetPageColumns, widgetPageRows);
                int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                layout.setPadding(0, padding, 0, padding / 2);
                measureWidgetView(layout);
                addView(layout, new PagedViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (contentType == ContentType.WALLPAPERS) {
            for (int j = 0; j < wallpaperPageCount; ++j) {
                // Wallpaper pages use the wallpaper grid, three by one, and no extra padding.
                PagedViewGridLayout layout = new PagedViewGridLayout(context, widgetColumns, widgetRows);
                measureWidgetView(layout);
                addView(layout, new PagedViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (contentType != ContentType.MENU) {
            throw new RuntimeException("Invalid ContentType");
        }

        enablePagedViewAnimations();
    }


}

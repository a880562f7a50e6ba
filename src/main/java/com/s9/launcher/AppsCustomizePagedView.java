/*
 * Keeps three app lists: allApps as the model bound them, visibleApps without hidden apps, and
 * apps for the current tab after grouping and sorting. updateApps rebuilds the last two and the
 * groups, and changes of apps, tab or mode end in invalidatePages, which hands over to the base
 * class's invalidatePageData. syncPages then makes the empty pages for the chosen layout, and
 * syncPageItems fills each one. Widget previews are made by PageLoadTasks on the thread pool and
 * applied in onSyncWidgetPageItems, which waits out tab transitions through deferredSyncTasks.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.draggablegridviewpager.LauncherOrderComparator;
import com.s9.launcher.db.ComponentGroupStore;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * The app drawer's content. For the current tab (all apps, or one drawer group) it shows the apps,
 * without hidden ones and in the chosen sort order, as horizontal pages of icons, one vertical
 * grid, or a list with sections (by the drawer's slide orientation). In widget mode it shows the
 * installed widgets as pages of previews.
 */
public class AppsCustomizePagedView extends PagedView implements View.OnClickListener, View.OnKeyListener,
        View.OnLongClickListener, View.OnTouchListener, IconPressedCallback {
    /** Sort modes stored by PreferenceUtils.setAppsSortSecond. */
    static final int SORT_NAME = 0;
    static final int SORT_NEWEST = 1;
    static final int SORT_OLDEST = 2;
    static final int SORT_CUSTOM = 3;
    static final int SORT_MOST_USED = 4;
    /**
     * In updateApps, any tag that matches no enabled group ends up as this one.
     */
    static final String TAB_APPS = "APPS";

    /** When set, every newly added app is bound again as its own item. */
    public static boolean addAllNewApps;
    /** Lets device profiles with an even hotseat size through (only for measuring). */
    public static boolean skipProfileCheck;
    /** True while the drawer is on screen. */
    public static boolean sIsShowing;

    final Launcher launcher;
    final ModelLoader modelLoader;
    private final LayoutInflater inflater;
    /** Apps of the current tab, as shown. */
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    /** Every launchable app, as the model bound them. */
    private final ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    /** The apps that are not hidden. */
    ArrayList<AppInfo> visibleApps = new ArrayList<AppInfo>();
    /** The enabled drawer groups, one tab each. */
    ArrayList<AppsPageInfo> categories = new ArrayList<AppsPageInfo>();
    CharSequence tabTag = TAB_APPS;
    /** The sort mode the apps are in. */
    int sortMode;
    boolean pendingIconRefresh;
    boolean singleEdgeBorders;
    private AppsCustomizeMode contentType = AppsCustomizeMode.Applications;
    private AppsCustomizeTabHost tabHost;
    private PagedViewIcon selectedIcon;
    private int cellCountX;
    private int cellCountY;

    // Widget previews.
    WidgetPreviewLoader previewLoader;
    PagedViewCellLayout widgetSpacingLayout;
    /**
     * Before a task is added, any task for the same page is cancelled and removed, so this list
     * holds at most one task per page.
     */
    final ArrayList<PageLoadTask> runningTasks = new ArrayList<PageLoadTask>();
    /**
     * Preview binds put off during a transition; onTransitionEnd runs them in order.
     */
    final ArrayList<Runnable> deferredSyncTasks = new ArrayList<Runnable>();
    private final ArrayList<Object> widgets = new ArrayList<Object>();
    boolean inTransition;
    int widgetPageCount;
    int pendingWidgetId = -1;
    /** 0 nothing pending, 1 a widget id is bound, 2 its host view is made. */
    int widgetBindState;

    public AppsCustomizePagedView(Context context) {
        this(context, null);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be built with a Launcher as its context, or this cast throws.
        launcher = (Launcher) context;
        inflater = LayoutInflater.from(context);
        modelLoader = LauncherAppState.getInstance().getModelLoader();
        widgetSpacingLayout = new PagedViewCellLayout(context);
        setDataIsReady();
    }

    public static Comparator<AppInfo> getAppNameComparator() {
        return LauncherModel.getAppNameComparator();
    }

    final void setTabHost(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    public AppsCustomizeTabHost getTabHost() {
        return tabHost;
    }

    public AppsCustomizeMode getContentType() {
        return contentType;
    }

    public void setContentType(AppsCustomizeMode type) {
        // The page goes back to 0 only on a real mode change; the pages are rebuilt in either
        // case.
        if (contentType != type) {
            contentType = type;
            setCurrentPage(0);
        }
        invalidatePages();
    }

    /** Shows another tab: "APPS" for all apps, else a group id. */
    public void setTabTag(CharSequence tag) {
        // Null or empty means all apps. updateApps runs before the page reset so the new page
        // count comes from the new tab, and it may itself turn an unknown tag back into all apps.
        tabTag = TextUtils.isEmpty(tag) ? TAB_APPS : tag;
        updateApps();
        setCurrentPage(0);
        invalidatePages();
    }

    /** Takes the model's apps and shows them. */
    public void setApps(ArrayList<AppInfo> list) {
        // The list is copied into allApps, so later changes to the caller's list do not show; null
        // empties the drawer.
        allApps.clear();
        if (list != null) {
            allApps.addAll(list);
        }
        updateApps();
        invalidatePages();
    }

    /** Rebuilds the groups and the current tab's app list from allApps and the settings. */
    void updateApps() {
        updateApps(PreferenceUtils.getAppsSortSecond(getContext()));
    }

    /** Same, in the sort mode given (the one just chosen, before its setting is written). */
    void updateApps(int mode) {
        Context context = getContext();
        sortMode = mode;
        // Hidden apps are removed from a copy, so allApps keeps every app for later rebuilds.
        ArrayList<AppInfo> visible = new ArrayList<AppInfo>(allApps);
        Launcher.removeHiddenApps(context, visible);
        // visibleApps is a separate copy because visible itself may become the shown list below,
        // where it is filtered and sorted.
        visibleApps = new ArrayList<AppInfo>(visible);
        categories = loadCategories(context, visible);
        ArrayList<AppInfo> shown = null;
        if (!TextUtils.equals(tabTag, TAB_APPS)) {
            for (AppsPageInfo page : categories) {
                if (TextUtils.equals(page.tag, tabTag)) {
                    // A copy, so sorting the tab does not reorder the group's own list.
                    shown = new ArrayList<AppInfo>(page.apps);
                    break;
                }
            }
        }
        // No enabled group has this tag, or all apps were asked for: fall back to the all-apps tab
        // and record that in tabTag.
        if (shown == null) {
            tabTag = TAB_APPS;
            shown = visible;
            // Apps of a group that does not keep its apps show only in that group's tab.
            HashSet<AppInfo> grouped = new HashSet<AppInfo>();
            // E.g. an app in a group without keepApps leaves the all-apps tab, while an app in a
            // group with keepApps stays in both.
            for (AppsPageInfo page : categories) {
                if (!page.keepApps) {
                    grouped.addAll(page.apps);
                }
            }
            // page.apps hold the same objects as visible, so removeAll finds them.
            shown.removeAll(grouped);
        }
        sortApps(context, shown, mode);
        apps = shown;
    }

    /**
     * The enabled groups of the drawer-groups setting ("id;name;enable;keepApps;" per group), each
     * with its apps out of visible.
     */
    static ArrayList<AppsPageInfo> loadCategories(Context context, ArrayList<AppInfo> visible) {
        ArrayList<AppsPageInfo> result = new ArrayList<AppsPageInfo>();
        String stored = PreferenceUtils.getDrawerGroupsEnable(context);
        if (TextUtils.isEmpty(stored)) {
            return result;
        }
        // E.g. "g1;Work;1;0;g2;Games;0;1;" splits into 8 fields, since split drops the trailing
        // empty one, giving an enabled Work group without keepApps and a skipped Games group; a
        // field count not divisible by 4 loads no groups at all.
        String[] fields = stored.split(";");
        if (fields.length % 4 != 0) {
            return result;
        }
        ComponentGroupStore store = ComponentGroupStore.getInstance(context);
        for (int i = 0; i + 3 < fields.length; i += 4) {
            if (!"1".equals(fields[i + 2])) {
                continue;
            }
            AppsPageInfo page = new AppsPageInfo(fields[i], fields[i + 1], "1".equals(fields[i + 3]));
            ArrayList<android.content.ComponentName> members = store.getComponents(fields[i]);
            for (AppInfo app : visible) {
                // page.apps follow visible's order, not the stored member order; matching uses
                // ComponentName equality.
                if (members.contains(app.componentName)) {
                    page.apps.add(app);
                }
            }
            result.add(page);
        }
        return result;
    }

    /** Orders list by a drawer sort mode. */
    static void sortApps(Context context, ArrayList<AppInfo> list, int mode) {
        Comparator<AppInfo> byName = LauncherModel.getAppNameComparator();
        // Collections.sort is stable, so sorting by name first keeps apps that tie under the mode,
        // such as two with the same install time, in name order; SORT_NAME and unknown modes keep
        // just the name order.
        Collections.sort(list, byName);
        switch (mode) {
            case SORT_NEWEST:
                Collections.sort(list, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo a, AppInfo b) {
                        return Long.compare(b.firstInstallTime, a.firstInstallTime);
                    }
                });
                break;
            case SORT_OLDEST:
                Collections.sort(list, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo a, AppInfo b) {
                        return Long.compare(a.firstInstallTime, b.firstInstallTime);
                    }
                });
                break;
            case SORT_CUSTOM:
                Collections.sort(list, new LauncherOrderComparator(context));
                break;
            case SORT_MOST_USED:
                Collections.sort(list, FavoriteStore.getInstance(context).getComparator());
                break;
            default:
                break;
        }
    }

    /** Rebuilds every page from the current lists. */
    public void invalidatePages() {
        invalidatePageData();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** "Horizontal" pages, "Vertical" one grid, the other orientations a sectioned list. */
    private String getStyle() {
        String orientation = PreferenceUtils.getDrawerSlideOrientation(getContext());
        String[] values = getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        // The second orientation value is tested first, so it selects the single grid even when
        // isDrawerSlideVertical would be true; otherwise that setting picks list or pages. The
        // lowercase results are the keys syncPages compares.
        if (values.length > 1 && TextUtils.equals(orientation, values[1])) {
            return "grid";
        }
        return PreferenceUtils.isDrawerSlideVertical(getContext()) ? "list" : "pages";
    }

    @Override
    public void syncPages() {
        // Every page is removed and made again, so a change of style, tab or grid size takes
        // effect on the next sync.
        removeAllViews();
        Context context = getContext();
        // Counts are floored at 1, so perPage is never 0 and the ceiling divisions below never
        // divide by zero.
        cellCountX = Math.max(1, isLandscape() ? PreferenceUtils.getDrawerLandscapeColumnSize(context) : PreferenceUtils.getDrawerGridColumnSize(context));
        cellCountY = Math.max(1, isLandscape() ? PreferenceUtils.getDrawerLandscapeRowSize(context) : PreferenceUtils.getDrawerGridRowSize(context));
        // Any mode other than Applications shows widget pages.
        if (contentType != AppsCustomizeMode.Applications) {
            syncWidgetPages();
            return;
        }
        String style = getStyle();
        if ("list".equals(style)) {
            // The list view gets the tab tag and fills itself through updateAdapter; the grid
            // stays empty until syncPageItems gives it an adapter.
            addView(new AppsListView(launcher, this, tabTag.toString()));
        } else if ("grid".equals(style)) {
            AppListView grid = new AppListView(context, cellCountX);
            addView(grid);
        } else {
            int perPage = cellCountX * cellCountY;
            // Ceiling division: 23 apps at 4 by 5 = 20 per page give (23 + 19) / 20 = 2 pages; an
            // empty tab still gets one page.
            int pages = Math.max(1, (apps.size() + perPage - 1) / perPage);
            for (int i = 0; i < pages; i++) {
                PagedViewCellLayout page = new PagedViewCellLayout(context);
                page.setGridSize(cellCountX, cellCountY);
                addView(page);
            }
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        View content = getPageAt(page);
        if (content instanceof AppsListView) {
            ((AppsListView) content).updateAdapter();
        } else if (content instanceof AppListView) {
            // The adapter gets its own copy, so a later change to apps does not alter what this
            // grid holds.
            ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(apps);
            AppsCustomizeAdapter adapter = new AppsCustomizeAdapter(items, launcher, this, (AppListView) content);
            ((AppListView) content).setAdapter(adapter);
        } else if (content instanceof PagedViewCellLayout) {
            PagedViewCellLayout layout = (PagedViewCellLayout) content;
            layout.removeAllViews();
            int perPage = cellCountX * cellCountY;
            // Each page shows the slice from page * perPage up to the next page's start or the
            // list end, e.g. page 1 of 23 apps at 20 per page holds indexes 20 to 22.
            int end = Math.min(apps.size(), (page + 1) * perPage);
            for (int i = page * perPage; i < end; i++) {
                PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
                AppInfo app = apps.get(i);
                icon.setOnClickListener(this);
                // Entries that are PagedAppInfo go through bindPagedAppIcon; plain apps are
                // applied directly.
                if (app instanceof PagedAppInfo) {
                    bindPagedAppIcon(icon, (PagedAppInfo) app, i);
                } else {
                    icon.applyFromApplicationInfo(app, this);
                }
                icon.setOnLongClickListener(this);
                icon.setOnTouchListener(this);
                icon.setOnKeyListener(this);
                layout.addView(icon);
            }
        } else if (content instanceof PagedViewGridLayout) {
            syncWidgetPageItems(page, (PagedViewGridLayout) content, immediate);
        }
    }

    /**
     * Binds a drawer entry. An entry with an icon address and no icon yet starts loading it; the
     * loaded icon is applied when it comes.
     */
    void bindPagedAppIcon(PagedViewIcon icon, PagedAppInfo info, int position) {
        icon.applyFromPagedAppInfo(info, this);
        if (!TextUtils.isEmpty(info.category)) {
            // Entries with a category get AppRecentClickListener, replacing the click listener
            // syncPageItems set before this call.
            icon.setOnClickListener(new AppRecentClickListener(this, info));
        }
        if (info.iconBitmap == null && !TextUtils.isEmpty(info.iconUri)) {
            PagedIconBitmapCallback target = new PagedIconBitmapCallback(this, info, icon);
            // Picasso keeps only a weak reference to a Target, so the icon's tag holds this one
            // until the bitmap arrives.
            icon.setTag(R.id.apps_customize_pane_content, target);
            Picasso.with(getContext()).load(info.iconUri).into(target);
        }
    }

    // ---- widget pages ----

    private void syncWidgetPages() {
        if (previewLoader == null) {
            previewLoader = new WidgetPreviewLoader(launcher);
        }
        widgets.clear();
        widgets.addAll(AppWidgetManager.getInstance(getContext()).getInstalledProviders());
        // Widget cells are half the app columns and rows, at least 1 each, e.g. a 5 by 6 app grid
        // gives 2 by 3, so 13 widgets need (13 + 5) / 6 = 3 pages.
        int columns = Math.max(1, cellCountX / 2);
        int rows = Math.max(1, cellCountY / 2);
        widgetPageCount = Math.max(1, (widgets.size() + columns * rows - 1) / (columns * rows));
        for (int i = 0; i < widgetPageCount; i++) {
            addView(new PagedViewGridLayout(getContext(), columns, rows));
        }
    }

    private void syncWidgetPageItems(int page, PagedViewGridLayout layout, boolean immediate) {
        layout.removeAllViewsOnPage();
        int perPage = layout.getCellCountX() * layout.getCellCountY();
        ArrayList<Object> items = new ArrayList<Object>();
        int end = Math.min(widgets.size(), (page + 1) * perPage);
        // Cells split this view's measured size evenly; before the first measure that size is 0,
        // and the floor turns it into a 1-pixel cell.
        int cellWidth = Math.max(1, getMeasuredWidth() / layout.getCellCountX());
        int cellHeight = Math.max(1, getMeasuredHeight() / layout.getCellCountY());
        for (int i = page * perPage; i < end; i++) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) widgets.get(i);
            items.add(info);
            PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.apps_customize_widget, layout, false);
            widget.applyFromAppWidgetProviderInfo(info, Launcher.getSpanForWidget(launcher, info), previewLoader);
            widget.setTag(info);
            widget.setOnClickListener(this);
            widget.setOnLongClickListener(this);
            int index = i - page * perPage;
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(index / layout.getCellCountX()), GridLayout.spec(index % layout.getCellCountX()));
            lp.width = cellWidth;
            lp.height = cellHeight;
            layout.addView(widget, lp);
        }
        // Previews are not loaded here; the page's provider list and cell size are handed to a
        // PageBindTask set as the layout's listener.
        layout.setOnLayoutListener(new PageBindTask(this, cellWidth, cellHeight, layout, immediate, page, items));
    }

    /** Starts loading the previews of a widget page, after those nearer the current page. */
    void prepareLoadWidgetPreviewsTask(int page, ArrayList items, int cellWidth, int cellHeight) {
        // Walks backwards so removing by index does not skip an entry; cancel(false) does not
        // interrupt a running step but lets it see isCancelled, which
        // loadWidgetPreviewsInBackground checks between previews.
        for (int i = runningTasks.size() - 1; i >= 0; i--) {
            PageLoadTask task = runningTasks.get(i);
            if (task.page == page) {
                task.cancel(false);
                runningTasks.remove(i);
            }
        }
        // The wait grows by 200 per page of distance from getNextPage, e.g. page 3 while heading
        // to page 1 waits 400, so nearer pages load first and the target page waits 0.
        int delay = Math.abs(page - getNextPage()) * 200;
        PageBindRequest request = new PageBindRequest(page, items, cellWidth, cellHeight, null, null, previewLoader);
        PageLoadTask task = new PageLoadTask(page, new DelayedPageLoadCallback(this, delay), new PageLoadCompleteCallback(this));
        runningTasks.add(task);
        // THREAD_POOL_EXECUTOR lets several pages' tasks run at once instead of queuing on
        // AsyncTask's serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /** Makes the previews of a request; stops early when task is cancelled. */
    void loadWidgetPreviewsInBackground(PageLoadTask task, PageBindRequest request) {
        // Without a preview loader nothing is made, and generatedImages stays as it was.
        if (previewLoader == null) {
            return;
        }
        for (int i = 0; i < request.items.size(); i++) {
            if (task != null && task.isCancelled()) {
                return;
            }
            // Previews are added in item order, so index i matches the i-th widget view on the
            // page; a cancelled task stops with a shorter list.
            request.generatedImages.add(previewLoader.getPreview(request.items.get(i)));
        }
    }

    /** Puts loaded previews on their page; during a tab transition this waits until it ends. */
    void onSyncWidgetPageItems(final PageBindRequest request) {
        // The deferred runnable calls this method again, so if another transition is under way by
        // then, it is deferred once more.
        if (inTransition) {
            deferredSyncTasks.add(new Runnable() {
                @Override
                public void run() {
                    onSyncWidgetPageItems(request);
                }
            });
            return;
        }
        try {
            View page = getPageAt(request.page);
            if (page instanceof PagedViewGridLayout) {
                PagedViewGridLayout layout = (PagedViewGridLayout) page;
                // Binds only as many previews as both the page's children and the loaded images
                // allow, so a page rebuilt with fewer widgets, or a partial list, is not overrun.
                int count = Math.min(layout.getChildCount(), request.generatedImages.size());
                for (int i = 0; i < count; i++) {
                    Bitmap preview = request.generatedImages.get(i);
                    if (preview != null) {
                        ((PagedViewWidget) layout.getChildAt(i)).applyPreview(new FastBitmapDrawable(preview), false);
                    }
                }
            }
        } finally {
            // cleanup runs even when the page is gone or binding throws.
            request.cleanup(false);
        }
    }

    /** Ends a tab transition: the page work that waited runs now. */
    void onTransitionEnd() {
        inTransition = false;
        // Copied and cleared before running, so work that defers itself again during a run lands
        // in a fresh list rather than the one being iterated.
        ArrayList<Runnable> tasks = new ArrayList<Runnable>(deferredSyncTasks);
        deferredSyncTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    // ---- input ----

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            AppInfo app = (AppInfo) tag;
            launcher.startActivitySafely(v, app.intent, app);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            launcher.onClick(v);
        }
    }

    /** A long press on an app leaves the drawer and starts dragging it on the desktop. */
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed when the tag is not an item, the view
        // is not in touch mode, or dragging is off.
        if (!(v.getTag() instanceof ItemInfo) || !v.isInTouchMode() || !launcher.isDraggingEnabled()) {
            return false;
        }
        // showWorkspace runs before startDrag, so the drawer's icon view is dragged while the
        // workspace is already showing.
        launcher.showWorkspace(true);
        launcher.workspace.startDrag(v);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Never consumes touches, so clicks and long presses still reach their listeners.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter acts as a click on key up only; key down is not consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            onClick(v);
            return true;
        }
        return false;
    }

    @Override
    public void setSelectedIcon(PagedViewIcon icon) {
        // Only a different, previously selected icon has its drawable state reset; selecting the
        // same icon again leaves it as it is.
        if (selectedIcon != null && selectedIcon != icon) {
            selectedIcon.resetDrawableState();
        }
        selectedIcon = icon;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Static, so it holds the value from the last instance whose visibility changed; isShown
        // is true only when every ancestor is visible too.
        sIsShowing = isShown();
    }
}

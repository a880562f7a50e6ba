/*
 * Shows one tab of the app drawer as a single-page pinned-header list with fast scroll. The
 * constructor only builds the empty list. updateAdapter fills it: it picks the tab's apps (one
 * matching category, or all apps plus every folder), groups them by first letter or by install age
 * according to the sort preference, and attaches a fresh adapter and pinned header. scrollToPage
 * and scrollToPosition map section indexes to rows through that adapter, so they need
 * updateAdapter to have run first. releaseViews undoes the layer and drawing-cache setup that
 * updateAdapter applies.
 */
package com.s9.launcher;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.list.PinnedHeaderListView;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;
import com.s9.launcher.util.NameConverter;
import com.s9.launcher.util.SortKeyHelper;
import com.s9.launcher.widget.RulerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Shows the apps of a tab as a sectioned list with a pinned header and fast scroll.
 */
public final class AppsListView extends Recyclable {
    private Launcher launcher;
    /**
     * Replaced by a new instance on every updateAdapter call and null before the first one.
     */
    AppsListAdapter adapter;
    /**
     * Taken from the tab host when there is one, otherwise left null.
     */
    RulerView rulerView;
    PinnedHeaderListView listView;
    /**
     * Set in the constructor; dispatchTouchEvent checks it before swallowing downward moves.
     */
    boolean ready = false;
    /**
     * Grid profile that supplies the pinned header size and is handed to the adapter with the
     * gaps.
     */
    private DeviceProfile deviceProfile;
    /**
     * Y of the latest ACTION_DOWN, compared with later moves to detect a downward drag.
     */
    private float touchStartY;
    private NameConverter nameConverter;

    public AppsListView(Launcher launcher, AppsCustomizePagedView appsCustomizePagedView, String type) {
        super(launcher, appsCustomizePagedView, type);
        this.launcher = launcher;
        // Reads the paged view held by the superclass; the ruler is only picked up when that view
        // has a tab host.
        AppsCustomizeTabHost tabHost = ((AppsCustomizePagedView)pagedView).getTabHost();
        if (null != tabHost) {
            rulerView = tabHost.rulerView;
        }
        nameConverter = this.launcher.getNameConverter();
        // Empties the container so the list added below becomes child 0, which isListAtTop
        // inspects.
        removeAllViews();

        deviceProfile = LauncherAppState.getInstance().getGrid().getDeviceProfile();
        listView = new PinnedHeaderListView(launcher);
        listView.setDivider(null);
        listView.setOnScrollListener(new SectionScrollListener(this));

        ready = true;
        addView(listView);
        listView.setFastScrollEnabled(true);
        listView.setFastScrollAlwaysVisible(true);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        // Enlarge the fast scroll overlay on older platforms through reflection
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT > 14) {
            // The overlay is square, so width and height both come from this one dimension
            // resource.
            int w = (int) getResources().getDimension(R.dimen.fastscroll_overlay_size);
            int h = w;
            Field f = null;
            Object o = null;
            try {
                // mFastScroller is a private platform field; if it is absent or unreadable, o
                // stays null and the resizing below is skipped.
                f = AbsListView.class.getDeclaredField("mFastScroller");
                f.setAccessible(true);
                o = f.get(listView);
            } catch (NoSuchFieldException nfe) {
            } catch (Exception e) {
            }
            if (f != null && o != null) {
                try {
                    // Platform versions name the size fields differently, so each name is tried in
                    // its own try block and a missing one is ignored.
                    Field width = f.getType().getDeclaredField("mOverlaySize");
                    width.setAccessible(true);
                    width.set(o, w);
                } catch (NoSuchFieldException nfe) {
                } catch (Exception e) {
                }
                try {
                    Field width = f.getType().getDeclaredField("mOverlayWidth");
                    width.setAccessible(true);
                    width.set(o, w);
                } catch (NoSuchFieldException nfe) {
                } catch (Exception e) {
                }
                try {
                    Field height = f.getType().getDeclaredField("mOverlayHeight");
                    height.setAccessible(true);
                    height.set(o, h);
                } catch (NoSuchFieldException nfe) {
                } catch (Exception e) {
                }
                try {
                    Field f2 = f.getType().getDeclaredField("mPaint");
                    f2.setAccessible(true);
                    Paint paint = (Paint) f2.get(o);
                    // The letter text is half the overlay height, so a 100 px overlay gets 50 px
                    // text.
                    paint.setTextSize(h / 2);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Each app goes under the upper-cased first character of its sort key, which comes from the
     * launcher's name converter when it has one and from SortKeyHelper otherwise. Empty labels,
     * keys that start with a digit and keys that start with a no-break space all go under #. An
     * app whose label is not empty but whose sort key is empty is not added at all. For example, a
     * label whose key is "maps" lands under M.
     */
    private void addAlphabeticalSections(AppsListAdapter aListAdapter,
                                         ArrayList<AppInfo> appInfos, ArrayList<FolderInfo> appFolders) {
        // All folders form a leading # section, and that section is added even when appFolders is
        // empty.
        aListAdapter.addSection("#", new ArrayList<ItemInfo>(appFolders));
        SortKeyHelper converter = SortKeyHelper.getInstance();
        NameConverter nameConverter = launcher.getNameConverter();
        for (AppInfo info : appInfos) {
            if (info == null) {
                continue;
            }
            CharSequence label = info.title;
            String title = null;
            if (TextUtils.isEmpty(label)) {
                title = "#";
                aListAdapter.addItem(title.toUpperCase(), info);
            } else {
                if (null != nameConverter) {
                    title = nameConverter.convert(label.toString());
                } else {
                    title = converter.getSortKey(label.toString());
                }
                if (!TextUtils.isEmpty(title)) {
                    title = title.substring(0, 1);
                    int codePoint = title.codePointAt(0);
                    if (IntentUtils.startsWithDigit(title) ||
                            codePoint == 160) { // 160 is nbsp
                        title = "#";
                    }
                    aListAdapter.addItem(title.toUpperCase(), info);
                }
            }
        }
    }

    /**
     * Buckets apps by the time since firstInstallTime: up to one day, up to 7 days, up to 30 days,
     * or older. Limits are inclusive, so exactly 24 hours still counts as today. Folders get a
     * first section only when there are any, and empty buckets add no section. sortMode 2 lists
     * the buckets from oldest to newest; any other value lists them from newest to oldest.
     */
    private void addRecentSections(AppsListAdapter aListAdapter,
                                   ArrayList<AppInfo> appInfos, ArrayList<FolderInfo> appFolders, int sortMode) {
        Resources res = launcher.getResources();
        if (appFolders.size() > 0) {
            aListAdapter.addSection(res.getString(R.string.category_installed_folder),
                    new ArrayList<ItemInfo>(appFolders));
        }
        ArrayList<ItemInfo> todayApps = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> thisWeekApps = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> thisMonthApps = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> longAgoApps = new ArrayList<ItemInfo>();
        for (AppInfo info : appInfos) {
            if (info == null) {
                continue;
            }
            long installTime = info.firstInstallTime;
            long now = System.currentTimeMillis();
            // An app installed 3 days ago gives about 259,200,000 ms, above the 86,400,000 ms day
            // limit and below the 604,800,000 ms week limit, so it goes to thisWeekApps. The
            // trailing L makes the last multiplication long, which the 30-day limit of
            // 2,592,000,000 ms needs because it is beyond int range.
            if (now - installTime <= 24 * 3600 * 1000L) { // install time <= 1d, insert today
                todayApps.add(info);
            } else if (now - installTime <= 7 * 24 * 3600 * 1000L) { // install time <= a week, insert one week
                thisWeekApps.add(info);
            } else if (now - installTime <= 30 * 24 * 3600 * 1000L) { // install time <= a month, insert one month
                thisMonthApps.add(info);
            } else { // install time > a month, insert long ago
                longAgoApps.add(info);
            }
        }
        if (sortMode == 2) { // oldest first
            if (longAgoApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_long_ago),
                        longAgoApps);
            }
            if (thisMonthApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_one_month),
                        thisMonthApps);
            }
            if (thisWeekApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_one_week),
                        thisWeekApps);
            }
            if (todayApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_today), todayApps);
            }
        } else {
            if (todayApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_today), todayApps);
            }
            if (thisWeekApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_one_week),
                        thisWeekApps);
            }
            if (thisMonthApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_one_month),
                        thisMonthApps);
            }
            if (longAgoApps.size() > 0) {
                aListAdapter.addSection(res.getString(R.string.category_installed_long_ago),
                        longAgoApps);
            }
        }
    }

    /**
     * Copies every folder from the model's background folder map into a new list and sorts that
     * copy with TitleComparator; the map itself is not reordered.
     */
    private ArrayList<FolderInfo> getSortedAppInfos() {
        ArrayList<FolderInfo> list = new ArrayList<FolderInfo>();
        Collection<FolderInfo> allFolders = LauncherModel.sBgFolders
                .values();
        for (FolderInfo info : allFolders) {
            list.add(info);
        }
        Collections.sort(list, new TitleComparator(this));
        return list;
    }

    /**
     * The list counts as at the top when row 0 is first and its top is within 3 px of the top
     * padding. Only child index 0 is checked. An empty list throws on getChildAt(0), and that is
     * caught as false.
     */
    final boolean isListAtTop() {
        if (getChildCount() > 0) {
            final View contenView = getChildAt(0);
            if (contenView instanceof ListView) {
                try {
                    return Math.abs(((ListView) contenView).getChildAt(0).getTop() - ((ListView) contenView).getListPaddingTop()) < 3 &&
                            ((ListView) contenView).getFirstVisiblePosition() == 0;
                } catch (Exception e) {
                    return false;
                }
            } else if (contenView instanceof ScrollView) {
                return ((ScrollView) contenView).getScrollY() == 0;
            }
        }
        return false;
    }

    @Override
    public void releaseViews() {
        // Hardware-accelerated lists lose their layer, but only on API 16 and up;
        // software-rendered ones stop drawing children from cache.
        if (listView.isHardwareAccelerated()) {
            if (Build.VERSION.SDK_INT >= 16) {
                listView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        // Detaches every list row without requesting a layout pass.
        listView.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= 16) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onPause() {
        // nop
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    /**
     * Rebuilds the list from scratch after releasing the old rendering setup. A tab other than
     * APPS takes only the apps of the first category whose tag equals its own, with no folders. If
     * no category matches, or if the tab is APPS, it takes all apps plus every folder sorted by
     * title. Sort mode 1 or 2 groups the apps by install age, and any other value groups them
     * alphabetically.
     */
    @Override
    public void updateAdapter() {
        if (listView != null) {
            releaseViews();
            System.gc();
            AppsCustomizePagedView pagedView = (AppsCustomizePagedView) this.pagedView;
            ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
            ArrayList<FolderInfo> appFolders = new ArrayList<FolderInfo>();
            if (!TextUtils.equals(tag, "APPS")) {
                boolean success = false;
                for (AppsPageInfo pageInfo : pagedView.categories) {
                    if (!TextUtils.equals(tag, pageInfo.tag)) {
                        continue;
                    }
                    success = true;
                    appInfos.addAll(pageInfo.apps);
                    // Category tabs show no folders.
                    appFolders.clear();
                    break;
                }
                if (!success) {
                    appInfos.addAll(pagedView.apps);
                    appFolders = getSortedAppInfos();
                }
            } else {
                appInfos.addAll(pagedView.apps);
                appFolders = getSortedAppInfos();
            }
            adapter = new AppsListAdapter(launcher, listView);
            int sortMode = PreferenceUtils.getAppsSortSecond(launcher);
            adapter.setGridGap(getWidthGap(), getHeightGap(),
                    deviceProfile);
            switch (sortMode) {
                case 1: // newest first
                    addRecentSections(adapter, appInfos, appFolders, sortMode);
                    break;
                case 2: // oldest first
                    addRecentSections(adapter, appInfos, appFolders, sortMode);
                    break;
                default:
                    addAlphabeticalSections(adapter, appInfos, appFolders);
                    break;
            }
            adapter.build();

            LayoutInflater inflate = LayoutInflater.from(launcher);
            TextView header = (TextView)inflate.inflate(R.layout.pinned_header_listview_side_header, listView, false);
            listView.setPinnedHeaderView(header);
            // The side header is one cell height wide and 40 px taller than a cell with its label.
            header.setWidth(deviceProfile.cellHeight);
            header.setHeight(deviceProfile.cellHeightWithText + 40);

            listView.setAdapter(adapter);
            listView.configureHeader();
            // With hardware acceleration the list gets a hardware layer. In software rendering its
            // rows get drawing caches instead.
            if (listView.isHardwareAccelerated()) {
                listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                setChildrenDrawnWithCacheEnabled(true);
                setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Reads the adapter back from the list rather than from the field, then jumps without
        // animation to the first row of the given section.
        AppsListAdapter adapter = (AppsListAdapter)listView.getAdapter();
        int pos = adapter.getSectionPosition(position);
        listView.setSelection(pos);
    }

    @Override
    public void scrollToPage(int page) {
        // Smooth-scrolls to the first row of section page, then after 500 ms posts
        // ShowSectionRunnable with that section's label.
        int pos = adapter.getSectionPosition(page);
        listView.smoothScrollToPosition(pos);
        Object section = adapter.getSectionLabel(page);
        postDelayed(new ShowSectionRunnable(this, section), 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While gestures are enabled, any move below the last down point returns true here and
        // never reaches the list, so the list does not follow a downward drag. For example, a down
        // at y=100 followed by a move at y=101 is consumed. Upward moves and all other actions
        // pass through.
        if (PagedViewWithDraggableItems.gesturesEnabled) {
            switch ((ev.getAction() & MotionEvent.ACTION_MASK)) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ready && ev.getY() - touchStartY > 0) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isReady() {
        return ready;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackground(Drawable d) {
        super.setBackground(d);
        // With a nine-patch background the list takes its top and bottom padding from the patch,
        // plus a fixed 5 px on the left and 15 px on the right.
        if (d instanceof NinePatchDrawable) {
            Rect rc = new Rect();
            d.getPadding(rc);
            if (null != this.listView) {
                listView.setPadding(5, rc.top, 15, rc.bottom);
            }
        }
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        // Same padding rule as setBackground, for the older setter.
        if (d instanceof NinePatchDrawable) {
            Rect rc = new Rect();
            d.getPadding(rc);
            if (null != this.listView) {
                listView.setPadding(5, rc.top, 15, rc.bottom);
            }
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        // Works on the list's current rows, not on this container's own children, and builds each
        // cache as soon as it is enabled. Rows created later are not affected.
        final int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = listView.getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            if (enabled) {
                view.buildDrawingCache(true);
            }
        }
    }

    @Override
    public void setGridSize(int x, int y) {
        super.setGridSize(x, x);
    }
}

/*
 * Builds the app drawer as a tab host in which every tab shows the same AppsCustomizePagedView:
 * onFinishInflate finds the child views, wires the buttons, menu and A-Z ruler, then calls
 * rebuildTabs. Tab changes, menu picks, setApps, refresh and the ACTION_GROUPS_CHANGE broadcast
 * all lead back to rebuildTabs, updateRuler and updateRecentRow. Those three read the paged view's
 * tabTag, categories, sortMode, pages and visibleApps, so the paged view is the state they all
 * share. The broadcast is heard only between attach and detach.
 */
package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.widget.RulerView;
import com.s9.launcher.widget.SimpleSpinner;
import com.s9.launcher.widget.SimpleSpinnerAdapter;
import com.s9.launcher.widget.SimpleSpinnerItem;

import java.util.ArrayList;

/**
 * The app drawer: a tab bar (all apps, then one tab per enabled drawer group, with search, home
 * and menu buttons) over the AppsCustomizePagedView, which every tab shows, and the A-Z bar. The
 * menu picks the sort order, the groups and the hidden apps.
 */
public class AppsCustomizeTabHost extends TabHost implements TabHost.OnTabChangeListener,
        SimpleSpinner.OnMenuItemClickListener, RulerView.OnSectionTouchListener {
    /** Request code of the custom-order editor (DraggableGridViewPagerTestActivity). */
    static final int REQUEST_CUSTOM_ORDER = 301;
    /**
     * The sort ids are passed unchanged to PreferenceUtils.setAppsSortSecond and
     * pagedView.updateApps, so they also serve as the stored sort code.
     */
    static final int MENU_SORT_NAME = 0;
    static final int MENU_SORT_NEWEST = 1;
    static final int MENU_SORT_OLDEST = 2;
    static final int MENU_SORT_CUSTOM = 3;
    static final int MENU_SORT_MOST_USED = 4;
    /**
     * Unlike the sort ids, these open other screens and leave the current sort alone.
     */
    static final int MENU_GROUPS = 10;
    static final int MENU_HIDDEN_APPS = 12;

    final Context context;
    public AppsCustomizePagedView pagedView;
    FrameLayout animationBuffer;
    public View content;
    View contentView;
    View tabBar;
    View guideView;
    SimpleSpinner menuButton;
    RulerView rulerView;
    private LinearLayout recentRow;
    /**
     * Set by onTabChanged when the pager must first switch back to app content, and cleared by
     * finishTabTransition.
     */
    private boolean inTransition;
    /** PreferenceUtils.setDrawerGroupsEnable sends this when the groups change. */
    static final String ACTION_GROUPS_CHANGE = "com.s9.launcher.ACTION_GROUPS_CHANGE";
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so each
     * registration is paired with exactly one unregistration.
     */
    private final BroadcastReceiver groupsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // TabHost needs setup() to find its tab widget and content frame before any addTab call,
        // so this must stay ahead of rebuildTabs.
        setup();
        content = findViewById(R.id.apps_customize_content);
        contentView = findViewById(android.R.id.tabcontent);
        tabBar = findViewById(R.id.tabs_container);
        pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        pagedView.setTabHost(this);
        animationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        rulerView = (RulerView) findViewById(R.id.apps_ruler);
        recentRow = (LinearLayout) findViewById(R.id.apps_recent_row);
        rulerView.setOnSectionTouchListener(this);
        guideView = findViewById(R.id.drawer_guide);
        // The guide is shown only while its preference says so; the close button below hides it.
        guideView.setVisibility(PreferenceUtils.isDrawerGuideViewShown(context) ? View.VISIBLE : View.GONE);
        findViewById(R.id.drawer_guide_close).setOnClickListener(new CloseTabContentClickListener(this));
        findViewById(R.id.apps_search_button).setOnClickListener(new TabHostAppsClickListener(this));
        findViewById(R.id.apps_home_button).setOnClickListener(new TabHostLauncherClickListener(this));
        menuButton = (SimpleSpinner) findViewById(R.id.apps_menu_button);
        // The spinner lists the items in buildMenu's order, which puts most used before custom,
        // not the numeric order of the ids.
        menuButton.setMenuAdapter(new SimpleSpinnerAdapter(context, buildMenu()));
        menuButton.setOnMenuItemClickListener(this);
        menuButton.setOnClickListener(new TabHostCloseClickListener(this));
        setOnTabChangedListener(this);
        // This comes last because rebuildTabs reads pagedView, contentView, tabBar, rulerView and
        // recentRow, all of which are looked up above.
        rebuildTabs();
    }

    private ArrayList<SimpleSpinnerItem> buildMenu() {
        ArrayList<SimpleSpinnerItem> items = new ArrayList<SimpleSpinnerItem>();
        items.add(new SimpleSpinnerItem(MENU_SORT_NAME, context.getString(R.string.drawer_sort_name)));
        items.add(new SimpleSpinnerItem(MENU_SORT_NEWEST, context.getString(R.string.drawer_sort_newest)));
        items.add(new SimpleSpinnerItem(MENU_SORT_OLDEST, context.getString(R.string.drawer_sort_oldest)));
        items.add(new SimpleSpinnerItem(MENU_SORT_MOST_USED, context.getString(R.string.drawer_sort_most_used)));
        items.add(new SimpleSpinnerItem(MENU_SORT_CUSTOM, context.getString(R.string.drawer_sort_custom)));
        items.add(new SimpleSpinnerItem(MENU_GROUPS, context.getString(R.string.drawer_groups)));
        items.add(new SimpleSpinnerItem(MENU_HIDDEN_APPS, context.getString(R.string.hide_apps_title)));
        return items;
    }

    /** One tab for all apps and one per enabled group, keeping the current tab when it remains. */
    void rebuildTabs() {
        // The current tag is read before the tabs are cleared, so the same group can be selected
        // again once the tabs are rebuilt.
        String current = pagedView.tabTag.toString();
        // With the listener detached, setCurrentTab and clearAllTabs cannot reach onTabChanged,
        // which would otherwise change the pager's tag halfway through the rebuild.
        setOnTabChangedListener(null);
        setCurrentTab(0);
        clearAllTabs();
        addTab(AppsCustomizePagedView.TAB_APPS, context.getString(R.string.all_apps_button_label));
        int selected = 0;
        // Tab 0 is all apps, so group i becomes tab i + 1. For example, a current tag equal to the
        // tag of categories.get(2) selects tab 3. When no group matches, including when the
        // current tag is TAB_APPS, tab 0 is selected.
        for (int i = 0; i < pagedView.categories.size(); i++) {
            AppsPageInfo page = pagedView.categories.get(i);
            addTab(page.tag.toString(), page.title);
            if (TextUtils.equals(page.tag, current)) {
                selected = i + 1;
            }
        }
        // clearAllTabs took the shared pane out of the tab content; it goes back in unless the
        // first tab put it there already.
        if (pagedView.getParent() == null) {
            ((FrameLayout) contentView).addView(pagedView);
        }
        tabBar.setVisibility(View.VISIBLE);
        // The listener is still null here, so selecting the tab does not call setTabTag on the
        // pager.
        setCurrentTab(selected);
        setOnTabChangedListener(this);
        // The sort order or the selected tab may have changed, so the ruler and the recent row are
        // computed again.
        updateRuler();
        updateRecentRow();
    }

    /** The row of the most recently launched apps, over the all-apps tab, when the setting is on. */
    void updateRecentRow() {
        // The row is rebuilt from nothing on every call, so icons left from an earlier tab or
        // setting never remain.
        recentRow.removeAllViews();
        if (PreferenceUtils.isDrawerRecentHistoryEnabled(context)
                && TextUtils.equals(pagedView.tabTag, AppsCustomizePagedView.TAB_APPS)) {
            // The column setting is floored at 1, so the row holds at most that many icons and
            // never fewer than one slot.
            int columns = Math.max(1, PreferenceUtils.getDrawerGridColumnSize(context));
            // Recent entries are flattened component names. Each is matched against visibleApps
            // and only the first match is used, so apps missing from the visible list get no icon.
            for (String name : FavoriteStore.getInstance(context).getRecentApps()) {
                if (recentRow.getChildCount() >= columns) {
                    break;
                }
                for (AppInfo app : pagedView.visibleApps) {
                    if (app.componentName != null && name.equals(app.componentName.flattenToString())) {
                        PagedViewIcon icon = (PagedViewIcon) inflate(context, R.layout.apps_customize_application, null);
                        icon.applyFromApplicationInfo(app, pagedView);
                        icon.setOnClickListener(pagedView);
                        recentRow.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        break;
                    }
                }
            }
            // offers fill the row's free places; a tap on one opens it (AppRecentClickListener)
            for (AppInfo offer : com.s9.adcore.AdListBuilder.buildAdList(context)) {
                if (recentRow.getChildCount() >= columns) {
                    break;
                }
                PagedViewIcon icon = (PagedViewIcon) inflate(context, R.layout.apps_customize_application, null);
                // The index passed is the slot the offer takes in the row, counting the recent
                // apps placed before it.
                pagedView.bindPagedAppIcon(icon, (PagedAppInfo) offer, recentRow.getChildCount());
                recentRow.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // The row is hidden whenever it ends up empty: when the setting is off, when another tab
        // is selected, or when nothing matched.
        recentRow.setVisibility(recentRow.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addTab(String tag, CharSequence label) {
        TextView indicator = (TextView) inflate(context, R.layout.apps_customize_tab, null);
        indicator.setText(label);
        // Every tab gets a content factory over the same pagedView, which is why rebuildTabs has
        // to put the pane back after clearAllTabs.
        addTab(newTabSpec(tag).setIndicator(indicator).setContent(new TabContentFactoryImpl(this, pagedView)));
    }

    /** Shows the model's apps. */
    public void setApps(ArrayList<AppInfo> apps) {
        // The pager takes the list first, so rebuildTabs then reads its categories as they stand
        // after the new apps arrive.
        pagedView.setApps(apps);
        rebuildTabs();
        // Posted, so the runnable runs on a later turn of the UI thread, after the tabs built
        // here.
        post(new TabHostLayoutRunnable(this));
    }

    /** Takes the settings again (sort order, groups, hidden apps) and redraws. */
    public void refresh() {
        // updateApps reads the settings again before rebuildTabs reads the pager's categories;
        // invalidatePages then redraws the pages.
        pagedView.updateApps();
        rebuildTabs();
        pagedView.invalidatePages();
        updateRuler();
    }

    @Override
    public void onTabChanged(String tabId) {
        // If the pager shows other content, the tag is stored directly and the switch back to
        // applications is posted through PageSwitchRunnable with the value 200. Both transition
        // flags stay set until finishTabTransition. Otherwise setTabTag applies the tag at once.
        if (pagedView.getContentType() != AppsCustomizeMode.Applications) {
            inTransition = true;
            pagedView.inTransition = true;
            pagedView.tabTag = tabId;
            post(new PageSwitchRunnable(this, AppsCustomizeMode.Applications, 200));
        } else {
            pagedView.setTabTag(tabId);
        }
        updateRuler();
        updateRecentRow();
    }

    /** The A-Z bar shows with the sectioned list sorted by name, when the settings allow it. */
    private void updateRuler() {
        // The A-Z bar needs exactly one page that is an AppsListView, the quick A-Z preference
        // switched on, and the sort set to SORT_NAME.
        boolean list = pagedView.getPageCount() == 1 && pagedView.getPageAt(0) instanceof AppsListView;
        rulerView.setVisibility(list && PreferenceUtils.isQuickAZBarEnabled(context)
                && pagedView.sortMode == AppsCustomizePagedView.SORT_NAME ? View.VISIBLE : View.GONE);
    }

    public void setContentType(AppsCustomizeMode type) {
        pagedView.setContentType(type);
    }

    /** Ends a tab change: the pages show fully and deferred page work runs. */
    void finishTabTransition() {
        inTransition = false;
        // Restores full opacity before the pager runs the page work it deferred during the
        // transition.
        pagedView.setAlpha(1.0F);
        pagedView.onTransitionEnd();
    }

    public boolean isInTransition() {
        return inTransition;
    }

    @Override
    public void onMenuItemClick(int id) {
        // When the context is not a Launcher, the custom-order and hidden-apps items do nothing,
        // while the groups item still opens through the plain context.
        Launcher launcher = context instanceof Launcher ? (Launcher) context : null;
        switch (id) {
            case MENU_SORT_NAME:
            case MENU_SORT_NEWEST:
            case MENU_SORT_OLDEST:
            case MENU_SORT_MOST_USED:
                // The choice is stored before it is applied, then the same rebuild, redraw and
                // ruler steps as refresh follow.
                PreferenceUtils.setAppsSortSecond(context, id);
                pagedView.updateApps(id);
                rebuildTabs();
                pagedView.invalidatePages();
                updateRuler();
                break;
            case MENU_SORT_CUSTOM:
                if (launcher != null) {
                    // Started through the launcher so that its onActivityResult receives the
                    // result under REQUEST_CUSTOM_ORDER.
                    launcher.startActivityForResult(new Intent(context, DraggableGridViewPagerTestActivity.class), REQUEST_CUSTOM_ORDER);
                }
                break;
            case MENU_GROUPS:
                AppsDrawerGroupsActivity.launch(context);
                break;
            case MENU_HIDDEN_APPS:
                if (launcher != null) {
                    HideAppsShowActivity.launch(launcher, 1001);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSectionTouched(String section) {
        // Only page 0 is searched. The touched letter is matched against the adapter's section
        // labels, and a letter that matches none does nothing.
        View page = pagedView.getPageCount() > 0 ? pagedView.getPageAt(0) : null;
        if (page instanceof AppsListView && ((AppsListView) page).adapter != null) {
            Object[] sections = ((AppsListView) page).adapter.getSections();
            for (int i = 0; i < sections.length; i++) {
                if (section.equals(sections[i])) {
                    ((AppsListView) page).scrollToPosition(i);
                    return;
                }
            }
        }
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setContentLayerType(int layerType) {
        pagedView.setLayerType(layerType, null);
    }

    /** Whether an event in the drag layer's coordinates falls on the drawer's content. */
    public boolean isEventInContent(MotionEvent ev) {
        Rect rect = new Rect();
        // Falls back to the whole host when the content view was not found.
        View target = content != null ? content : this;
        // Uses the drag layer's coordinates when one exists, to match the event, and otherwise the
        // on-screen visible rectangle.
        if (context instanceof Launcher && ((Launcher) context).getDragLayer() != null) {
            ((Launcher) context).getDragLayer().getDescendantRectRelativeToSelf(target, rect);
        } else {
            target.getGlobalVisibleRect(rect);
        }
        // The event's coordinates are cut to ints before the bounds test.
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    /** Back to the first page when the drawer opens again, if the settings ask for it. */
    public void reset() {
        // The page stays where it was unless the reset-position preference is on.
        if (PreferenceUtils.isDrawerResetPosition(context)) {
            pagedView.setCurrentPage(0);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor's visibility changes, and isShown checks
        // every ancestor, so the static flag follows what the user can actually see.
        AppsCustomizePagedView.sIsShowing = isShown();
    }

    /** Touches on empty parts of the drawer do not reach the desktop behind it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still sees the event, but its result is ignored, and returning true
        // consumes every touch that reaches the host.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        context.registerReceiver(groupsReceiver, new IntentFilter(ACTION_GROUPS_CHANGE));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(groupsReceiver);
    }
}

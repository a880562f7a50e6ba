/*
 * List fragment shown in the sliding menu. In onActivityCreated it builds five container views in
 * a fixed order (shortcuts, flashlight, cleanup, battery, favorites), and SidebarListAdapter shows
 * one of them per row. The activity's listeners call refreshContainers after opening,
 * notifyContainersClosed on closing and updateBackgroundAlpha while scrolling. As a
 * CleanupListener it also answers whether a sidebar ad is ready and shows the ad popup. context is
 * the host activity, taken in onCreate.
 */
package com.s9.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.welrovan.sidebar.widget.BatteryManagerView;
import com.welrovan.sidebar.widget.CleanupListener;
import com.welrovan.sidebar.widget.FavoriteAppContainerView;
import com.welrovan.sidebar.widget.FlashlightWidget;
import com.welrovan.sidebar.widget.ShortcutContainerView;
import com.s9.adcore.AdManager;
import com.s9.customwidget.AdPopupDialog;
import com.s9.launcher.Utilities;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏
 */
public final class SidebarFragment extends ListFragment implements CleanupListener {
    /**
     * Created in onCreate and filled in onActivityCreated; list order is row order in the adapter.
     */
    List<com.welrovan.sidebar.widget.BaseContainer> containers;
    Context context;
    /**
     * Kept in its own field so BaseActivity can reload it after the user picks favorite apps.
     */
    FavoriteAppContainerView favoriteContainer;
    /**
     * 适配器
     */
    private SidebarListAdapter adapter = null;
    /**
     * 电池管理
     */
    private BatteryManagerView batteryView;
    /**
     * True only when the orientation was landscape in onActivityCreated; refreshListAdapter does
     * nothing while it is false.
     */
    private boolean landscape;
    private Handler handler;
    /**
     * Cached after the first successful lookup, so later scrolls skip the search.
     */
    private View menuFrame;

    public SidebarFragment() {
        landscape = false;
        handler = new FragmentHandler(this);
    }

    public final void updateBackgroundAlpha(int offset) {
        // The menu frame is searched from the root view because it belongs to the activity's
        // behind layout, not to this fragment's own view.
        if (menuFrame == null && getView() != null && getView().getRootView() != null) {
            menuFrame = getView().getRootView().findViewById(R.id.menu_frame);
        }
        if (menuFrame != null) {
            int frameWidth = menuFrame.getWidth();
            // Integer math. Example: width 800 and offset 600 give 600·255/800 = 191, then (191 −
            // 127)·2 = 128. Offsets under about half the width clamp to 0, and the full width
            // gives 256, which clamps to 255.
            int alpha = Math.max(0, Math.min(255, (((Math.abs(offset) * 255) / frameWidth) - 127) * 2));
            Drawable background = menuFrame.getBackground();
            if (background != null) {
                background.setAlpha(alpha);
            }
        }
    }

    @Override
    public final void onResult(String iconUrl, float count) {
        // The cast holds because context is the host activity taken in onCreate.
        AdPopupDialog.showSidebar((Activity) context, iconUrl, count);
    }

    @Override
    public final boolean isAdReady() {
        return AdManager.getInstance(context).hasReadyAd("sidebar");
    }

    public final void refreshContainers() {
        if (containers != null) {
            for (com.welrovan.sidebar.widget.BaseContainer next : containers) {
                // When shouldHideAds is true, the cleanup container starts a memory scan instead
                // of onRefresh; every other container gets onRefresh.
                if (next instanceof com.welrovan.sidebar.widget.CleanupToolView && IntentUtils.shouldHideAds(context)) {
                    ((com.welrovan.sidebar.widget.CleanupToolView) next).startMemoryScan();
                    continue;
                }
                next.onRefresh();
            }
        }
    }

    public final void notifyContainersClosed() {
        if (containers != null) {
            for (com.welrovan.sidebar.widget.BaseContainer next : containers) {
                next.onHide();
            }
        }
    }

    public final void refreshListAdapter() {
        // In portrait this is a no-op. In landscape it creates the adapter if needed and notifies
        // it; SidebarListAdapter.getView also calls it after binding each row.
        if (landscape) {
            if (adapter == null) {
                adapter = new SidebarListAdapter(this);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the exact string "full screen" selects full-screen mode, which is passed to the
        // favorites view and chooses the padding set below.
        boolean fullScreen = TextUtils.equals(PreferenceUtils.getSidebarStyle(context), "full screen");
        favoriteContainer = new FavoriteAppContainerView(context, handler, fullScreen);
        ShortcutContainerView shortcutContainerView = new ShortcutContainerView(context, handler);
        containers.add(shortcutContainerView);
        containers.add(new FlashlightWidget(context, handler));
        com.welrovan.sidebar.widget.CleanupToolView cleanupToolView = new com.welrovan.sidebar.widget.CleanupToolView(context);
        batteryView = new BatteryManagerView(context);
        // The cleanup view reports to this fragment's ad callbacks only in the build where this
        // flag is set.
        if (Utilities.isLauncherPBuild) {
            cleanupToolView.setListener(this);
        }
        // Both modes share the top and bottom padding; only the left and right dimens switch to
        // the narrower not-full-screen values.
        if (fullScreen) {
            cleanupToolView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
            batteryView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
        } else {
            cleanupToolView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
            batteryView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen), getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
        }
        containers.add(cleanupToolView);
        batteryView.setOnClickListener(new BatterySaverClickListener(this));
        containers.add(batteryView);
        containers.add(favoriteContainer);
        // Adding containers before creating the adapter makes the first getCount return all five
        // rows.
        shortcutContainerView.getShortcutView().setExtraClickListener(new SettingSwitchClickListener(this));
        adapter = new SidebarListAdapter(this);
        setListAdapter(adapter);
        // The orientation is read after the adapter is set and then applied.
        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        refreshListAdapter();
        // A one-pixel divider in the sidebar divider color separates the container rows.
        getListView().setDivider(getResources().getDrawable(R.color.sidebar_divider));
        getListView().setDividerHeight(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before onActivityCreated adds to it and before the adapter reads its
        // size.
        containers = new ArrayList<>();
        context = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the ListFragment places the view itself.
        return (LinearLayout) inflater.inflate(R.layout.list, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (containers != null) {
            for (com.welrovan.sidebar.widget.BaseContainer baseContainer : containers) {
                baseContainer.onShow();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

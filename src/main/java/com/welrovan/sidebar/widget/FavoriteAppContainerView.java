/*
 * Favorite apps panel: it reads the favorite package from default preferences, builds the first
 * app list synchronously and places a FavoriteAppsView in a fixed-height frame. Each onRefresh
 * starts a LoadAppsTask that rebuilds the list off the main thread and hands it to the grid;
 * onHide cancels it. The task and this view share apps, favoritePkg and gridView.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.util.AppQueryUtils;

import java.util.ArrayList;

public class FavoriteAppContainerView extends BaseContainer {
    Context mContext;
    FavoriteAppsView gridView;
    ArrayList<ResolveInfo> apps;
    String favoritePkg = "";
    private LoadAppsTask loadTask;
    private Handler handler;
    private boolean compact;
    private FrameLayout container;

    /**
     * Fields are set before initView because it reads compact and passes handler to the grid; the
     * attribute-set constructor leaves handler null and compact false.
     */
    public FavoriteAppContainerView(Context context, Handler handler, boolean compact) {
        super(context);
        this.handler = handler;
        this.compact = compact;
        initView(context);
    }

    public FavoriteAppContainerView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.c, this);

        TextView textView = (TextView) findViewById(R.id.ac);

        textView.setText(R.string.j);

        // Non-compact panels get a left padding from a dimension resource while the other three
        // paddings are kept.
        if (!compact) {
            int paddingLeft = (int) mContext.getResources().getDimension(R.dimen.c);
            int paddingTop = textView.getPaddingTop();
            int paddingRight = textView.getPaddingRight();
            int paddingBottom = textView.getPaddingBottom();
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        loadFavoritePkg();
        // The first list is built on the calling thread, so the grid is created with the favorites
        // already loaded.
        apps = AppQueryUtils.getFavoriteApps(mContext, favoritePkg);
        container = (FrameLayout) findViewById(R.id.C);

        int size = apps.size();

        applyHeight();
        gridView = new FavoriteAppsView(mContext, apps, favoritePkg, handler);
        if (container != null) {
            container.addView(gridView);
        }
    }

    final void loadFavoritePkg() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        favoritePkg = prefs.getString("pref_side_bar_favorite_app_pkg", "");
    }

    /**
     * Sets the frame to one fixed dimension whatever the number of apps; container must be
     * non-null.
     */
    final void applyHeight() {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.height = getResources().getDimensionPixelOffset(R.dimen.b);
        container.setLayoutParams(params);
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();

        startLoadApps();
    }

    @Override
    public final void onHide() {
        super.onHide();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public final void startLoadApps() {
        // Cancelling the previous load keeps its onPostExecute from running, so an older list is
        // not pushed to the grid after a newer one.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadAppsTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

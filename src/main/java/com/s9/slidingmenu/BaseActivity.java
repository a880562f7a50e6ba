/*
 * Hosts an optional sidebar behind the main content of a sliding-menu activity. onCreate reads
 * preferences: when the sidebar is enabled, it puts a SidebarFragment into the menu frame and lets
 * the menu slide from a touch margin. Otherwise it passes the display width to setMenuSize and
 * turns sliding off. The open, close and scroll listeners reach the fragment through the shared
 * menuFragment and containerRefresher fields. A broadcast receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.s9.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.slidingmenu.lib.SlidingMenu;
import com.s9.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {

    /**
     * Static and overwritten in each onCreate from preferences, so it holds the setting seen by
     * the most recently created instance.
     */
    public static boolean sidebarEnabled = false;
    protected BroadcastReceiver exitReceiver;
    protected Fragment menuFragment;
    /**
     * Posted by MenuOpenListener and removed by MenuCloseListener; it casts menuFragment to
     * SidebarFragment, and the open listener checks that type before posting it.
     */
    Runnable containerRefresher = new ContainerRefreshTask(this);
    private int titleResId;

    public BaseActivity(int titleRes) {
        titleResId = titleRes;
    }

    public final void applyBackgroundColor() {
        getSlidingMenu().setBackgroundColor(PreferenceUtils.getKkColorWallpaper(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 51 carries the chosen apps as the "intent_key_apps" extra;
        // they are saved and the favorites container reloads. If menuFragment is null or of
        // another type, the thrown exception is caught and printed, and the saved preference still
        // stands.
        if (requestCode == 51 && data != null) {
            String cmps = data.getStringExtra("intent_key_apps");
            try {
                PreferenceUtils.setSideBarFavoriteApp(this, cmps);
                ((SidebarFragment) menuFragment).favoriteContainer.startLoadApps();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleResId);
        // The behind view must be set before the transaction below, so that R.id.menu_frame exists
        // both for replace and for the findViewById lookup.
        setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null));
        sidebarEnabled = PreferenceUtils.isSideBarEnabled(this);
        if (sidebarEnabled) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            menuFragment = new SidebarFragment();
            t.replace(R.id.menu_frame, menuFragment);
            t.commit();
        }
        SlidingMenu sm = getSlidingMenu();
        if (sidebarEnabled) {
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            sm.setTouchModeMarginThreshold(getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size));
            // Only the exact style string "not full screen" changes the menu size; any other
            // value, including null, keeps the default size.
            if (TextUtils.equals(PreferenceUtils.getSidebarStyle(this), "not full screen")) {
                sm.setMenuSize(R.dimen.slidingmenu_offset, 0);
            }
            int color = PreferenceUtils.getSideBarBackgroundColor(this);
            FrameLayout content = (FrameLayout) findViewById(R.id.menu_frame);
            content.setBackgroundColor(color);
            sm.setSlidingEnabled(true);
        } else {
            Point p = new Point();
            Display d = getWindowManager().getDefaultDisplay();
            // getRealSize is tried first; if it throws an Error, such as NoSuchMethodError where
            // the method is missing, getSize fills the point instead.
            try {
                d.getRealSize(p);
            } catch (Error e) {
                d.getSize(p);
            }
            d.getMetrics(new DisplayMetrics());
            sm.setMenuSize(0, p.x);
            sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
            sm.setSlidingEnabled(false);
        }
        // The open, close and scroll listeners are attached in both branches, but each of them
        // acts only when menuFragment is a SidebarFragment.
        sm.setDragScale(1.1f);
        sm.setOnOpenedListener(new MenuOpenListener(this));
        sm.setOnClosedListener(new MenuCloseListener(this));
        sm.setOnScrollListener(new MenuScrollListener(this));
        applyBackgroundColor();
        exitReceiver = new ExitLauncherReceiver(this);
        // Besides the fixed exit action, two actions are built from the package name, e.g.
        // "<package>.ACTION_TOUCHER_ADD_FAVORITE_APPS", so they match only broadcasts sent with
        // this app's package prefix.
        IntentFilter filter = new IntentFilter("com.s9.launcher.broadcast.action_exit_launcher");
        filter.addAction(getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS");
        filter.addAction(getPackageName() + ".ACTION_TOUCHER_ADD_FAVORITE_APPS");
        registerReceiver(exitReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as IllegalArgumentException for a receiver that
        // is not registered, is ignored; nulling the field makes a second call skip the block.
        if (exitReceiver != null) {
            try {
                unregisterReceiver(exitReceiver);
            } catch (Exception e) {
            }
            exitReceiver = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the menu is showing and contains a view with id fb_recommend_parent, back key-up
        // returns false without reaching the superclass; in all other cases the superclass handles
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSlidingMenu().isMenuShowing()) {
            SlidingMenu ss = getSlidingMenu();
            if (ss != null && ss.findViewById(R.id.fb_recommend_parent) != null) {
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}

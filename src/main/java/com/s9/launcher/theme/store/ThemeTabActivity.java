/*
 * Theme store screen with two pages, online themes and installed themes, shown in a ViewPager and
 * mirrored by a ThemeTab bar. onCreate builds both views and adds them to the pager in the same
 * order as the tabs, so page index equals tab index. It takes the starting tab from the extra_tab
 * extra and registers one receiver for package changes and store actions. Swipes reach selectTab
 * through onPageSelected, which keeps the pager and the bar in step, and onStart reloads both
 * views and refreshes them once when resumeRefresh is set.
 */
package com.s9.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.theme.store.config.ThemeConfigService;
import com.s9.launcher.util.IntentUtils;
import com.s9.slidingmenu.ViewListPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ThemeTabActivity extends Activity implements ViewPager.OnPageChangeListener {

    private ThemeTab tabBar;
    private ViewPager pager;
    TabView onlineView;
    TabView installedView;
    private ArrayList<View> pages = new ArrayList<>();
    /**
     * Index of the page shown: 0 is online and 1 is installed, matching the order in which pages
     * and tabs are added.
     */
    private int currentTab;
    private BroadcastReceiver packageReceiver;

    /**
     * When set, the next onStart refreshes both views and then clears this flag.
     */
    boolean resumeRefresh;

    public static boolean needsRefresh = false;

    /**
     * Set to true in onCreate on screens under 4.1 inches diagonal; it is static and never set
     * back to false here, so it stays true for later instances in the process.
     */
    public static boolean smallLayout = false;
    
    /**
     * Returning early for the position already shown ends the repeat call that setCurrentItem
     * makes through onPageSelected. The method also does nothing before onCreate assigns the
     * pager.
     */
    protected final void selectTab(int position) {
        if (currentTab == position || pager == null) {
            return;
        }
        currentTab = position;
        pager.setCurrentItem(currentTab);
        tabBar.selectItem(currentTab);
    }

    @Override
    public void onBackPressed() {
        if (currentTab == 0 && onlineView != null) {
            ThemeOnlineView online = (ThemeOnlineView) onlineView;
            if (0 != 0 && 0 != 0) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int deviceDensityDpi = metrics.densityDpi ;
        int width = d.getWidth();
        int height =d.getHeight();
        // The diagonal in pixels divided by dpi gives inches; a 1080 by 1920 screen at 480 dpi has
        // a diagonal of about 2203 pixels, or about 4.6 inches.
        float of = (float) Math.sqrt(height * height + width * width);
        float inchesOfScrren = of / deviceDensityDpi;  //the screen size
        if (inchesOfScrren < 4.1f) {
            smallLayout = true;
        }
        String pname = PreferenceUtils.getThemePackageName(this);
        onlineView = new ThemeOnlineView(this);
        onlineView.onInit(savedInstanceState);

        installedView = new ThemeInstalledView(this);
        // The installed view receives the current theme package from preferences before its init.
        installedView.setPackage(pname);
        installedView.onInit(savedInstanceState);

        tabBar = (ThemeTab) findViewById(R.id.indicator_layout);
        pager = (ViewPager) findViewById(R.id.viewpage);

        pages.add(onlineView);
        tabBar.addTab(0, getString(R.string.theme_online_tab_name), new FirstTabClickListener(this));

        pages.add(installedView);
        tabBar.addTab(1, getString(R.string.theme_installed_tab_name), new SecondTabClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the online tab when extra_tab is absent.
            currentTab = intent.getIntExtra("extra_tab", 0);
        } else {
            currentTab = 0;
        }

        // The adapter gets the same list that the tab ids refer to, so page positions 0 and 1
        // match tab ids 0 and 1.
        pager.setAdapter(new ViewListPagerAdapter(pages));
        pager.setCurrentItem(currentTab);
        tabBar.selectItem(currentTab);

        // Added after the first setCurrentItem, so the starting selection does not pass through
        // onPageSelected.
        pager.addOnPageChangeListener(this);

        packageReceiver = new ThemeTabReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // not match them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        // The same receiver is registered again for each store action; the single
        // unregisterReceiver call in onDestroy removes all of its registrations.
        registerReceiver(packageReceiver, new IntentFilter(ThemeOnlineView.UNINSTALLED_ACTION));
        registerReceiver(packageReceiver, new IntentFilter(ThemeInstalledView.INSTALLED_ACTION));
        registerReceiver(packageReceiver, new IntentFilter(ThemeOnlineView.TEST_MODE));

        ThemeConfigService.start(this);

        // 强制显示溢出菜单
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // If the hidden field is absent or cannot be written, the exception is only logged and
            // the menu key setting stays as it was.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventLogger.logEvent(getApplicationContext(), "ThemeStore", "themeStoreOnCreate");

        sendBroadcast(new Intent("com.s9.launcher.ACTION_UPDATA_DRAWER_SOFT"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.theme_tab_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (installedView != null) {
            // Both views release their data after super.onDestroy, and the receiver registered in
            // onCreate is removed.
            installedView.clearData();
        }
        if (onlineView != null) {
            onlineView.clearData();
        }
        unregisterReceiver(packageReceiver);
        int pid = android.os.Process.myPid();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens a market search for icon packs, then still passes the item to the default
            // handling.
            case R.id.search_more_themes_item:
                IntentUtils.searchMarket(this, "icon pack");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Swipes arrive here and go through selectTab to update the tab bar.
     */
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onLoad runs on every start, including the first one after onCreate; the refresh runs
        // after both loads, and only when resumeRefresh was set.
        if (installedView != null) {
            installedView.onLoad();
        }
        if (onlineView != null) {
            onlineView.onLoad();
        }
        if (resumeRefresh) {
            onlineView.refresh(false);
            installedView.refresh(false);
            resumeRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}

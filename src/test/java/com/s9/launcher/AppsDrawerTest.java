package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.db.ComponentGroupStore;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppsDrawerTest {
    private Launcher launcher;

    @Before
    public void start() {
        com.s9.launcher.setting.SettingsScreens.freshPrefs();
        // Installed in this order, so Maps is the oldest and Notes the newest; our own app
        // (S9 Launcher, with its LAUNCHER activity) is listed too.
        Device.installApps("Maps", "Clock", "Notes");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The loader runs on its own thread: wait (at most ~5 s) until it has handed the apps over.
        for (int i = 0; i < 20 && launcher.allApps.size() < 4; i++) {
            Device.idle();
        }
    }

    private AppsCustomizeTabHost openDrawer() {
        launcher.showAllApps(false, AppsCustomizeMode.Applications, true);
        Device.idle();
        AppsCustomizeTabHost drawer = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        assertTrue(drawer.isShown());
        return drawer;
    }

    private static String titles(ArrayList<AppInfo> apps) {
        StringBuilder out = new StringBuilder();
        for (AppInfo app : apps) {
            out.append(app.title).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void drawerListsTheAppsAndLaunchesATappedOne() {
        AppsCustomizePagedView apps = openDrawer().pagedView;
        assertEquals("Clock Maps Notes S9 Launcher", titles(apps.apps));

        PagedViewCellLayout page = (PagedViewCellLayout) apps.getPageAt(0);
        page.getChildAt(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());
    }

    @Test
    public void eachSortModeOrdersTheDrawer() {
        AppsCustomizeTabHost drawer = openDrawer();
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_NEWEST);
        Device.idle();
        assertEquals("Notes Clock Maps S9 Launcher", titles(drawer.pagedView.apps));
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_OLDEST);
        Device.idle();
        assertEquals("S9 Launcher Maps Clock Notes", titles(drawer.pagedView.apps));
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_NAME);
        Device.idle();
        assertEquals("Clock Maps Notes S9 Launcher", titles(drawer.pagedView.apps));
    }

    @Test
    public void customOrderIsPickedThenKept() {
        AppsCustomizeTabHost drawer = openDrawer();
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_CUSTOM);
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        Activity order = Robolectric.buildActivity(com.s9.draggablegridviewpager.DraggableGridViewPagerTestActivity.class, editor)
                .setup().get();
        Device.idle();
        order.findViewById(R.id.done).performClick();
        Device.idle();

        assertEquals(3, PreferenceUtils.getAppsSortSecond(launcher));
        drawer.refresh();
        assertEquals(4, drawer.pagedView.apps.size());
    }

    @Test
    public void textSearchFindsByNameAndNothingForAnUnknownName() {
        AppsSearchView search = (AppsSearchView) LayoutInflater.from(launcher).inflate(R.layout.apps_search_view, null);
        search.setApps(launcher.allApps);
        EditText field = (EditText) search.findViewById(R.id.apps_search_view_edit);

        field.setText("map");
        Device.idle();
        assertEquals("Maps", titles(search.results));
        field.setText("zzz");
        Device.idle();
        assertTrue(search.results.isEmpty());
    }

    @Test
    public void keypadSearchFindsByDigitsOfTheName() throws Exception {
        // The name index is a process-wide singleton: a test before this one leaves it on its own database.
        java.lang.reflect.Field index = com.s9.cache.AppNameDb.class.getDeclaredField("instance");
        index.setAccessible(true);
        index.set(null, null);
        AppSearchLoader loader = new AppSearchLoader(launcher);
        loader.query = "627";
        assertEquals("Maps", titles(loader.loadInBackground()));
        loader.query = "999";
        assertTrue(loader.loadInBackground().isEmpty());
    }

    @Test
    public void filledGroupGetsItsTabAndSurvivesARestart() {
        Intent edit = new Intent(launcher, AppsDrawerGroupSelectAppsActivity.class)
                .putExtra("extra_group_id", "GROUP1").putExtra("extra_group_name", "Group1")
                .putExtra("extra_group_is_keepapps", 0);
        AppsDrawerGroupSelectAppsActivity group = Robolectric.buildActivity(AppsDrawerGroupSelectAppsActivity.class, edit)
                .setup().get();
        Device.idle();
        ((EditText) group.findViewById(R.id.group_edit)).setText("Travel");
        ListView list = (ListView) group.findViewById(R.id.group_applist);
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        group.findViewById(R.id.done).performClick();
        Device.idle();

        assertTrue(PreferenceUtils.getDrawerGroupsEnable(launcher).startsWith("GROUP1;Travel;1;0;"));
        assertEquals(1, ComponentGroupStore.getInstance(launcher).getComponents("GROUP1").size());
        AppsCustomizeTabHost drawer = openDrawer();
        drawer.refresh();
        // Robolectric's TabHost keeps the tabs in its shadow, not in the TabWidget.
        assertEquals("Travel", ((android.widget.TextView) shadowOf(shadowOf(drawer).getSpecByTag("GROUP1")).getIndicatorAsView()).getText().toString());
        assertFalse(titles(drawer.pagedView.apps).contains("Maps"));
        drawer.setCurrentTabByTag("GROUP1");
        assertEquals("Maps", titles(drawer.pagedView.apps));
    }

    @Test
    public void hiddenAppLeavesTheDrawerAndComesBack() {
        AppsCustomizeTabHost drawer = openDrawer();
        PreferenceUtils.setHiddenApps(launcher, "com.example.clock;");
        Device.idle();
        drawer.refresh();
        assertEquals("Maps Notes S9 Launcher", titles(drawer.pagedView.apps));

        PreferenceUtils.setHiddenApps(launcher, "");
        Device.idle();
        drawer.refresh();
        assertEquals("Clock Maps Notes S9 Launcher", titles(drawer.pagedView.apps));
    }

    @Test
    public void launchedAppShowsInTheRecentRow() {
        AppsCustomizeTabHost drawer = openDrawer();
        ((PagedViewCellLayout) drawer.pagedView.getPageAt(0)).getChildAt(2).performClick();
        Device.idle();
        drawer.refresh();

        android.view.ViewGroup row = (android.view.ViewGroup) drawer.findViewById(R.id.apps_recent_row);
        assertTrue(row.isShown());
        assertEquals("Notes", ((AppInfo) row.getChildAt(0).getTag()).title.toString());
    }

    @Test
    public void pickerReturnsTheChosenApps() {
        ArrayList<ComponentName> none = new ArrayList<ComponentName>();
        ChoseAppsActivity.startWithSelectedApps(launcher, none, "Pick", 40);
        Intent request = shadowOf(launcher).getNextStartedActivity();
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, request).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.appList);
        shadowOf(list).populateItems();
        View notes = list.getChildAt(2);
        notes.performClick();
        picker.findViewById(R.id.done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("com.example.notes/com.example.notes.MainActivity;",
                shadowOf(picker).getResultIntent().getStringExtra("intent_key_apps"));
    }
}

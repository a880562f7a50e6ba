/*
 * Starts the Launcher under Robolectric with three installed apps and checks the desktop as shown.
 * It covers stored shortcuts across a restart, pages, dock and page dots, wallpaper scrolling,
 * taps that launch and count, the battery text, search entry points, first-run screens, the
 * desktop lock, and settings changed while the launcher is paused. Several tests start a second
 * launcher to show what was stored.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The desktop as the started Launcher shows it: pages, dock, icons, taps, status bar, first run. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
    private Launcher launcher;

    /**
     * Package and class follow from the label: Maps gives
     * com.example.maps/com.example.maps.MainActivity, the names the installed test apps carry.
     */
    static Intent appIntent(String label) {
        String pkg = "com.example." + label.toLowerCase();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(pkg, pkg + ".MainActivity"));
        return intent;
    }

    static Launcher start() {
        // setup runs the activity through to resume, and the idle lets the loader bind the
        // desktop.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Device.idle();
        return launcher;
    }

    @Before
    public void setUp() {
        com.s9.launcher.setting.SettingsScreens.freshPrefs();
        Device.installApps("Maps", "Clock", "Notes");
        launcher = start();
    }

    @Test
    public void desktopShowsPagesDockIndicatorAndStoredIcons() {
        // Stored through the launcher and read back by a second launcher below, which only shows
        // it if it was saved.
        launcher.addAppShortcut(appIntent("Maps"), Launcher.CONTAINER_DESKTOP, 0, 1, 1);
        Device.idle();

        Launcher again = start();
        View icon = again.workspace.getViewForIntent(appIntent("Maps")).get(0);
        assertTrue(icon instanceof BubbleTextView);
        assertEquals("Maps", ((TextView) icon).getText().toString());
        assertTrue(again.workspace.getChildCount() >= 1);
        assertTrue(again.getHotseat().getChildCount() >= 1);
        // One page dot for each desktop page.
        assertEquals(again.workspace.getChildCount(), again.workspace.getPageIndicator().getMarkerCount());

        // The wallpaper follows the pages.
        again.workspace.ensureScreen(1L);
        again.workspace.setCurrentPage(0);
        float first = again.workspace.mWallpaperOffset.targetOffset;
        again.workspace.setCurrentPage(1);
        // Moving from page 0 to page 1 raises the wallpaper's target offset.
        assertTrue(again.workspace.mWallpaperOffset.targetOffset > first);
        assertEquals(1, again.workspace.getPageIndicator().getActiveMarkerIndex());
    }

    @Test
    public void tapOnIconLaunchesTheAppAndCountsIt() {
        launcher.addAppShortcut(appIntent("Clock"), Launcher.CONTAINER_DESKTOP, 0, 0, 0);
        Device.idle();
        launcher.workspace.getViewForIntent(appIntent("Clock")).get(0).performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(appIntent("Clock").getComponent(), started.getComponent());
        FavoriteStore store = FavoriteStore.getInstance(launcher);
        // syncPending writes the pending launch before the most-used list is read, and the idle
        // lets that write finish.
        store.syncPending();
        Device.idle();
        assertTrue(store.getMostUsed().toString().contains("com.example.clock"));
    }

    @Test
    public void statusBarShowsBatteryAndSearchBarStartsSearch() {
        // Level 57 with status 2, the platform's charging status, should show 57% and set
        // charging.
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("status", 2));
        Device.idle();
        assertEquals("57%", ((TextView) launcher.findViewById(R.id.status_battery_text)).getText().toString());
        assertTrue(launcher.charging);

        // The search app is tried first; the first time, a notice comes before it.
        ComponentName google = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
        // The search app is registered with a MAIN/LAUNCHER filter, so it resolves as installed.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(google);
        android.content.IntentFilter main = new android.content.IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(google, main);
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_persistent_search_bar", true).commit();
        launcher.updateSearchBar();
        launcher.findViewById(R.id.search_bar_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The first tap starts nothing and shows a notice; its positive button then starts the
        // search action.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH", shadowOf(launcher).getNextStartedActivity().getAction());

        // Back on the desktop, the dock's search strip starts search at once.
        launcher.onResume();
        // Once the notice has been accepted, the dock strip starts search without a new dialog;
        // the latest dialog is still the same notice.
        launcher.findViewById(R.id.hotseat_search_button_container).performClick();
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH", shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** A tap at the centre of the view, through the window as a finger gives it. */
    private void tap(View view) {
        // Window coordinates let the event go through the decor view's hit-testing, as a finger's
        // would. Down and up are 50 ms apart.
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int x = loc[0] + view.getWidth() / 2;
        int y = loc[1] + view.getHeight() / 2;
        View root = launcher.getWindow().getDecorView();
        long time = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Device.idle();
    }

    /**
     * Top and bottom in window coordinates, so views in different parents can be compared.
     */
    private static int[] verticalSpan(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new int[] {loc[1], loc[1] + view.getHeight()};
    }

    @Test
    public void firstRowTakesTapsWithOrWithoutTheDesktopSearchBarAndTheDockStripSitsUnderTheDock() {
        // The terms and the desktop hint are dismissed before the first row is tapped.
        launcher.findViewById(R.id.terms_go).performClick();
        launcher.mWorkspaceCling.mDismiss.performClick();
        Device.idle();
        // The first-row settings shortcut is found by its view intent, which carries the settings
        // URI and targets this launcher.
        Intent settings = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "com.experience.galaxylauncher.s9edge.s9plus://kk_setting")).setComponent(new ComponentName(launcher, Launcher.class));
        View firstRow = launcher.workspace.getViewForIntent(settings).get(0);
        tap(firstRow);
        assertEquals("com.s9.launcher.setting.pref.SettingsActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        View strip = (View) launcher.findViewById(R.id.hotseat_search_button_container).getParent();
        CellLayout dockPage = (CellLayout) launcher.getHotseat().getChildAt(launcher.getHotseat().getCurrentPage());
        // The strip's top must be at or below the bottom of the dock page, and its bottom must
        // stay inside the drag layer.
        assertTrue(verticalSpan(strip)[0] >= verticalSpan(dockPage)[1]);
        assertTrue(verticalSpan(strip)[1] <= verticalSpan(launcher.getDragLayer())[1]);

        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_persistent_search_bar", true).commit();
        launcher.updateSearchBar();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With the search bar on, the first row must sit wholly below it and still start settings
        // when tapped.
        assertTrue(verticalSpan(firstRow)[0] >= verticalSpan(launcher.findViewById(R.id.search_bar_container))[1]);
        tap(firstRow);
        assertEquals("com.s9.launcher.setting.pref.SettingsActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dockShowsThePageHoldingItsItemsAtStartAndAfterARebind() {
        Hotseat dock = launcher.getHotseat();
        // The dock has more than one page, and the current page holds items.
        assertTrue(dock.getChildCount() > 1);
        assertTrue(((CellLayout) dock.getChildAt(dock.getCurrentPage())).getShortcutsAndWidgets().getChildCount() > 0);
        // After moving to page 0 and rebinding through refresh, the dock is expected back on a
        // page with items.
        dock.setCurrentPage(0);
        launcher.refresh();
        Device.idle();
        assertTrue(((CellLayout) dock.getChildAt(dock.getCurrentPage())).getShortcutsAndWidgets().getChildCount() > 0);
    }

    @Test
    public void backClosesTheDrawerSearchPanelFirst() {
        launcher.onDrawerButtonClick();
        launcher.findViewById(R.id.apps_search_button).performClick();
        // The search panel is added as the drag layer's last child.
        View panel = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        assertTrue(panel instanceof AppsSearchView);

        // One back press removes only the panel; the drawer stays visible.
        launcher.onBackPressed();
        assertNull(panel.getParent());
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void firstRunTermsShowUntilAcceptedAndLockedDesktopRefusesDrags() {
        View terms = launcher.findViewById(R.id.terms_view);
        assertEquals(View.VISIBLE, terms.getVisibility());
        launcher.findViewById(R.id.terms_go).performClick();
        assertEquals(View.GONE, terms.getVisibility());
        // then the desktop hint, until dismissed
        launcher.mWorkspaceCling.mDismiss.performClick();
        Device.idle();
        assertEquals(View.GONE, launcher.mWorkspaceCling.getVisibility());
        // A launcher started after acceptance shows no terms and builds no desktop hint at all.
        Launcher again = start();
        assertEquals(View.GONE, again.findViewById(R.id.terms_view).getVisibility());
        assertNull(again.mWorkspaceCling);

        launcher.addAppShortcut(appIntent("Notes"), Launcher.CONTAINER_DESKTOP, 0, 0, 0);
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        // With the lock on, a long press on a desktop icon starts no drag and shows a dialog
        // instead.
        launcher.workspace.getViewForIntent(appIntent("Notes")).get(0).performLongClick();
        assertFalse(launcher.getDragController().isDragging());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void layoutSettingsSavedWhileSettingsShowReachTheRunningDesktopWhenItShowsAgain() {
        // Fresh preferences again, and a launcher of its own, paused as it would be under the
        // settings screens.
        com.s9.launcher.setting.SettingsScreens.freshPrefs();
        org.robolectric.android.controller.ActivityController<Launcher> running =
                Robolectric.buildActivity(Launcher.class).setup();
        Launcher shown = running.get();
        Device.idle();
        shown.addAppShortcut(appIntent("Maps"), Launcher.CONTAINER_DESKTOP, 0, 1, 1);
        running.pause();

        android.preference.PreferenceFragment desktop = com.s9.launcher.setting.SettingsScreens.open(
                com.s9.launcher.setting.SettingsScreens.start(), "settings_desktop");
        com.s9.launcher.setting.SettingsScreens.tap(desktop, "pref_desktop_grid_size");
        ((android.widget.NumberPicker) com.s9.launcher.setting.SettingsScreens.dialog().findViewById(R.id.picker1)).setValue(6);
        ((android.widget.NumberPicker) com.s9.launcher.setting.SettingsScreens.dialog().findViewById(R.id.picker2)).setValue(5);
        com.s9.launcher.setting.SettingsScreens.press(shown.getString(R.string.confirm));
        com.s9.launcher.setting.SettingsScreens.tap(desktop, "pref_destop_enable_infinite_scrolling");
        com.s9.launcher.setting.SettingsScreens.tap(com.s9.launcher.setting.SettingsScreens.open(
                com.s9.launcher.setting.SettingsScreens.start(), "settings_dock"), "pref_dock_icons");
        // After infinite scrolling is toggled, the dock icons option is picked at index 1.
        com.s9.launcher.setting.SettingsScreens.pick(1);
        org.robolectric.android.controller.ActivityController<com.s9.launcher.setting.DockBgSettingActivity> dockBg =
                Robolectric.buildActivity(com.s9.launcher.setting.DockBgSettingActivity.class).setup();
        ((android.widget.CompoundButton) dockBg.get().findViewById(R.id.dock_bg_enable)).setChecked(true);
        // The dock background is switched on in its own activity, which is then paused.
        dockBg.pause();
        Device.idle();

        // Resuming the paused launcher is where the saved changes must land; the repeated idles
        // let a reload and rebind finish.
        running.resume();
        for (int i = 0; i < 10; i++) {
            Device.idle();
        }
        assertEquals(6, shown.workspace.getChildAt(0).getCountY());
        assertEquals(5, shown.workspace.getChildAt(0).getCountX());
        // The Maps shortcut is still shown after the grid change.
        assertNotNull(shown.workspace.getViewForIntent(appIntent("Maps")).get(0));
        assertTrue(shown.workspace.isDesktopLooper);
        assertEquals(4, shown.getHotseat().getLayoutByScreen(0).getCountX());
        assertTrue(shown.getHotseat().getBackground() instanceof com.s9.launcher.setting.ShapeBackgroundDrawable);
    }
}

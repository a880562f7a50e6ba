package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    static Intent appIntent(String label) {
        String pkg = "com.example." + label.toLowerCase();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(pkg, pkg + ".MainActivity"));
        return intent;
    }

    static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Device.idle();
        return launcher;
    }

    @Before
    public void setUp() {
        Device.installApps("Maps", "Clock", "Notes");
        launcher = start();
    }

    @Test
    public void desktopShowsPagesDockIndicatorAndStoredIcons() {
        launcher.addAppShortcut(appIntent("Maps"), Launcher.CONTAINER_DESKTOP, 0, 1, 1);
        Device.idle();

        Launcher again = start();
        View icon = again.workspace.getViewForIntent(appIntent("Maps")).get(0);
        assertTrue(icon instanceof BubbleTextView);
        assertEquals("Maps", ((TextView) icon).getText().toString());
        assertTrue(again.workspace.getChildCount() >= 1);
        assertTrue(again.getHotseat().getChildCount() >= 1);
        assertEquals(again.workspace.getChildCount(), again.workspace.getPageIndicator().getMarkerCount());

        // The wallpaper follows the pages.
        again.workspace.ensureScreen(1L);
        again.workspace.setCurrentPage(0);
        float first = again.workspace.mWallpaperOffset.targetOffset;
        again.workspace.setCurrentPage(1);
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
        store.syncPending();
        Device.idle();
        assertTrue(store.getMostUsed().toString().contains("com.example.clock"));
    }

    @Test
    public void statusBarShowsBatteryAndSearchBarStartsSearch() {
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("status", 2));
        Device.idle();
        assertEquals("57%", ((TextView) launcher.findViewById(R.id.status_battery_text)).getText().toString());
        assertTrue(launcher.charging);

        launcher.findViewById(R.id.search_bar_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH, started.getAction());
    }

    @Test
    public void backClosesTheDrawerSearchPanelFirst() {
        launcher.onDrawerButtonClick();
        launcher.findViewById(R.id.apps_search_button).performClick();
        View panel = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        assertTrue(panel instanceof AppsSearchView);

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
        Launcher again = start();
        assertEquals(View.GONE, again.findViewById(R.id.terms_view).getVisibility());
        assertNull(again.mWorkspaceCling);

        launcher.addAppShortcut(appIntent("Notes"), Launcher.CONTAINER_DESKTOP, 0, 0, 0);
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        launcher.workspace.getViewForIntent(appIntent("Notes")).get(0).performLongClick();
        assertFalse(launcher.getDragController().isDragging());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void layoutSettingsSavedWhileSettingsShowReachTheRunningDesktopWhenItShowsAgain() {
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
        com.s9.launcher.setting.SettingsScreens.pick(1);
        org.robolectric.android.controller.ActivityController<com.s9.launcher.setting.DockBgSettingActivity> dockBg =
                Robolectric.buildActivity(com.s9.launcher.setting.DockBgSettingActivity.class).setup();
        ((android.widget.CompoundButton) dockBg.get().findViewById(R.id.dock_bg_enable)).setChecked(true);
        dockBg.pause();
        Device.idle();

        running.resume();
        for (int i = 0; i < 10; i++) {
            Device.idle();
        }
        assertEquals(6, shown.workspace.getChildAt(0).getCountY());
        assertEquals(5, shown.workspace.getChildAt(0).getCountX());
        assertNotNull(shown.workspace.getViewForIntent(appIntent("Maps")).get(0));
        assertTrue(shown.workspace.isDesktopLooper);
        assertEquals(4, shown.getHotseat().getLayoutByScreen(0).getCountX());
        assertTrue(shown.getHotseat().getBackground() instanceof com.s9.launcher.setting.ShapeBackgroundDrawable);
    }
}

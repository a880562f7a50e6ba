/*
 * Drives the launcher's sidebar. The sidebar is opened with a simulated drag from the right edge,
 * and then each card is exercised: the Wi-Fi row, the torch and calendar, memory cleanup, the
 * battery card and favorite apps. System-service shadows are set before openSidebar, so the cards
 * read them when they are built. Started activities are read through a queue that
 * startedActivities drains. Some actions run on pool threads that settle does not wait for, so
 * those tests call settle up to 20 times until the expected effect appears.
 */
package com.s9.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.customwidget.toolbox.battery.BatterySaverActivity;
import com.s9.launcher.Launcher;
import com.s9.launcher.start.Device;
import com.s9.slidingmenu.lib.SlidingMenu;
import com.welrovan.sidebar.widget.BatteryManagerView;
import com.welrovan.sidebar.widget.CleanupToolView;
import com.welrovan.sidebar.widget.FavoriteAppContainerView;
import com.welrovan.sidebar.widget.FlashlightWidget;
import com.welrovan.sidebar.widget.ShortcutContainerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    /**
     * Set by openSidebar; startedActivities and card both need it, so each test opens the sidebar
     * first.
     */
    private Launcher launcher;

    /**
     * Advances the main looper clock by 5 seconds, so delayed posts such as animations run, then
     * idles the device.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Device.idle();
    }

    /** Starts the home screen and drags the sidebar in from the right edge. */
    private SlidingMenu openSidebar() {
        Context app = RuntimeEnvironment.getApplication();
        // Registering a null receiver returns the current sticky battery intent, or null if none
        // has been sent.
        if (app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) == null) {
            // A device always holds a sticky battery broadcast; Robolectric starts without one.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        }
        Device.installApps("Maps", "Notes");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        SlidingMenu menu = launcher.getSlidingMenu();
        // The drag runs at mid-height from 2 px inside the right edge to a quarter of the width.
        // For a width of 480 that is 478 to 120, in five moves 50 ms apart at 406.4, 334.8, 263.2,
        // 191.6 and 120, with the up event at 300 ms.
        float y = menu.getHeight() / 2f;
        float from = menu.getWidth() - 2;
        float to = menu.getWidth() / 4f;
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to, y, 0));
        settle();
        return menu;
    }

    /**
     * Depth-first search that includes the root itself and returns the matches in pre-order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Drains every queued started activity. Each start is recorded as its short component name,
     * such as com.example.maps/.MainActivity, or as its action when it has no component. Calling
     * this before an action discards earlier starts.
     */
    private List<String> startedActivities() {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().flattenToShortString());
        }
        return started;
    }

    /**
     * Returns the first sidebar card of the given type, or fails the test if no card matches.
     */
    private <T extends View> T card(Class<T> type) {
        for (com.welrovan.sidebar.widget.BaseContainer card : ((SidebarFragment) launcher.menuFragment).containers) {
            if (type.isInstance(card)) {
                return type.cast(card);
            }
        }
        throw new AssertionError("no card " + type.getSimpleName());
    }

    @Test
    public void aSwipeFromTheEdgeOpensTheSidebarWithItsCardsAndBackClosesIt() {
        SlidingMenu menu = openSidebar();
        assertTrue(menu.isMenuShowing());
        List<Class<?>> cards = new ArrayList<>();
        for (View card : ((SidebarFragment) launcher.menuFragment).containers) {
            cards.add(card.getClass());
        }
        // The cards must appear in exactly this order.
        assertEquals(java.util.Arrays.asList(ShortcutContainerView.class, FlashlightWidget.class,
                CleanupToolView.class, BatteryManagerView.class, FavoriteAppContainerView.class), cards);
        assertFalse(find(launcher.findViewById(R.id.menu_frame), ShortcutContainerView.class).isEmpty());

        // Back is sent straight to onKeyUp, which should close the sidebar.
        launcher.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(menu.isMenuShowing());
    }

    /** Turns Wi-Fi on and connected, and returns its manager. */
    private static WifiManager connectWifi() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is both enabled and reported as connected, so the row should open in the selected
        // state.
        wifi.setWifiEnabled(true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return wifi;
    }

    @Test
    public void theWifiToggleTurnsConnectedWifiOff() {
        WifiManager wifi = connectWifi();
        openSidebar();
        View wifiRow = card(ShortcutContainerView.class).findViewById(R.id.quick_wifi);
        assertTrue(wifiRow.isSelected());

        wifiRow.performClick();
        settle();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(wifiRow.isSelected());
    }

    @Test
    public void aLongPressOnTheWifiRowOpensWifiSettingsAndLeavesWifiOn() {
        WifiManager wifi = connectWifi();
        openSidebar();
        View wifiRow = card(ShortcutContainerView.class).findViewById(R.id.quick_wifi);
        // Discards the starts made while the launcher opened.
        startedActivities();
        long t = SystemClock.uptimeMillis();
        wifiRow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding the finger down for one second of looper time triggers a long press instead of a
        // click, so Wi-Fi stays on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wifiRow.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertEquals(Collections.singletonList(android.provider.Settings.ACTION_WIFI_SETTINGS), startedActivities());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void theShortcutCardLightsTheTorchAndOpensTheCalendar() {
        // Without the flash feature the torch could not be turned on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        openSidebar();
        FlashlightWidget shortcuts = card(FlashlightWidget.class);
        shortcuts.findViewById(R.id.popular_flashlight).performClick();
        settle();
        assertTrue(com.welrovan.sidebar.util.AppQueryUtils.isFlashlightOn(launcher));
        assertTrue(shortcuts.findViewById(R.id.popular_flashlight_icon).isSelected());

        startedActivities();
        shortcuts.findViewById(R.id.popular_calendar).performClick();
        assertEquals(Collections.singletonList(Intent.ACTION_VIEW), startedActivities());
        shortcuts.onShow();
    }

    @Test
    public void theCleanupCardShowsMemoryAndKillsBackgroundApps() {
        // A running service in com.example.maps should make the clean kill that package; the
        // shadow reports the last killed package through getBackgroundPackage.
        ActivityManager.RunningServiceInfo maps = new ActivityManager.RunningServiceInfo();
        maps.service = new ComponentName("com.example.maps", "com.example.maps.SyncService");
        maps.process = "com.example.maps";
        maps.pid = 4242;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(maps));
        openSidebar();
        CleanupToolView cleanup = card(CleanupToolView.class);
        TextView memory = (TextView) cleanup.findViewById(R.id.ad);
        assertTrue(memory.getText().toString().startsWith("Released: "));

        cleanup.findViewById(R.id.F).performClick();
        settle();
        assertEquals("com.example.maps", shadowOf(am).getBackgroundPackage());
        assertTrue(((TextView) cleanup.findViewById(R.id.B)).getText().toString().startsWith("Free: "));
    }

    @Test
    public void theCleanupCardKillsAnAppThatRunsAStartedService() {
        ActivityManager.RunningServiceInfo notes = new ActivityManager.RunningServiceInfo();
        notes.service = new ComponentName("com.example.notes", "com.example.notes.SyncService");
        notes.process = "com.example.notes";
        // This service is marked as started and has no pid set.
        notes.flags = ActivityManager.RunningServiceInfo.FLAG_STARTED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(notes));
        openSidebar();
        card(CleanupToolView.class).findViewById(R.id.F).performClick();
        // The cleanup runs on a pool thread, which settle does not wait for.
        for (int i = 0; i < 20 && !"com.example.notes".equals(shadowOf(am).getBackgroundPackage()); i++) {
            settle();
        }
        assertEquals("com.example.notes", shadowOf(am).getBackgroundPackage());
    }

    private static void setFreeMemory(ActivityManager am, long megabytes) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 converts megabytes to bytes: 1024 becomes 1,073,741,824.
        memory.availMem = megabytes << 20;
        shadowOf(am).setMemoryInfo(memory);
    }

    @Test
    public void aCleanReportsTheMemoryItReleased() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        setFreeMemory(am, 1024);
        openSidebar();
        // A second cleanup view, from this package, is attached to the content so its fast-clean
        // button can be clicked.
        com.s9.slidingmenu.CleanupToolView plain = new com.s9.slidingmenu.CleanupToolView(launcher, null);
        launcher.addContentView(plain, new ViewGroup.LayoutParams(-1, -2));
        // Free memory is 1024 MB before the clean and 1324 MB after it, so 300 MB is released. The
        // toast and the started activity's message extra must both report that figure.
        plain.remainMemory = MemoryUtils.getTotalMemory() - (1024L << 20);
        setFreeMemory(am, 1324);
        startedActivities();
        card(CleanupToolView.class).findViewById(R.id.F).performClick();
        plain.findViewById(R.id.part_fastclean).performClick();
        // Both cleans run on pool threads, which settle does not wait for.
        for (int i = 0; i < 20 && (ShadowToast.shownToastCount() == 0 || shadowOf(launcher).peekNextStartedActivity() == null); i++) {
            settle();
        }
        assertTrue(ShadowToast.showedToast("300 MB of memory released"));
        assertEquals("300 MB released", shadowOf(launcher).getNextStartedActivity().getStringExtra("message"));
    }

    @Test
    public void theBatteryCardShowsTheLevelAndOpensTheBatterySaver() {
        // Sends a battery level of 40/100 first, so openSidebar finds a sticky broadcast and does
        // not add its own 80%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 40).putExtra("scale", 100));
        openSidebar();
        BatteryManagerView battery = card(BatteryManagerView.class);
        assertTrue(((TextView) battery.findViewById(R.id.a)).getText().toString().startsWith("Battery 40%"));

        startedActivities();
        battery.performClick();
        assertEquals(Collections.singletonList(launcher.getPackageName() + "/" + BatterySaverActivity.class.getName()),
                startedActivities());
    }

    @Test
    public void aFavoriteAppSlotLaunchesItsApp() {
        openSidebar();
        startedActivities();
        card(FavoriteAppContainerView.class).findViewById(R.id.q).performClick();
        List<String> started = startedActivities();
        // Either installed app may fill this slot, so both are accepted.
        assertTrue(started.equals(Collections.singletonList("com.example.maps/.MainActivity"))
                || started.equals(Collections.singletonList("com.example.notes/.MainActivity")));
    }

    @Test
    public void anAppWhosePackageBeginsAFavoritesPackageIsStillListed() {
        // The saved favorite is com.example.maps, while the app installed next has the package
        // com.example.map, which starts that package name. That app must still be listed.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_side_bar_favorite_app_pkg", "com.example.maps/com.example.maps.MainActivity").commit();
        Device.installApps("Map");
        openSidebar();
        startedActivities();
        FavoriteAppContainerView favorites = card(FavoriteAppContainerView.class);
        // The list loads on a pool thread, which settle does not wait for.
        for (int i = 0; i < 20 && !favorites.findViewById(R.id.t).isClickable(); i++) {
            settle();
        }
        // Clicks every slot so the test does not depend on which slot holds the Map app.
        for (int slot : new int[] {R.id.q, R.id.s, R.id.t}) {
            favorites.findViewById(slot).performClick();
        }
        assertTrue(startedActivities().contains("com.example.map/.MainActivity"));
    }
}

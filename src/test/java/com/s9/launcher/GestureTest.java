/*
 * Drives a Robolectric launcher with synthetic touch events and checks that desktop and dock
 * gestures start the action stored for them in the default shared preferences. The preferences are
 * written before DesktopTest.start builds the launcher, so the launcher reads them when it starts.
 * Tests that change preferences later restart it for the same reason. The helpers touch,
 * twoFingers and swipe build the event sequences and dispatch them to the workspace or dock view.
 * Assertions read the next activity started through the launcher's shadow, or the workspace and
 * drawer state. One test sets the actions through the settings gesture page and its chooser, and
 * the last checks GestureController's direction choice on its own.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.gesture.AppChooserActivity;
import com.s9.launcher.gesture.GestureController;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.fragment.GesturePreFragment;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Desktop gestures run the action chosen for them in settings. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /**
     * Built fresh by setUp for each test, and replaced whenever a test restarts the launcher after
     * changing preferences.
     */
    private Launcher launcher;

    /**
     * commit rather than apply writes synchronously, so the values are on disk before the launcher
     * is started below.
     */
    @Before
    public void setUp() {
        // double tap: search (3); swipe up: edit mode (5)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_desktop_double_tap", "3")
                .putString("pref_guesture_swipe_up", "5")
                // pinch out: the drawer (1); two fingers up: an app (6)
                .putString("pref_guesture_pinch_out", "1")
                .putString("pref_guesture_two_fingers_up", "6")
                .putString("pref_guesture_two_fingers_up_string", "com.example.maps;com.example.maps.MainActivity;Maps")
                .commit();
        launcher = DesktopTest.start();
    }

    /**
     * Each event has one pointer and meta state 0, goes through dispatchTouchEvent so the
     * workspace's own interception sees it, and is then recycled to the pool that obtain draws
     * from.
     */
    private void touch(int action, long down, long time, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(down, time, action, x, y, 0);
        launcher.workspace.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Two 40 ms taps start 120 ms apart, at the horizontal centre and 5 px above the workspace's
     * bottom edge. Each tap's events carry that tap's own down time, so they read as two separate
     * gestures. Device.idle then runs pending work, so the action has fired before the caller
     * asserts.
     */
    private void doubleTapOnEmptySpace() {
        float x = launcher.workspace.getWidth() / 2f;
        float y = launcher.workspace.getHeight() - 5f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(MotionEvent.ACTION_UP, t, t + 40, x, y);
        touch(MotionEvent.ACTION_DOWN, t + 120, t + 120, x, y);
        touch(MotionEvent.ACTION_UP, t + 120, t + 160, x, y);
        Device.idle();
    }

    @Test
    public void doubleTapOnEmptySpaceRunsItsAction() {
        doubleTapOnEmptySpace();

        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void swipeUpOnDesktopRunsItsAction() {
        // Starts at 80% of the height and sends five moves 80 px apart every 20 ms, then lifts 400
        // px higher at 120 ms. On a 1000 px workspace that is y 800 to 400. Edit mode shows up as
        // overview mode.
        float x = launcher.workspace.getWidth() / 2f;
        float y = launcher.workspace.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, t, t + 20 * i, x, y - 80 * i);
        }
        touch(MotionEvent.ACTION_UP, t, t + 120, x, y - 400);

        assertTrue(launcher.workspace.isInOverviewMode());
    }

    /** Two fingers from (x1, y1) and (x2, y2) moved in steps by (dx1, dy) and (dx2, dy), then lifted. */
    private void twoFingers(float x1, float x2, float y, float dx1, float dx2, float dy) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, x1, y);
        // i = 0 puts the second pointer down, with pointer index 1 in the action's index bits. i =
        // 1..5 are moves, and i = 6 lifts pointer 1. step stops at 5, so the pointer-up event
        // carries the final positions.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : i == 6 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            int step = Math.min(i, 5);
            MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            // Pointer 0 keeps the default id 0. The second needs id 1 so the two are distinct
            // pointers.
            props[1].id = 1;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = x1 + dx1 * step;
            coords[1].x = x2 + dx2 * step;
            coords[0].y = coords[1].y = y + dy * step;
            // The arguments after coords are meta state, button state, x and y precision 1, then
            // device id, edge flags, source and flags, all 0. The +10 ms keeps these events
            // between the first down at t and the final up at t + 200.
            MotionEvent ev = MotionEvent.obtain(t, t + 20 * i + 10, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            launcher.workspace.dispatchTouchEvent(ev);
            ev.recycle();
        }
        // Pointer 0, still down, is lifted at its last position to end the gesture.
        touch(MotionEvent.ACTION_UP, t, t + 200, x1 + dx1 * 5, y + dy * 5);
    }

    @Test
    public void pinchAndTwoFingerSwipeRunTheirActions() {
        float y = launcher.workspace.getHeight() / 2f;
        // The fingers end at 60 - 200 = -140 and 260 + 200 = 460, so their distance grows from 200
        // to 600 px: a pinch out, which setUp maps to the drawer.
        twoFingers(60, 260, y, -40, 40, 0);
        assertTrue(launcher.isAllAppsVisible());

        // Returns to the desktop so the next gesture starts there rather than in the drawer.
        launcher.showWorkspace(false);
        // Both fingers rise 30 px per step, 150 px in all, and stay 120 px apart: a two-finger
        // swipe up, which opens the app stored in the _string preference.
        twoFingers(100, 220, y, 0, 0, -30);
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /** With fresh settings a double tap opens the gesture page; what its chooser stores runs on the desktop. */
    @Test
    public void theGesturePageSetsWhatDesktopGesturesRun() {
        // Clearing removes setUp's gesture choices, and the launcher is restarted below so it
        // starts from the cleared preferences.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().clear().commit();
        SettingsScreens.freshPrefs();
        Device.installApps("Maps", "Clock");
        launcher = DesktopTest.start();
        doubleTapOnEmptySpace();
        // The settings activity is built from the intent the double tap started, so it opens the
        // page that intent asks for.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        Device.idle();
        PreferenceFragment page = SettingsScreens.current(settings);
        assertTrue(page instanceof GesturePreFragment);
        assertEquals(settings.getString(R.string.setting_guesture_and_buttons),
                ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());

        // Pinch in is taken from the shortcut list and two fingers up from the app list. The
        // summaries below must then show the chosen labels.
        choose(settings, page, "pref_guesture_pinch_in", R.id.kk_shortcuts_list, "Edit mode");
        choose(settings, page, "pref_guesture_two_fingers_up", R.id.apps_list, "Maps");
        assertEquals("Edit mode", page.findPreference("pref_guesture_pinch_in").getSummary());
        assertEquals("Maps", page.findPreference("pref_guesture_two_fingers_up").getSummary());

        float y = launcher.workspace.getHeight() / 2f;
        // The fingers start 700 px apart and each moves 200 px inward, ending at 100 and 400, 300
        // px apart: a pinch in.
        twoFingers(-100, 600, y, 40, -40, 0);
        assertTrue(launcher.workspace.isInOverviewMode());
        // Overview mode is left so the following two-finger swipe reaches the desktop.
        launcher.workspace.exitOverviewMode(false);
        // The launcher is not restarted here, so the test requires the running launcher to act on
        // the choices just stored.
        twoFingers(100, 220, y, 0, 0, -30);
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Taps the page's entry for the key, then the row of the chooser's list that shows the text. */
    private static void choose(SettingsActivity settings, PreferenceFragment page, String key, int listId, String text) {
        SettingsScreens.tap(page, key);
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) chooser.findViewById(listId);
        // getView with a null convertView builds each row fresh. The cast requires every row to be
        // a TextView, and rows match only on exact text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.contentEquals(((TextView) row).getText())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                // A click on a row must finish the chooser. Device.idle then runs pending work
                // before the caller reads the page's summaries.
                assertTrue(chooser.isFinishing());
                Device.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void swipesOnADockIconRunTheGesturesSetForIt() {
        // Clock goes into the dock container at screen 1000, cell (0, 0). Its database id, read
        // from the view's tag, keys the dock gesture preference below.
        launcher.addAppShortcut(DesktopTest.appIntent("Clock"), Launcher.CONTAINER_HOTSEAT, 1000, 0, 0);
        Device.idle();
        long id = ((ItemInfo) launcher.workspace.getViewForIntent(DesktopTest.appIntent("Clock")).get(0).getTag()).id;
        // swipe up (3) on the icon: open an app (6); swipe down (4): a shortcut (7), its intent in the last field
        String dial = new Intent(Intent.ACTION_DIAL).putExtra("shortcut_extra_name", "Call home").toUri(0);
        // The value holds two records of five fields joined by "::": icon id, gesture number,
        // action number, then two value fields. toUri(0) flattens the dial intent and its extra
        // into one string so it fits a field.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_dock_app_up_and_down_enable", true)
                .putString("pref_dock_app_up_and_down", id + "::3::6::com.example.maps;com.example.maps.MainActivity;Maps::Maps::"
                        + id + "::4::7::null_string::" + dial + "::").commit();
        // Restarted so the dock reads the preference just committed.
        launcher = DesktopTest.start();
        Hotseat dock = launcher.getHotseat();
        View clock = launcher.workspace.getViewForIntent(DesktopTest.appIntent("Clock")).get(0);
        // The icon's grandparent is the dock page that holds it. Selecting that page puts the icon
        // on screen before its position is measured.
        dock.setCurrentPage(dock.indexOfChild((View) clock.getParent().getParent()));
        Device.idle();
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(clock, at);
        int[] origin = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(dock, origin);
        // The icon's centre in dock coordinates is its drag-layer position minus the dock's, plus
        // half its size. For example, an icon at (500, 1700) sized 100 × 100 in a dock at (0,
        // 1650) gives (550, 100).
        float x = at[0] - origin[0] + clock.getWidth() / 2f;
        float y = at[1] - origin[1] + clock.getHeight() / 2f;
        // -30 per step moves up 180 px over six steps, which opens Maps. +30 moves down, which
        // starts the stored dial shortcut.
        swipe(dock, x, y, -30);
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        swipe(dock, x, y, 30);
        assertEquals(Intent.ACTION_DIAL, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /**
     * Sends seven single-pointer events 20 ms apart straight to the view: a down, five moves and
     * an up. Each event is dy further than the last, so the up lands at y + 6·dy. Device.idle lets
     * the resulting action run.
     */
    private static void swipe(View view, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            MotionEvent ev = MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + dy * i, 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
        Device.idle();
    }

    @Test
    public void flingDirectionFollowsTheLongerAxis() {
        // The larger of |dx| and |dy| picks the axis, and its sign picks the side. A y of -100 is
        // upward, and an x of -100 beats a y of 30 and gives left. seen keeps 0 unless a direction
        // is reported, so 0 means a 5 px move was not reported.
        assertEquals(GestureController.FLING_UP, directionOf(10, -100));
        assertEquals(GestureController.FLING_DOWN, directionOf(-10, 100));
        assertEquals(GestureController.FLING_LEFT, directionOf(-100, 30));
        assertEquals(0, directionOf(5, 5));
    }

    private static int directionOf(float dx, float dy) {
        // A one-element array lets the lambda store the direction it receives.
        final int[] seen = {0};
        GestureController controller = new GestureController();
        controller.setGestureCallback(direction -> seen[0] = direction);
        long t = SystemClock.uptimeMillis();
        controller.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        controller.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        return seen[0];
    }
}

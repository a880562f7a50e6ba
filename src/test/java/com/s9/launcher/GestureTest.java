package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.s9.launcher.gesture.GestureController;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Desktop gestures run the action chosen for them in settings. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    private Launcher launcher;

    @Before
    public void setUp() {
        // double tap: search (3); swipe up: edit mode (5)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_desktop_double_tap", "3")
                .putString("pref_guesture_swipe_up", "5").commit();
        launcher = DesktopTest.start();
    }

    private void touch(int action, long down, long time, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(down, time, action, x, y, 0);
        launcher.workspace.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void doubleTapOnEmptySpaceRunsItsAction() {
        float x = launcher.workspace.getWidth() / 2f;
        float y = launcher.workspace.getHeight() - 5f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(MotionEvent.ACTION_UP, t, t + 40, x, y);
        touch(MotionEvent.ACTION_DOWN, t + 120, t + 120, x, y);
        touch(MotionEvent.ACTION_UP, t + 120, t + 160, x, y);
        Device.idle();

        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void swipeUpOnDesktopRunsItsAction() {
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

    @Test
    public void flingDirectionFollowsTheLongerAxis() {
        assertEquals(GestureController.FLING_UP, directionOf(10, -100));
        assertEquals(GestureController.FLING_DOWN, directionOf(-10, 100));
        assertEquals(GestureController.FLING_LEFT, directionOf(-100, 30));
        assertEquals(0, directionOf(5, 5));
    }

    private static int directionOf(float dx, float dy) {
        final int[] seen = {0};
        GestureController controller = new GestureController();
        controller.setGestureCallback(direction -> seen[0] = direction);
        long t = SystemClock.uptimeMillis();
        controller.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        controller.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        return seen[0];
    }
}

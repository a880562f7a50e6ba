/*
 * Checks a CropImageView that shows a 300x200 bitmap in a view of the same size. With a 1:1 ratio,
 * a dragged corner keeps the window square and a dragged window stops at the image's edge. After
 * setCropMode(false), one side moves on its own and sets the cropped width. Touches go straight
 * into onTouchEvent through drag, and the window is read back through static Edge accessors, so
 * each step starts from the window the step before left.
 */
package com.s9.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.s9.cropper.cropwindow.edge.Edge;
import com.s9.launcher.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    /**
     * Sends one down, one move and one up, all with the same timestamp, so the view sees a single
     * jump from the start point to the end point with no steps between.
     */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void theWindowKeepsAFixedRatioAndStaysOnTheImageWhileAFreeOneFollowsTheTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropImageView view = new CropImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 200));
        Device.idle();
        view.setAspectRatio(1, 1);
        // The largest square that fits a 300x200 image is 200x200, so the 1:1 window starts 200
        // wide.
        assertEquals(200f, Edge.getWidth(), 1f);

        // Pulls the bottom-right corner in to (200, 120). The fixed ratio must then shrink both
        // sides together, so width and height stay equal and fall below 200.
        drag(view, Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate(), 200, 120);
        assertEquals("fixed ratio", Edge.getWidth(), Edge.getHeight(), 1f);
        assertTrue(Edge.getWidth() < 200f);
        // Grabs the window at its centre and throws it far past the top-left corner. Left and top
        // are expected to be clamped at 0.
        drag(view, (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2, (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2, -500, -500);
        assertEquals("dragged off the image it stops at the edge", 0f, Edge.LEFT.getCoordinate(), 0.5f);
        assertEquals(0f, Edge.TOP.getCoordinate(), 0.5f);

        view.setCropMode(false);
        drag(view, Edge.RIGHT.getCoordinate(), 100, 250, 100);
        assertEquals("a free side follows the touch", 250f, Edge.RIGHT.getCoordinate(), 0.5f);
        assertEquals(200f, Edge.getHeight(), 0.5f);
        // The view is laid out at the bitmap's own 300x200 size, so the 250-pixel-wide window is
        // expected to crop 250 bitmap pixels.
        assertEquals(250, view.getCroppedBitmap().getWidth());
    }
}

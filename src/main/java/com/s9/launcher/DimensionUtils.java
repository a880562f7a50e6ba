/*
 * Turns the display's pixel sizes into dp and hands them to DeviceProfile, together with a fixed
 * table of reference profiles, to get the grid for this screen. The class also holds static
 * helpers that convert dp and sp to whole pixels and pixels back to dp. getDeviceProfile returns
 * the profile built once in the constructor.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * The grid for a display: reference profiles of known screen sizes, from which the device
 * profile interpolates, and dp/sp/px conversions.
 */
public final class DimensionUtils {
    private final DeviceProfile mProfile;
    private final float mMinWidth;
    private final float mMinHeight;

    /**
     * applyDimension scales by the display density before rounding to the nearest pixel; for
     * example, 48 dp at density 3.0 gives 144 px.
     */
    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /**
     * Same result as pxFromDp.
     */
    public static int dpToPx(float size, DisplayMetrics metrics) {
        return pxFromDp(size, metrics);
    }

    /**
     * Same result as pxFromDp.
     */
    public static int toPixels(float size, DisplayMetrics metrics) {
        return pxFromDp(size, metrics);
    }

    /**
     * Sp units use the scaled density, so the result also follows the user's font size setting.
     */
    public static int pxFromSp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        // Divides densityDpi by the 160 dpi baseline, then divides the pixel size by that ratio;
        // for example, 480 dpi gives a ratio of 3, so 1080 px becomes 360 dp.
        float densityRatio = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return size / densityRatio;
    }

    /**
     * Sizes in pixels: the smallest width and height the display takes, its real size and the
     * size apps get.
     */
    public DimensionUtils(Context context, Resources resources, int minWidthPx, int minHeightPx,
            int widthPx, int heightPx, int availableWidthPx, int availableHeightPx) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        ArrayList<DeviceProfile> profiles = new ArrayList<>();
        // name, width dp, height dp, rows, columns, icon size, text size + 1, hotseat spaces, dock size
        profiles.add(new DeviceProfile("Super Short Stubby", 255, 300, 2, 3, 48, 13, 5, 48));
        profiles.add(new DeviceProfile("Shorter Stubby", 255, 400, 3, 3, 48, 13, 5, 48));
        profiles.add(new DeviceProfile("Short Stubby", 275, 420, 3, 4, 48, 13, 5, 48));
        profiles.add(new DeviceProfile("Stubby", 255, 450, 3, 4, 48, 13, 5, 48));
        profiles.add(new DeviceProfile("Small Phone", 296, 491.33f, 4, 4, 48, 13, 5, 48));
        profiles.add(new DeviceProfile("Phone", 335, 567, 4, 4, 54, 13, 5, 56));
        profiles.add(new DeviceProfile("Wide Phone", 359, 567, 4, 4, 54, 13, 5, 56));
        profiles.add(new DeviceProfile("Large Phone", 406, 694, 5, 5, 64, 14.4f, 5, 56));
        profiles.add(new DeviceProfile("Small Tablet", 575, 904, 5, 6, 72, 14.4f, 7, 60));
        profiles.add(new DeviceProfile("Tablet", 727, 1207, 5, 6, 76, 14.4f, 7, 64));
        profiles.add(new DeviceProfile("Large Tablet", 1527, 2527, 7, 7, 100, 20, 7, 72));
        // The minimum sizes are turned into dp so they are in the same units as the widths and
        // heights in the table above.
        mMinWidth = dpiFromPx(minWidthPx, dm);
        mMinHeight = dpiFromPx(minHeightPx, dm);
        // The profile gets the dp minimums for matching against the table, while the real and
        // available sizes stay in pixels.
        mProfile = new DeviceProfile(context, profiles, mMinWidth, mMinHeight,
                widthPx, heightPx, availableWidthPx, availableHeightPx, resources);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }

    @Override
    public String toString() {
        // Text for debugging that shows the dp minimums and the profile's pixel size.
        return "-------- DYNAMIC GRID ------- \nWd: " + mMinWidth + ", Hd: " + mMinHeight
                + ", W: " + mProfile.widthPx + ", H: " + mProfile.heightPx;
    }
}

/*
 * Caches the default display's pixel size and density in static fields so views can scale sizes
 * without a context. The fields stay 0 until loadMetrics runs, and each call overwrites them.
 */
package com.s9.wallpaper;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float screenDensity = 0;
	public static int screenDensityDpi = 0;

	public static void loadMetrics(final Activity paramActivity) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		paramActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		screenWidth = localDisplayMetrics.widthPixels;
		screenHeight = localDisplayMetrics.heightPixels;
		screenDensity = localDisplayMetrics.density;
		screenDensityDpi = localDisplayMetrics.densityDpi;
	}
}

package com.s9.launcher.theme.store.config;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes the wallpaper screens work with, read from the device: the screen the app draws in
 * (screenWidth x screenHeight), the whole display one wallpaper screen covers (width x height),
 * both in portrait, and the device's memory in kB.
 */
public final class WallpaperConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static int width;
    public static int height;
    public static long totalMemory;

    private WallpaperConfig() {
    }

    /** Reads the sizes once; later calls keep them. */
    public static void init(Context context) {
        if (width <= 0 || height <= 0) {
            loadConfig(context);
        }
    }

    public static void loadConfig(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point real = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        width = Math.min(real.x, real.y);
        height = Math.max(real.x, real.y);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        totalMemory = memoryInfo.totalMem / 1024;
    }
}

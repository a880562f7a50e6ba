package com.s9.launcher.theme.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Keeps the wallpaper set. Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class
 * and can't load on SDK 35, so tests that set wallpapers use this one.
 */
@Implements(WallpaperManager.class)
public class RecordingWallpaperManager {
    public static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}

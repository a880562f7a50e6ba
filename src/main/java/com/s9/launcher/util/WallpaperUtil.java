package com.s9.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Sets wallpapers at the size the desktop scrolls over: two screens wide, one screen high.
 */
public final class WallpaperUtil {

    private WallpaperUtil() {
    }

    /** Two portrait screens wide and one high, from the display's real size. */
    public static PointF getWallpaperSize(WindowManager wm) {
        Point real = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        int shortSide = Math.min(real.x, real.y);
        int longSide = Math.max(real.x, real.y);
        return new PointF(shortSide * 2, longSide);
    }

    /** Scales the bitmap, keeping its ratio, so that it just covers the size. */
    public static Bitmap scaleBitmap(Bitmap bitmap, PointF size) {
        float scale = Math.max(size.x / bitmap.getWidth(), size.y / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Sets the centre of the bitmap, cut to the size where it is larger, as the wallpaper. */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF size) throws IOException {
        int w = Math.min(bitmap.getWidth(), (int) size.x);
        int h = Math.min(bitmap.getHeight(), (int) size.y);
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        WallpaperManager.getInstance(context).setBitmap(cut);
    }

    public static void setWallpaperDesiredSize(Context context, PointF size) {
        WallpaperManager.getInstance(context).suggestDesiredDimensions((int) size.x, (int) size.y);
    }

    public static void suggestDesiredDimensions(Context context, PointF size) {
        setWallpaperDesiredSize(context, size);
    }

    /** Decodes an image file and sets it as the wallpaper at the desktop's size. */
    public static boolean applyWallpaperFile(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        PointF size = getWallpaperSize(wm);
        try {
            setWallpaper(context, scaleBitmap(bitmap, size), size);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        suggestDesiredDimensions(context.getApplicationContext(), size);
        return true;
    }
}

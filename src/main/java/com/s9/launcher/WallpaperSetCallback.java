package com.s9.launcher;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.util.WallpaperUtil;

/**
 * After a picture was set: the desktop asks for a wallpaper of the picture's ratio at the
 * screen's height, at least one screen wide; a failure is told to the user.
 */
public class WallpaperSetCallback {
    private final WallpaperPickerActivity activity;
    private final Point imageSize;

    public WallpaperSetCallback(WallpaperPickerActivity activity, Point imageSize) {
        this.activity = activity;
        this.imageSize = imageSize;
    }

    public void onEnd(boolean succeeded) {
        if (!succeeded || imageSize.y == 0) {
            Toast.makeText(activity, R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        PointF screen = WallpaperUtil.getWallpaperSize(activity.getWindowManager());
        float height = screen.y;
        float width = Math.max(screen.x / 2, imageSize.x * height / imageSize.y);
        WallpaperUtil.suggestDesiredDimensions(activity.getApplicationContext(), new PointF(width, height));
        activity.setResult(Activity.RESULT_OK);
    }
}

package com.s9.launcher;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.android.photos.a;

import java.io.File;

/**
 * A saved wallpaper tile, identified by its position in the activity's saved-images store rather
 * than by file name.
 */
public final class WallpaperChoice extends WallpaperTile
{

    Drawable thumbnail;
    private int index;

    public WallpaperChoice(int take, Drawable d)
    {
        index = take;
        thumbnail = d;
    }

    @Override
    public final void applyTo(WallpaperPickerActivity wallpaperpickeractivity)
    {
        String s = wallpaperpickeractivity.getSavedImages().getImageFilename(index);
        File file = new File(wallpaperpickeractivity.getFilesDir(), s);
        CropView cropview = wallpaperpickeractivity.getCropView();
        // Rotation is read from the absolute path under the app's files directory, the same file
        // the tile source decodes.
        int i = WallpaperCropActivity.getRotation(file.getAbsolutePath());
        cropview.setTileSource(new a(wallpaperpickeractivity, file.getAbsolutePath(), i), null);
        // The position is reset for each new source, then touch is turned off for this tile's
        // preview.
        cropview.resetPosition();
        cropview.setTouchEnabled(false);
    }

    @Override
    public final boolean canCrop()
    {
        return true;
    }

    @Override
    public final boolean canSet()
    {
        return true;
    }

    @Override
    public final void deleteWallpaper(WallpaperPickerActivity wallpaperpickeractivity)
    {
        wallpaperpickeractivity.getSavedImages().deleteImage(index);
    }

    @Override
    public final void setWallpaper(WallpaperPickerActivity wallpaperpickeractivity)
    {
        String s = wallpaperpickeractivity.getSavedImages().getImageFilename(index);
        int i = WallpaperCropActivity.getRotation(new File(wallpaperpickeractivity.getFilesDir(), s).getAbsolutePath());
        WallpaperSetTask task = new WallpaperSetTask(wallpaperpickeractivity, s, i);
        // The size is taken before the task runs so the end callback can be built with it.
        Point point = task.getImageSize();
        task.onEndCallback = new WallpaperSetCallback(wallpaperpickeractivity, point);
        task.finishOnComplete = true;
        task.execute(new Void[0]);
    }

}

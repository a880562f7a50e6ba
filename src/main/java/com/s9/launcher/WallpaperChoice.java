/*
 * Wallpaper picker tile for a saved image, identified by its index in the activity's saved images.
 * Previewing loads the file from the app's files directory, with its rotation, into the crop view.
 * Setting runs a WallpaperSetTask on the same file that finishes the activity when done. Deleting
 * removes the saved image by index.
 */
package com.s9.launcher;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.android.photos.BitmapTileSource;

import java.io.File;

public final class WallpaperChoice extends WallpaperTile
{

    Drawable thumbnail;
    private int index;

    public WallpaperChoice(int imageIndex, Drawable thumbnailDrawable)
    {
        index = imageIndex;
        thumbnail = thumbnailDrawable;
    }

    @Override
    public final void applyTo(WallpaperPickerActivity activity)
    {
        String fileName = activity.getSavedImages().getImageFilename(index);
        File file = new File(activity.getFilesDir(), fileName);
        CropView cropView = activity.getCropView();
        // The rotation is read from the file's path so the tile source can display the image
        // upright.
        int rotation = WallpaperCropActivity.getRotation(file.getAbsolutePath());
        cropView.setTileSource(new BitmapTileSource(activity, file.getAbsolutePath(), rotation), null);
        cropView.resetPosition();
        cropView.setTouchEnabled(false);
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
    public final void deleteWallpaper(WallpaperPickerActivity activity)
    {
        activity.getSavedImages().deleteImage(index);
    }

    @Override
    public final void setWallpaper(WallpaperPickerActivity activity)
    {
        String fileName = activity.getSavedImages().getImageFilename(index);
        int rotation = WallpaperCropActivity.getRotation(new File(activity.getFilesDir(), fileName).getAbsolutePath());
        WallpaperSetTask task = new WallpaperSetTask(activity, fileName, rotation);
        // The image size is read before the task runs and is passed to the completion callback.
        Point point = task.getImageSize();
        task.onEndCallback = new WallpaperSetCallback(activity, point);
        task.finishOnComplete = true;
        task.execute(new Void[0]);
    }

}

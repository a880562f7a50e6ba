package com.s9.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Sets a picture of the app's files directory, turned upright, as the wallpaper off the main
 * thread; then tells the end callback and, when asked, closes the picker.
 */
public class WallpaperSetTask extends AsyncTask<Void, Void, Boolean> {
    private final WallpaperPickerActivity activity;
    private final File file;
    private final int rotation;
    public WallpaperSetCallback onEndCallback;
    public boolean finishOnComplete;

    public WallpaperSetTask(WallpaperPickerActivity activity, String filename, int rotation) {
        this.activity = activity;
        this.file = new File(activity.getFilesDir(), filename);
        this.rotation = rotation;
    }

    /** The picture's size once turned upright; 0 x 0 when it can't be read. */
    public Point getImageSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int w = Math.max(0, options.outWidth);
        int h = Math.max(0, options.outHeight);
        return rotation % 180 == 0 ? new Point(w, h) : new Point(h, w);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        if (picture == null) {
            return false;
        }
        if (rotation != 0) {
            Matrix turn = new Matrix();
            turn.postRotate(rotation);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true);
        }
        try {
            WallpaperManager.getInstance(activity).setBitmap(picture);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean succeeded) {
        if (onEndCallback != null) {
            onEndCallback.onEnd(succeeded);
        }
        if (finishOnComplete) {
            activity.finish();
        }
    }
}

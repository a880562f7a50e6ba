package com.android.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

/**
 * The picture source a crop view shows: an image file decoded no larger than it needs to be to
 * fill the screen, turned upright by the rotation its Exif data gives.
 */
public class BitmapTileSource {
    private final Bitmap preview;

    public BitmapTileSource(Context context, String path, int rotation) {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        int target = Math.max(screen.widthPixels, screen.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded != null && rotation != 0) {
            Matrix turn = new Matrix();
            turn.postRotate(rotation);
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), turn, true);
        }
        preview = decoded;
    }

    /** The upright picture, or null when the file can't be read. */
    public Bitmap getPreview() {
        return preview;
    }
}

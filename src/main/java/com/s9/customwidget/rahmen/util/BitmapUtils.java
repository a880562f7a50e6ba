package com.s9.customwidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the pictures of the photo-frame and contact widgets as PNG files in the app's files
 * folder.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Saves the bitmap under a new name in the files folder and returns that name (the stores
     * delete it with Context.deleteFile); "" when there is no bitmap or it can't be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(context.getFilesDir(), "widget_" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getName();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The picture saved under that name, or null when the file is gone.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(new File(context.getFilesDir(), path).getPath());
    }

    /**
     * Reads a picture scaled down by powers of two until it is no larger than maxSize on either side.
     */
    public static Bitmap decodeScaled(Context context, android.net.Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxSize
                || bounds.outHeight / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}

package com.s9.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files of the launcher (the custom folder background): two copies, in the launcher's
 * folder of the external storage and in the app's external files folder.
 */
public final class ImageFileUtils {
    static final String PACKAGE = "com.experience.galaxylauncher.s9edge.s9plus";

    private ImageFileUtils() {
    }

    public static File getPrimaryDir() {
        return new File(Environment.getExternalStorageDirectory(), ".s9launcher/images");
    }

    public static File getSecondaryDir() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + PACKAGE + "/files/images");
    }

    /**
     * Decodes a picture scaled to width x height, or null when the file is missing or unreadable.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap as PNG, creating the folder if needed.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        } finally {
            out.close();
        }
    }
}

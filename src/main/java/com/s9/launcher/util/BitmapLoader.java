package com.s9.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Loading pictures from files at a bounded size, and the shapes icons are cut to.
 */
public final class BitmapLoader {
    /** The longest side a preview is decoded at when no size is asked for. */
    private static final int PREVIEW_SIZE = 512;

    private BitmapLoader() {
    }

    /** The power of two that brings the decoded bounds to the preview size or below. */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        return calculateInSampleSize(options, PREVIEW_SIZE, PREVIEW_SIZE);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap loadFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeFile(String path) {
        return loadFile(path);
    }

    /** The picture decoded no larger than needed for width x height; null when it can't be read. */
    public static Bitmap loadFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, Math.max(1, width), Math.max(1, height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return loadFile(path, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The largest centred square of the picture. */
    public static Bitmap processBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /** The largest centred circle of the picture, transparent outside. */
    public static Bitmap toCircle(Bitmap bitmap) {
        Bitmap square = processBitmap(bitmap);
        int size = square.getWidth();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(square, null, new Rect(0, 0, size, size), paint);
        return out;
    }
}

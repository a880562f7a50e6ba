/*
 * Wraps one bitmap as a Drawable, which FolderIcon uses for its preview picture. The constructor
 * sizes the bounds to the bitmap, and draw stretches it into whatever bounds are set later. Alpha,
 * colour filter and filtering all go through one shared Paint, so each change shows on the next
 * draw.
 */
package com.s9.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled into its bounds, with no state of its own beyond alpha and filter.
 */
public class FastBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public FastBitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        // A null bitmap leaves the bounds empty, and the intrinsic sizes below report 0.
        if (bitmap != null) {
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so it is skipped and nothing shows.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            Rect r = getBounds();
            // A null source rect draws the whole bitmap scaled to the bounds; a 100x100 bitmap in
            // 0,0,50,50 bounds draws at half size.
            canvas.drawBitmap(mBitmap, null, r, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filterBitmap) {
        // Anti-aliasing follows the filter flag, so both smoothing settings change together.
        mPaint.setFilterBitmap(filterBitmap);
        mPaint.setAntiAlias(filterBitmap);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        // The minimum size is the current bounds rather than the bitmap's size, so it changes
        // whenever setBounds is called.
        return getBounds().width();
    }

    @Override
    public int getMinimumHeight() {
        return getBounds().height();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}

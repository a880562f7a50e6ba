/*
 * Measures the opaque area of icons so that they can be scaled or trimmed. Both computeScale and
 * getTrimRects draw the icon into the top-left corner of one shared scratch bitmap and extract
 * each pixel's alpha. They then scan row by row for pixels with alpha above 40, and use fillGaps
 * to fill empty rows with interpolated edges. Both methods are synchronized because they share the
 * buffers, and one instance is created lazily under sLock and kept for the process.
 */
package com.s9.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.DimensionUtils;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.Random;

/**
 * Singleton that measures the opaque part of icons by drawing them into one square ARGB_8888
 * scratch bitmap of mSize pixels and reading each pixel's alpha. All buffers are reused, so each
 * call overwrites the previous call's measurements.
 */
public final class IconTrimmer {

    /**
     * Guards the lazy creation of sInstance in getInstance.
     */
    private static final Object sLock = new Object();
    private static IconTrimmer sInstance;

    // Cached objects.
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final byte[] mAlphaBytes;
    private final int[] mPixels;
    private final float[] mLeftBounds;
    private final float[] mRightBounds;
    private final Rect mBoundsRect;
    private final Rect mTempRect;
    /**
     * Side length of every scratch buffer: the configured icon size converted to pixels and then
     * doubled, so an icon of up to twice the configured size is measured without scaling down.
     */
    private final int mSize;
    private final Bitmap mArgbBitmap;
    private Canvas mArgbCanvas;
    private Paint mWhitePaint;
    private final Paint mXorPaint;
    private final Paint mStrokePaint;
    private final Matrix mMatrix;
    private float mLastScale;
    private Random mRandom;

    /**
     * When false, computeScale returns 1 without drawing anything.
     */
    private boolean mEnabled = true;

    private IconTrimmer(Context context) {
        mSize = DimensionUtils.toPixels((float) context.getResources().getInteger(R.integer.config_icon_size),
                context.getResources().getDisplayMetrics()) * 2;
        mBitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // One byte per pixel in row-major order with a stride of mSize, so pixel (x, y) is at y *
        // mSize + x.
        mAlphaBytes = new byte[mSize * mSize];
        mPixels = new int[mSize * mSize];
        // Per-row leftmost and rightmost opaque column, or -1 for a row with no opaque pixel.
        mLeftBounds = new float[mSize];
        mRightBounds = new float[mSize];
        mBoundsRect = new Rect();
        mTempRect = new Rect();
        mArgbBitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        mArgbCanvas = new Canvas(mArgbBitmap);
        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.WHITE);
        mXorPaint = new Paint();
        mXorPaint.setColor(Color.RED);
        mXorPaint.setStyle(Paint.Style.FILL);
        mXorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        mStrokePaint = new Paint();
        mStrokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.BLACK);
        mStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mMatrix = new Matrix();
        mLastScale = 0f;
        mRandom = new Random();
        
        String packageName = PreferenceUtils.getThemePackageName(context);
        context.getPackageName();
        // Two theme package names turn scale measurement off.
        if (TextUtils.equals(packageName, "com.s9.launcher.androidN_1")
                || TextUtils.equals(packageName, "com.s9.launcher.android.S.unity")) {
            mEnabled = false;
        }
    }

    public static IconTrimmer getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new IconTrimmer(context);
            }
        }
        return sInstance;
    }

    /**
     * Fills in minX and maxX arrays for values outside the bounds by using the
     * smallest slope from the valid values.
     * 
     * @param bounds
     *            bound arrays to be corrected
     * @param direction
     *            +1 for the minX (left) array and -1 for the maxX (right) array
     * @param first
     *            first valid top pixel number
     * @param last
     *            last valid top pixel number
     */
    private static void fillGaps(float[] bounds, int direction, int first, int last) {
        // Records the slope used for each row so that backtracking can compare against it.
        float[] slopes = new float[bounds.length - 1];
        int prevIndex = -1;
        float slope = Float.MAX_VALUE;

        // Rows holding -1 had no opaque pixel, so they are skipped and later filled by
        // interpolation. The first row (topY) is always opaque when called from this class.
        for (int i = first + 1; i <= last; i++) {
            if (bounds[i] <= -1) {
                continue;
            }

            // At the first valid row there is no previous slope, so interpolation starts from row
            // first.
            if (slope == Float.MAX_VALUE) {
                prevIndex = first;
            } else {
                float candidateSlope = (bounds[i] - bounds[prevIndex]) / (i - prevIndex);
                // A new slope is outside when it is smaller than the previous one for the left
                // edge, or larger for the right edge. In that case the start row is walked back
                // toward first until the slope from it is no longer outside the slope recorded at
                // that row, so that the filled edge does not cut inward.
                if ((candidateSlope - slope) * direction < 0) {
                    // Slope is outside.
                    do {
                        if (prevIndex <= first) {
                            // no smaller slope found
                            break;
                        }
                        prevIndex--;
                        candidateSlope = (bounds[i] - bounds[prevIndex]) / (i - prevIndex);
                        if ((candidateSlope - slopes[prevIndex]) * direction >= 0) {
                            // found a valid slope value
                            break;
                        }
                    } while (true);
                }
            }

            // Fill the gaps.
            slope = (bounds[i] - bounds[prevIndex]) / (i - prevIndex);
            // Linear fill from prevIndex up to i - 1. For example, left bounds {10, -1, 6} with
            // first 0 and last 2 give a slope of (6 - 10) / 2 = -2 and become {10, 8, 6}.
            for (int j = prevIndex; j < i; j++) {
                slopes[j] = slope;
                bounds[j] = bounds[prevIndex] + (j - prevIndex) * slope;
            }

            prevIndex = i;
        }
    }

    /**
     * Computes how much the drawable should be scaled so that its visible
     * area does not exceed the target ratio.
     *
     * @return the scale to apply on the result icon before drawing
     */
    public synchronized float computeScale(Drawable d) {
        // Scale 1 means the icon is drawn at its own size.
        if (!mEnabled) {
            return 1f;
        }
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();

        // Oversized icons are shrunk to fit mSize while keeping their aspect ratio. For example,
        // with mSize 200 a 300x150 icon gives max 300 and is measured at 200x100.
        if (width > 0 && height > 0) {
            if (width > mSize || height > mSize) {
                int max = Math.max(width, height);
                width = (width * mSize) / max;
                height = (height * mSize) / max;
            }
        } else {
            // A missing intrinsic size (0 or negative) falls back to the full mSize in that
            // dimension.
            if (width <= 0 || width > mSize) {
                width = mSize;
            }
            if (height <= 0 || height > mSize) {
                height = mSize;
            }
        }
        // Clearing is required because the buffer still holds the previous icon, which would
        // otherwise add opaque pixels.
        mBitmap.eraseColor(Color.TRANSPARENT);
        d.setBounds(0, 0, width, height);
        d.draw(mCanvas);
        mBitmap.getPixels(mPixels, 0, mSize, 0, 0, mSize, mSize);
        for (int k = 0; k < mPixels.length; k++) {
            // The unsigned shift keeps only the top byte of the ARGB int, which is the alpha.
            mAlphaBytes[k] = (byte) (mPixels[k] >>> 24);
        }

        int topY = -1;
        int bottomY = -1;
        int leftX = mSize + 1;
        int rightX = -1;
        int i = 0;
        // Only width columns of each mSize-wide row are scanned, so offset skips the rest. For
        // example, mSize 200 and width 120 skip 80 bytes per row.
        int offset = mSize - width;

        for (int y = 0; y < height; y++) {
            int minX = -1;
            int maxX = -1;
            for (int x = 0; x < width; x++) {
                if ((mAlphaBytes[i] & 0xFF) > 40) {
                    if (minX == -1) {
                        minX = x;
                    }
                    maxX = x;
                }
                i++;
            }
            i += offset;
            mLeftBounds[y] = minX;
            mRightBounds[y] = maxX;

            if (minX != -1) {
                if (topY == -1) {
                    topY = y;
                }
                leftX = Math.min(leftX, minX);
                rightX = Math.max(rightX, maxX);
                bottomY = y;
            }
        }

        float scale = 1;

        // Crop the bitmap and compute a scale for length and area to be
        // applied if needed
        if (topY != -1 && rightX != -1) {
            // Fill in the gaps if required.
            fillGaps(mLeftBounds, 1, topY, bottomY);
            // Filling the gaps lets rows inside the opaque span that had no pixel above the
            // threshold still add to alignedArea.
            fillGaps(mRightBounds, -1, topY, bottomY);

            float alignedArea = 0;
            for (int y = 0; y < height; y++) {
                if (mLeftBounds[y] <= -1) {
                    continue;
                }
                // Each row adds its inclusive span of opaque columns; rows that are still -1 add
                // nothing.
                alignedArea += mRightBounds[y] - mLeftBounds[y] + 1;
            }

            // The area of the tight box around all opaque pixels, using inclusive edges.
            float rectangularArea = (rightX + 1 - leftX) * (bottomY + 1 - topY);
            float areaCoverage = alignedArea / rectangularArea;

            // Some bitmaps are not rectangular so we scale it a little more
            float areaRatio;

            /*
             * f(x) = ax + b
             * f(0.7853982) = 0.6597222 ; PI/4, i.e, rectangle with pi/4 portion filled
             * f(1) = 0.6510417 ; Perfect square
             */
            if (areaCoverage < 0.7853982f) {
                areaRatio = 0.6597222f;
            } else {
                // At coverage 0.7853982 this gives 0.6510417 + 0.040449437 * 0.2146018, which is
                // about 0.6597222, so the line meets the constant used below that coverage.
                areaRatio = 0.6510417f + (0.040449437f * (1 - areaCoverage));
            }
            // mBoundsRect holds the inclusive opaque bounds from this call and is overwritten on
            // the next call.
            mBoundsRect.left = leftX;
            mBoundsRect.right = rightX;
            mBoundsRect.top = topY;
            mBoundsRect.bottom = bottomY;
            // The visible fraction is taken against the whole drawn area width * height, not the
            // opaque box. For example, a fully opaque square has coverage 1 and fraction 1, so it
            // gets areaRatio 0.6510417 and a scale of sqrt(0.6510417), about 0.807.
            float estimatedVisibleArea = alignedArea / (width * height);
            if (estimatedVisibleArea > areaRatio) {
                scale = (float) Math.sqrt(areaRatio / estimatedVisibleArea);
            }
        }
        return scale;
    }
    public boolean isEnabled() {
        return mEnabled;
    }
    
    public synchronized Rect[] getTrimRects(Bitmap bitmap) {
        // Index 0 holds the opaque bounds and index 1 the centered inner rect; both stay all-zero
        // when no pixel is above the alpha threshold.
        Rect[] rects = new Rect[2];
        final Rect boundsRect = new Rect();
        final Rect centerRect = new Rect();
        rects[0] = boundsRect;
        rects[1] = centerRect;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > 0 && height > 0) {
            if (width > mSize || height > mSize) {
                int max = Math.max(width, height);
                width = (width * mSize) / max;
                height = (height * mSize) / max;
            }
        } else {
            if (width <= 0 || width > mSize) {
                width = mSize;
            }
            if (height <= 0 || height > mSize) {
                height = mSize;
            }
        }
        mBitmap.eraseColor(Color.TRANSPARENT);
        // The bitmap is stretched from its full size into width x height at the top-left corner,
        // matching the area that the scan reads.
        mCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), null);
        mBitmap.getPixels(mPixels, 0, mSize, 0, 0, mSize, mSize);
        for (int k = 0; k < mPixels.length; k++) {
            mAlphaBytes[k] = (byte) (mPixels[k] >>> 24);
        }

        int topY = -1;
        int bottomY = -1;
        int leftX = mSize + 1;
        int rightX = -1;
        int i = 0;
        int offset = mSize - width;

        for (int y = 0; y < height; y++) {
            int minX = -1;
            int maxX = -1;
            for (int x = 0; x < width; x++) {
                if ((mAlphaBytes[i] & 0xFF) > 40) {
                    if (minX == -1) {
                        minX = x;
                    }
                    maxX = x;
                }
                i++;
            }
            i += offset;
            mLeftBounds[y] = minX;
            mRightBounds[y] = maxX;

            if (minX != -1) {
                if (topY == -1) {
                    topY = y;
                }
                leftX = Math.min(leftX, minX);
                rightX = Math.max(rightX, maxX);
                bottomY = y;
            }
        }

        // Compute the trim bounds and grow a centered rect while its corners
        // stay opaque
        if (topY != -1 && rightX != -1) {
            // Fill in the gaps if required.
            fillGaps(mLeftBounds, 1, topY, bottomY);
            fillGaps(mRightBounds, -1, topY, bottomY);

            // get trim bounds rect
            boundsRect.left = leftX;
            // Edges are inclusive: right and bottom are the last opaque column and row, not one
            // past them.
            boundsRect.right = rightX;
            boundsRect.top = topY;
            boundsRect.bottom = bottomY;

            // The inner rect starts two pixels wide around the midpoint of the opaque bounds.
            int centerX = (leftX + rightX) / 2;
            int centerY = (topY + bottomY) / 2;
            centerRect.left = centerX - 1;
            centerRect.right = centerX + 1;
            centerRect.top = centerY - 1;
            centerRect.bottom = centerY + 1;

            // The rect grows by one pixel on each side while all four corners are above the alpha
            // threshold and left and top are still above 0. The growth step comes before the next
            // check, so the returned rect is the first size whose corners failed. For an opaque
            // square spanning 10..49 it starts at 28..30 and is returned as 9..49.
            while (centerRect.left > 0 && centerRect.top > 0) {
                if ((mAlphaBytes[centerRect.top * mSize + centerRect.left] & 0xFF) > 40) {
                    if ((mAlphaBytes[centerRect.top * mSize + centerRect.right] & 0xFF) > 40) {
                        if ((mAlphaBytes[centerRect.bottom * mSize + centerRect.left] & 0xFF) > 40) {
                            if ((mAlphaBytes[centerRect.bottom * mSize + centerRect.right] & 0xFF) > 40) {
                                centerRect.left--;
                                centerRect.right++;
                                centerRect.top--;
                                centerRect.bottom++;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return rects;
    }

    /**
     * Callers can use this to know the largest size measured without shrinking.
     */
    public int getSize() {
        return mSize;
    }
}

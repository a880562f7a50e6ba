/*
 * Draws a caret as one open stroke of two segments across its bounds, bent by a progress value.
 * setCaretProgress stores the value and calls invalidateSelf, and draw then rebuilds the reused
 * path from the current bounds. setAlpha and setColorFilter change the white, round-capped paint
 * in place.
 */
package com.s9.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The small caret above the dock that hints at the app drawer. Progress -1 points it up, 0 draws
 * it flat and 1 points it down.
 */
public class CaretDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float caretProgress;

    public CaretDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Density scales the width to 2dp, so a density of 3 gives a 6 pixel stroke.
        paint.setStrokeWidth(2 * density);
    }

    public float getCaretProgress() {
        return caretProgress;
    }

    public void setCaretProgress(float progress) {
        caretProgress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float width = getBounds().width();
        float height = getBounds().height();
        float left = getBounds().left;
        float middle = getBounds().top + height / 2;
        // The tip and the ends move in opposite directions by a quarter of the height per unit of
        // progress. With top 0 and height 40, progress 1 puts the tip at 30 and the ends at 10, so
        // the caret points down. Progress 0 leaves all three points at 20.
        float tip = middle + caretProgress * height / 4;
        float ends = middle - caretProgress * height / 4;
        // Clears the segments from the previous draw before the new ones are added.
        path.reset();
        path.moveTo(left, ends);
        path.lineTo(left + width / 2, tip);
        path.lineTo(left + width, ends);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws a colour as a disc with a grey outline, 32 dp square by default; the colour picker uses it
 * for each palette entry and for the preference row. The fill paint takes the colour, alpha and
 * colour filter, while the ring paint keeps a fixed grey stroke at least one pixel wide.
 */
package com.android.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A colour swatch: a filled circle of the colour with a grey ring, so white and transparent
 * colours still show.
 */
public class ColorSwatchDrawable extends Drawable {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public ColorSwatchDrawable(Resources resources, int color) {
        fill.setColor(color);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xFF9E9E9E);
        float density = resources.getDisplayMetrics().density;
        // One pixel per dp, but never under one pixel on low-density screens.
        ring.setStrokeWidth(Math.max(1f, density));
        // 32 dp, e.g. 96 px at density 3.0, which becomes both intrinsic width and height.
        size = (int) (32 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Inset by the stroke width so the ring stays inside the bounds: 96 px bounds with a 3 px
        // stroke give radius 45.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - ring.getStrokeWidth();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fill);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, ring);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill changes; the grey ring keeps its own alpha.
        fill.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the circle leaves the corners uncovered and the colour may itself be
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}

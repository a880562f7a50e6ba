/*
 * Paints a translucent panel in one of five numbered shapes, using fillColor at the stored alpha.
 * Layout follows two flags. When mirrored (the device profile's landscape flag, read once at
 * construction) is set and reversed is not, each shape lies along a vertical edge and insetSize
 * comes off the width. Otherwise the shape runs horizontally and insetSize, the navigation bar
 * height by default, comes off the bottom unless fullBleed is set. Every setter stores its value
 * and calls invalidateSelf so the next draw uses it; shape 0 and unknown values draw nothing.
 */
package com.s9.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.s9.launcher.LauncherAppState;
import com.s9.launcher.Utilities;

public final class ShapeBackgroundDrawable extends Drawable {
    private int alpha;
    private int fillColor;
    private Paint fillPaint;
    private boolean fullBleed;
    private int insetSize;
    /**
     * Ceiling for the shadow alpha on shape 1's bar: 80 when enabled, 0 when disabled.
     */
    private int maxAlpha = 80;
    /**
     * True lays shapes out along a vertical edge, unless reversed is also set.
     */
    private boolean mirrored = false;
    private boolean reversed = false;
    private Paint shadowPaint;
    private int shape;

    public ShapeBackgroundDrawable(Context context, int shape, int fillColor, int alpha, boolean fullBleed) {
        this.shape = shape;
        this.fillPaint = new Paint();
        this.fillPaint.setStrokeWidth(0.0f);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillColor = fillColor;
        this.alpha = alpha;
        this.fullBleed = fullBleed;
        this.shadowPaint = new Paint();
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(Color.BLACK);
        this.shadowPaint.setAlpha(this.maxAlpha);
        // Default inset, which setInsetSize can replace.
        this.insetSize = Utilities.getNavigationBarHeight(context.getResources());
        // If the app state or device profile lookup throws, the exception is only printed and
        // mirrored stays false, giving the horizontal layout.
        try {
            this.mirrored = LauncherAppState.getInstance().getInvariantDeviceProfile().getDeviceProfile().isLandscape;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setFillColor(int i) {
        this.fillColor = i;
        invalidateSelf();
    }

    public final void setFullBleed(boolean z) {
        this.fullBleed = z;
        invalidateSelf();
    }

    public final void setShape(int i) {
        this.shape = i;
        invalidateSelf();
    }

    public final void setReversed(boolean z) {
        this.reversed = z;
        invalidateSelf();
    }

    /** Without the shadow (its ceiling alpha 0) only the fill is drawn. */
    public final void setShadowEnabled(boolean enabled) {
        this.maxAlpha = enabled ? 80 : 0;
        invalidateSelf();
    }

    public final void setInsetSize(int i) {
        this.insetSize = i;
        invalidateSelf();
    }

    /**
     * Routes the framework's Drawable alpha into the fill alpha, which is applied on the next
     * draw.
     */
    @Override
    public final void setAlpha(int i) {
        this.alpha = i;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.fillPaint.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // setColor also overwrites the paint's alpha with the colour's own, so the stored alpha
        // must be applied after it.
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setAlpha(this.alpha);
        int i;
        switch (this.shape) {
            case 1:
                Path path;
                // Shape 1 ignores fullBleed and always subtracts insetSize.
                if (this.mirrored && !this.reversed) {
                    // Mirrored trapezoid: narrow edge at x = i/2, wide edge at x = i - 15, then a
                    // 10px bar from i - 15 to i - 5. Width 200 and inset 40 give i = 160, edges at
                    // 80 and 145, and a bar from 145 to 155.
                    i = width - this.insetSize;
                    path = new Path();
                    path.moveTo((float) (i / 2), (float) (height - 120));
                    path.lineTo((float) (i / 2), 120.0f);
                    path.lineTo((float) (i - 15), 30.0f);
                    path.lineTo((float) (i - 15), (float) (height - 30));
                    path.close();
                    canvas.drawPath(path, this.fillPaint);
                    canvas.drawRect(new RectF((float) (i - 15), 30.0f, (float) (i - 5), (float) (height - 30)), this.fillPaint);
                    // The shadow never gets darker than the fill alpha
                    if (this.alpha < this.maxAlpha) {
                        this.shadowPaint.setAlpha(this.alpha);
                    } else {
                        this.shadowPaint.setAlpha(this.maxAlpha);
                    }
                    // The bar is drawn twice, first in the fill and then in black at the capped
                    // alpha, which darkens it.
                    canvas.drawRect(new RectF((float) (i - 15), 30.0f, (float) (i - 5), (float) (height - 30)), this.shadowPaint);
                    return;
                } else {
                    path = new Path();
                    // Horizontal form of the same trapezoid: narrow edge at y = i/2 from x 120 to
                    // width - 120, wide edge at y = i - 15 from 30 to width - 30, and a bar from i
                    // - 15 to i - 5.
                    i = height - this.insetSize;
                    path.moveTo(120.0f, (float) (i / 2));
                    path.lineTo((float) (width - 120), (float) (i / 2));
                    path.lineTo((float) (width - 30), (float) (i - 15));
                    path.lineTo(30.0f, (float) (i - 15));
                    path.close();
                    canvas.drawPath(path, this.fillPaint);
                    canvas.drawRect(new RectF(30.0f, (float) (i - 15), (float) (width - 30), (float) (i - 5)), this.fillPaint);
                    // Alpha 50 gives a shadow of 50, alpha 200 is capped at 80, and a disabled
                    // shadow gets 0.
                    if (this.alpha < this.maxAlpha) {
                        this.shadowPaint.setAlpha(this.alpha);
                    } else {
                        this.shadowPaint.setAlpha(this.maxAlpha);
                    }
                    canvas.drawRect(new RectF(30.0f, (float) (i - 15), (float) (width - 30), (float) (i - 5)), this.shadowPaint);
                    return;
                }
            case 2:
                // The mirrored rectangle starts 10px in from the left; its right edge reaches the
                // full width only with fullBleed.
                if (this.mirrored && !this.reversed) {
                    if (!this.fullBleed) {
                        width -= this.insetSize;
                    }
                    canvas.drawRect(new RectF(10.0f, 0.0f, (float) width, (float) height), this.fillPaint);
                    return;
                } else if (this.fullBleed) {
                    canvas.drawRect(new RectF(0.0f, 0.0f, (float) width, (float) height), this.fillPaint);
                    return;
                } else {
                    // Without fullBleed, the bottom insetSize pixels stay empty.
                    canvas.drawRect(new RectF(0.0f, 0.0f, (float) width, (float) (height - this.insetSize)), this.fillPaint);
                    return;
                }
            case 3:
                if (this.mirrored && !this.reversed) {
                    if (!this.fullBleed) {
                        width -= this.insetSize;
                    }
                    // Corner radius of 40px, inset 10px horizontally and 15px vertically.
                    canvas.drawRoundRect(new RectF(10.0f, 15.0f, (float) (width - 10), (float) (height - 15)), 40.0f, 40.0f, this.fillPaint);
                    return;
                } else if (this.fullBleed) {
                    canvas.drawRoundRect(new RectF(15.0f, 0.0f, (float) (width - 15), (float) (height + 0)), 40.0f, 40.0f, this.fillPaint);
                    return;
                } else {
                    canvas.drawRoundRect(new RectF(15.0f, 0.0f, (float) (width - 15), (float) ((height - this.insetSize) + 0)), 40.0f, 40.0f, this.fillPaint);
                    return;
                }
            case 4:
                if (this.mirrored && !this.reversed) {
                    if (!this.fullBleed) {
                        width -= this.insetSize;
                    }
                    // Left half of an oval whose centre lies at x = width, so the flat side is on
                    // the right: width 100 gives an oval from x 10 to 190 with centre 100.
                    // Vertically the oval spans -0.4 to 1.4 times the height, using truncating
                    // integer maths.
                    canvas.drawArc(new RectF(10.0f, (float) ((-height) * 4 / 10), (float) ((width - 5) * 2), (float) (height * 14 / 10)), -270.0f, 180.0f, false, this.fillPaint);
                    if (!this.fullBleed) {
                        // Without fullBleed, a strip insetSize tall is filled directly below y =
                        // height.
                        canvas.drawRect(new Rect(0, height, width, height + this.insetSize), this.fillPaint);
                        return;
                    }
                    return;
                } else if (this.fullBleed) {
                    // Upper half of an oval spanning -0.4 to 1.4 times the width and twice the
                    // height, so its flat side lies on y = height; width 100 gives x from -40 to
                    // 140. The rect then fills insetSize more pixels below it.
                    canvas.drawArc(new RectF((float) ((-width) * 4 / 10), 0.0f, (float) (width * 14 / 10), (float) ((height + 0) * 2)), -180.0f, 180.0f, false, this.fillPaint);
                    canvas.drawRect(new Rect(0, height, width, height + this.insetSize), this.fillPaint);
                    return;
                } else {
                    // Same dome, with its flat side at height - insetSize.
                    canvas.drawArc(new RectF((float) ((-width) * 4 / 10), 0.0f, (float) (width * 14 / 10), (float) (((height - this.insetSize) + 0) * 2)), -180.0f, 180.0f, false, this.fillPaint);
                    return;
                }
            case 5:
                if (this.mirrored && !this.reversed) {
                    if (!this.fullBleed) {
                        width -= this.insetSize;
                    }
                    Path path2 = new Path();
                    // Mirrored form: the left corners are rounded by 20px quadratic curves
                    // starting 10px in, and the right side is square at width.
                    path2.moveTo(30.0f, 0.0f);
                    path2.quadTo(10.0f, 0.0f, 10.0f, 20.0f);
                    path2.lineTo(10.0f, (float) (height - 20));
                    path2.quadTo(10.0f, (float) height, 30.0f, (float) height);
                    path2.lineTo((float) width, (float) height);
                    path2.lineTo((float) width, 0.0f);
                    path2.close();
                    canvas.drawPath(path2, this.fillPaint);
                    return;
                } else if (this.fullBleed) {
                    Path path3 = new Path();
                    // Top corners are rounded by 20px quadratic curves and the bottom corners are
                    // square; close joins the last point at width / 2 on the top edge back to the
                    // start.
                    path3.moveTo(20.0f, 0.0f);
                    path3.quadTo(0.0f, 0.0f, 0.0f, 20.0f);
                    path3.lineTo(0.0f, (float) height);
                    path3.lineTo((float) width, (float) height);
                    path3.lineTo((float) width, 20.0f);
                    path3.quadTo((float) width, 0.0f, (float) (width - 20), 0.0f);
                    path3.lineTo((float) (width / 2), 0.0f);
                    path3.close();
                    canvas.drawPath(path3, this.fillPaint);
                    return;
                } else {
                    // Same outline with its bottom raised by insetSize.
                    Path path3 = new Path();
                    path3.moveTo(20.0f, 0.0f);
                    path3.quadTo(0.0f, 0.0f, 0.0f, 20.0f);
                    path3.lineTo(0.0f, (float) (height - this.insetSize));
                    path3.lineTo((float) width, (float) (height - this.insetSize));
                    path3.lineTo((float) width, 20.0f);
                    path3.quadTo((float) width, 0.0f, (float) (width - 20), 0.0f);
                    path3.lineTo((float) (width / 2), 0.0f);
                    path3.close();
                    canvas.drawPath(path3, this.fillPaint);
                    return;
                }
            default:
                return;
        }
    }
}

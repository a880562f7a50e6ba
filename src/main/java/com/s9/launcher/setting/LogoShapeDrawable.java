/*
 * Paints a search-bar background in one of five numbered shapes with a single fill colour. Shapes
 * 3 and 4 also draw a translucent strip at the left and, when one is loaded, a logo bitmap. The
 * constructor reads every logo resource id from the pref_search_logo array and turns the selected
 * one into a bitmap. The setters replace the shape, colour or logo and call invalidateSelf so the
 * host redraws. draw reads the current bounds on each call and builds all geometry from them, and
 * any shape number outside 0 to 4 draws nothing.
 */
package com.s9.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;

public final class LogoShapeDrawable extends Drawable {
    private int color;
    private Context context;
    private Paint fillPaint;
    private Bitmap logo;
    private int[] logoIds;
    private int logoIndex;

    /**
     * Horizontal space in pixels (10dp) left of the pill in shape 3; the logo is centred in the
     * area to its right.
     */
    private int logoInset;

    /**
     * Alpha out of 255 for the translucent strip behind the logo area of shapes 3 and 4.
     */
    private int shadowAlpha = 25;
    private Paint shadowPaint;
    private int shape;

    /**
     * Horizontal offset in pixels (14dp) of the circle in shape 4.
     */
    private int circleOffset;

    /**
     * Inset applied to both the left and right sides by shapes 0, 1 and 2.
     */
    private float margin;

    /**
     * Reused by shape 2, so that shape needs no new Rect on each draw.
     */
    private Rect scratchRect = new Rect();

    public LogoShapeDrawable(Context context, int shape, int color, int logoIndex) {
        this.shape = shape;
        this.color = color;
        this.logoIndex = logoIndex;
        this.context = context;
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.shadowPaint = new Paint();
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(Color.BLACK);
        this.shadowPaint.setAlpha(this.shadowAlpha);
        this.logoInset = Utilities.dpToPx(10.0f, context.getResources().getDisplayMetrics());
        this.circleOffset = Utilities.dpToPx(14.0f, context.getResources().getDisplayMetrics());
        this.margin = context.getResources().getDimension(R.dimen.dynamic_grid_search_widget_margin_space);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.pref_search_logo);
        int length = typedArray.length();
        this.logoIds = new int[length];
        // Entries that are not resources get id 0.
        for (int i = 0; i < length; i++) {
            this.logoIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        // Only the shapes with a logo area (3 and 4) load a logo
        if (this.logoIndex < this.logoIds.length && (shape == 4 || shape == 3)) {
            // Shape 4 with a logo index from 2 to 5 gets the 70% scaled bitmap; other cases use
            // the drawable's intrinsic size. An index past the array leaves logo null, and draw
            // then skips it.
            if (shape == 4 && this.logoIndex >= 2 && this.logoIndex <= 5) {
                this.logo = scaleLogo(ContextCompat.getDrawable(this.context, this.logoIds[this.logoIndex]));
            } else {
                this.logo = drawableToBitmap(ContextCompat.getDrawable(this.context, this.logoIds[this.logoIndex]));
            }
        }
    }

    /**
     * Rasterizes at intrinsic size, then builds a filtered copy scaled by 0.7, so a 100x100 logo
     * becomes 70x70.
     */
    private static Bitmap scaleLogo(Drawable drawable) {
    	Bitmap bitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        matrix.postScale(0.7f, 0.7f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The drawable must report a positive intrinsic size for createBitmap. An opacity of -1 is
     * PixelFormat.OPAQUE and gets the alpha-less RGB_565 config; any other value gets ARGB_8888.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
    	Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Loads the unscaled bitmap whatever the shape. An index at or past the array end keeps the
     * previous logo, but the index is still stored and the drawable still redraws.
     */
    public final void setLogoIndex(int i) {
        this.logoIndex = i;
        if (this.logoIndex < this.logoIds.length) {
            this.logo = drawableToBitmap(ContextCompat.getDrawable(this.context, this.logoIds[this.logoIndex]));
        }
        invalidateSelf();
    }

    public final void setShapeAndColor(int i, int i2) {
        this.shape = i;
        this.color = i2;
        invalidateSelf();
    }

    /**
     * Same as setLogoIndex, but stores the 70% scaled bitmap that shape 4 uses for indices 2 to 5.
     */
    public final void setScaledLogoIndex(int i) {
        this.logoIndex = i;
        if (this.logoIndex < this.logoIds.length) {
            this.logo = scaleLogo(ContextCompat.getDrawable(this.context, this.logoIds[this.logoIndex]));
        }
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Shape 2 switches the shared paint to an 8px stroke, so each draw resets it to fill
        // first.
        this.fillPaint.setStrokeWidth(0.0f);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.color);
        Path path;
        RectF rectF;
        switch (this.shape) {
            case 0:
                // Corner radius of 10px, with the horizontal margin on each side.
                canvas.drawRoundRect(new RectF(this.margin, 0.0f, ((float) width) - this.margin, (float) height), 10.0f, 10.0f, this.fillPaint);
                return;
            case 1:
                path = new Path();
                // Integer division: an odd height of 51 gives a radius of 25.
                float f = (float) (height / 2);
                // Left half-circle sweeping from the bottom (90 degrees) through the left to the
                // top. A line then runs along the top edge to the right half-circle, which sweeps
                // back down; drawPath closes the bottom edge.
                path.arcTo(new RectF(this.margin, 0.0f, ((float) height) + this.margin, (float) height), -270.0f, 180.0f);
                path.lineTo(((((float) width) - f) - this.margin), 0.0f);
                path.arcTo(new RectF((((float) width) - ((float) height)) - this.margin, 0.0f, ((float) width) - this.margin, (float) height), -90.0f, 180.0f);
                path.lineTo(this.margin + f, (float) height);
                canvas.drawPath(path, this.fillPaint);
                return;
            case 2:
                this.fillPaint.setStrokeWidth(8f);
                this.fillPaint.setStyle(Paint.Style.STROKE);
                this.scratchRect.left = bounds.left;
                this.scratchRect.right = bounds.right;
                this.scratchRect.top = bounds.top;
                this.scratchRect.bottom = bounds.bottom;
                // Copies the absolute bounds rather than 0-based coordinates and insets only left
                // and right; the 8px stroke is centred on the rectangle's edges.
                this.scratchRect.left = (int) (((float) this.scratchRect.left) + this.margin);
                this.scratchRect.right = (int) (((float) this.scratchRect.right) - this.margin);
                canvas.drawRect(this.scratchRect, this.fillPaint);
                return;
            case 3:
                float f2 = (float) (height / 2);
                // Strip from the left edge to the centre of the left half-disc, drawn in the fill
                // colour at shadowAlpha.
                rectF = new RectF(0.0f, 0.0f, f2 + ((float) this.logoInset), (float) height);
                this.shadowPaint.setColor(this.color);
                this.shadowPaint.setAlpha(this.shadowAlpha);
                canvas.drawRect(rectF, this.shadowPaint);
                // With useCenter false, a filled 180-degree arc fills the half-disc between chord
                // and curve. Left cap, middle rect and right cap together form a pill starting at
                // logoInset.
                canvas.drawArc(new RectF((float) this.logoInset, 0.0f, (float) (this.logoInset + height), (float) height), -270.0f, 180.0f, false, this.fillPaint);
                canvas.drawRect(new RectF(((float) this.logoInset) + f2, 0.0f, ((float) width) - f2, (float) height), this.fillPaint);
                canvas.drawArc(new RectF((float) (width - height), 0.0f, (float) width, (float) height), -90.0f, 180.0f, false, this.fillPaint);
                if (this.logo != null) {
                    // Centres the logo in the area right of logoInset: width 300, logoInset 30 and
                    // a 40px-wide logo leave 230 free, so x = 30 + 115 = 145.
                    int i = ((width - this.logoInset) - 0) - this.logo.getWidth();
                    canvas.drawBitmap(this.logo, (float) (this.logoInset + (i / 2)), (float) (((height - 0) - this.logo.getHeight()) / 2), null);
                    return;
                }
                return;
            case 4:
                float f3 = (float) (height / 2);
                // The strip reaches the circle's centre, so the left half of the disc sits over
                // it.
                rectF = new RectF(0.0f, 0.0f, f3 + ((float) this.circleOffset), (float) height);
                this.shadowPaint.setColor(this.color);
                this.shadowPaint.setAlpha(this.shadowAlpha);
                canvas.drawRect(rectF, this.shadowPaint);
                canvas.drawCircle(((float) this.circleOffset) + f3, f3, f3, this.fillPaint);
                if (this.logo != null) {
                    // The logo is centred in the height-sized square that holds the circle: height
                    // 100 and a 70px logo give x = 15 + circleOffset and y = 15.
                    int i2 = height - 0;
                    canvas.drawBitmap(this.logo, (float) (((i2 - this.logo.getWidth()) / 2) + this.circleOffset), (float) ((i2 - this.logo.getHeight()) / 2), null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void setAlpha(int alpha) {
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
}

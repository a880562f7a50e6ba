/*
 * A progress ring view. It draws a light full circle, a colored arc drawn clockwise from the top
 * through sweepAngle degrees, and that angle as a percentage in the center. A ValueAnimator drives
 * the angle: animateTo sets the values to run, and startAnimation times and starts them, so
 * animateTo must come first. onSizeChanged computes the arc bounds and center that onDraw reads,
 * so it has to run before the first draw.
 */
package com.s9.customwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class ClearAdCircle extends View
{

    public ClearAdCircle(Context context)
    {
        super(context);
        sweepAngle = 0.0F;
        lastSweepAngle = 0.0F;
        targetSweepAngle = 0.0F;
        strokeWidth = 20F;
        textHalfWidth = 0.0F;
        textSize = 70F;
        textColor = 0xff757575;
        textSizePx = 20;
        ringGap = 0.0F;
        outerRadius = 0.0F;
        innerRadius = 0.0F;
        margin = 0.0F;
        textBounds = new Rect();
        initialize();
    }

    public ClearAdCircle(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        sweepAngle = 0.0F;
        lastSweepAngle = 0.0F;
        targetSweepAngle = 0.0F;
        strokeWidth = 20F;
        textHalfWidth = 0.0F;
        textSize = 70F;
        textColor = 0xff757575;
        textSizePx = 20;
        ringGap = 0.0F;
        outerRadius = 0.0F;
        innerRadius = 0.0F;
        margin = 0.0F;
        textBounds = new Rect();
        initialize();
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, com.s9.launcher.R.styleable.ClearAdCircle);
        // The percentage text size comes from the first attribute of the ClearAdCircle styleable,
        // defaulting to 25 px when absent; the plain constructor keeps 20.
        textSizePx = typedarray.getDimensionPixelSize(0, 25);
        typedarray.recycle();
    }

    private void initialize()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
        margin = getResources().getDimension(R.dimen.clear_circle_margin);
        // onDraw later sets textSizePx on the paint, so this size only holds until the first draw.
        textSize = getResources().getDimension(R.dimen.clear_textSize) * 3F;
        paint.setTextSize(textSize);
        textSize /= 4F;
        // The animator starts as 0 to 270 degrees until animateTo replaces its values.
        animator = ValueAnimator.ofFloat(new float[] {
            0.0F, 270F
        });
        animator.addUpdateListener(new AdCircleAnimatorListener(this));
        animator.setInterpolator(new LinearInterpolator());
    }

    public final void startAnimation()
    {
        animator.cancel();
        // Duration scales at 2000 ms per full turn of the target angle: 270 degrees gives 2000 ×
        // 270 / 360 = 1500 ms. The target is truncated to whole degrees, and it stays 0, giving 0
        // ms, until animateTo sets it.
        long l = Math.abs((2000L * (long)targetSweepAngle) / 360L);
        animator.setDuration(l);
        animator.start();
    }

    public final void animateTo(float f)
    {
        lastSweepAngle = sweepAngle;
        targetSweepAngle = f;
        // The animation runs from the current angle down to 0 and then up to the target, so the
        // ring empties before it refills.
        animator.setFloatValues(new float[] {
            lastSweepAngle, 0.0F, targetSweepAngle
        });
    }

    public final void setTextColor(int i)
    {
        textColor = i;
    }

    public final void setSweepAngle(float f)
    {
        // The invalidate call schedules a redraw, so the new angle appears on the next onDraw.
        sweepAngle = f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        paint.setColor(0xfff1f1f1);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90F, 360F, false, paint);
        // Angles of 180 or more use 0xffffe373 and smaller ones use 0xff80ed56. The 280 branch
        // sets the same color as the 180 branch.
        if (sweepAngle >= 280F)
        {
            paint.setColor(0xffffe373);
        } else
        if (sweepAngle >= 180F)
        {
            paint.setColor(0xffffe373);
        } else
        {
            paint.setColor(0xff80ed56);
        }
        canvas.drawArc(arcBounds, -90F, sweepAngle, false, paint);
        paint.setColor(textColor);
        paint.setStrokeWidth(0.0F);
        paint.setTextSize(textSizePx);
        // sweep angle in degrees shown as a percentage of the full circle
        String s = (int)sweepAngle * 10 / 36 + "%";
        textHalfWidth = paint.measureText(s) / 2.0F;
        // The bounds cover every character except the last one, the percent sign. Half of their
        // height puts the text's vertical middle on centerY.
        paint.getTextBounds(s, 0, s.length() - 1, textBounds);
        canvas.drawText(s, centerX - textHalfWidth, centerY + (float)(textBounds.height() / 2), paint);
    }

    @Override
    protected void onSizeChanged(int i, int j, int k, int l)
    {
        radius = Math.min(i / 2, j / 2) - getPaddingLeft() - margin;
        outerRadius = radius;
        innerRadius = outerRadius - ringGap - strokeWidth;
        // The center comes from the measured size, not from the new width and height passed in.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Each side is inset by padding, margin, half the ring gap (which stays 0 in this class)
        // and half the stroke, because a stroke is centered on its path. For example, width 400,
        // no padding, margin 10 and stroke 20 give left 20 and right 380.
        arcBounds = new RectF(getPaddingLeft() + margin + ringGap / 2.0F + strokeWidth / 2.0F, getPaddingTop() + margin + ringGap / 2.0F + strokeWidth / 2.0F, (float)i - getPaddingRight() - margin - ringGap / 2.0F - strokeWidth / 2.0F, (float)j - getPaddingBottom() - margin - ringGap / 2.0F - strokeWidth / 2.0F);
        super.onSizeChanged(i, j, k, l);
    }

    /**
     * The angle currently drawn, in degrees; 360 fills the ring and shows 100%.
     */
    private float sweepAngle;
    /**
     * The angle when animateTo was last called, used as the first animator value.
     */
    private float lastSweepAngle;
    float targetSweepAngle;
    ValueAnimator animator;
    private float strokeWidth;
    private float textHalfWidth;
    private float textSize;
    private float centerX;
    private float centerY;
    private int textColor;
    private int textSizePx;
    private Paint paint;
    private RectF arcBounds;
    private float ringGap;
    private float outerRadius;
    private float innerRadius;
    private float margin;
    private float radius;
    Rect textBounds;
}

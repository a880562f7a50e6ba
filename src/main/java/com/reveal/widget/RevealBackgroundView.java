package com.reveal.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that paints a rounded background in a fill colour and can reveal itself: a circle
 * grows from a point until it covers the view, and only what lies inside the circle is drawn.
 */
public class RevealBackgroundView extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path clip = new Path();
    private float cornerRadius;
    private int duration = 300;
    private float centerX;
    private float centerY;
    /** Radius of the revealed circle; negative means the whole view shows. */
    private float revealRadius = -1.0F;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundRoundCorner(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows the view whole, as at the end of a reveal. */
    public void setToFinishedFrame() {
        revealRadius = -1.0F;
        invalidate();
    }

    /**
     * Reveals a width x height area from location: the circle starts at startRadius (clamped to 0)
     * and ends at the distance to the farthest corner.
     */
    public Animator startFromLocationWithWH(int[] location, int startRadius, int width, int height) {
        centerX = location[0];
        centerY = location[1];
        float dx = Math.max(centerX, width - centerX);
        float dy = Math.max(centerY, height - centerY);
        float endRadius = (float) Math.sqrt(dx * dx + dy * dy);
        ValueAnimator animator = ValueAnimator.ofFloat(Math.max(0, startRadius), endRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                revealRadius = animation.getAnimatedFraction() >= 1.0F ? -1.0F : (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        revealRadius = Math.max(0, startRadius);
        return animator;
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        if (revealRadius >= 0.0F) {
            clip.reset();
            clip.addCircle(centerX, centerY, revealRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}

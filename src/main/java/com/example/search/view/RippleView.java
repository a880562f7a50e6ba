/*
 * A FrameLayout that draws a spreading circle over its children after a click. onTouchEvent
 * remembers where the finger went down, performClick starts the animation from that point, and
 * dispatchDraw paints the circle above the children while it grows. When the animation ends the
 * circle is cleared and the listener, if one is set, receives the view. A click while a ripple
 * runs does not start another.
 */
package com.example.search.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that answers a tap with a circle spreading from the touch point; when the circle has
 * filled the view its OnRippleCompleteListener is told.
 */
public class RippleView extends FrameLayout {
    /**
     * Length of the ripple in milliseconds.
     */
    private static final int DURATION = 250;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mListener;
    private float mX;
    private float mY;
    private float mRadius;
    private boolean mRippling;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own drawing by default; this keeps the circle drawn after
        // invalidate().
        setWillNotDraw(false);
        setClickable(true);
        // The default ripple is white at alpha 0x44, about a quarter opaque.
        mPaint.setColor(Color.argb(0x44, 0xff, 0xff, 0xff));
    }

    public final void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    public final void setRippleColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down position counts; later moves do not shift the ripple's centre.
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Started after the click listeners have run, so they still run even when a ripple is
        // already going.
        startRipple();
        return handled;
    }

    /** Spreads the ripple from the last touch point, then tells the listener. */
    final void startRipple() {
        // Ignores clicks while a ripple runs, so the listener is told once per ripple.
        if (mRippling) {
            return;
        }
        mRippling = true;
        // Distance to the farthest corner, so the circle covers the whole view: a tap at (20, 30)
        // in a 200 by 100 view gives hypot(180, 70), about 193.
        float end = (float) Math.hypot(Math.max(mX, getWidth() - mX), Math.max(mY, getHeight() - mY));
        // At least 1, so a zero-size view still animates towards a positive radius.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, Math.max(end, 1f));
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Cleared before the listener runs, so a listener that clicks again can start a
                // new ripple.
                mRippling = false;
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete(RippleView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRippling) {
            // Drawn after the children so the circle lies over them.
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}

/*
 * Draws a single anti-aliased ring whose color and stroke width come from styled attributes,
 * defaulting to red and 5 pixels.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class SearchRingView extends View {
    private int color;
    private float strokeWidth;

    private Paint paint = new Paint();
    public SearchRingView(Context context) {
        this(context, null);
    }

    public SearchRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indexes 2 and 4 of the styleable array are read, and the array is recycled
        // after use as TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrIdsGroup66);
        color = a.getColor(2, Color.RED);
        strokeWidth = a.getDimension(4, 5);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle is centered at half the width on both axes, so it assumes a square view.
        // Subtracting half the stroke keeps the stroke inside: width 100 and stroke 4 give center
        // 50 and radius 48, spanning 0 to 100.
        int centerX = getWidth() / 2;
        int radius = (int) (centerX - strokeWidth / 2);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerX, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

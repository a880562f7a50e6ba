/*
 * Hosts a FreeStyleLayout's item views and positions them. setLayout or reloadChildren fetches one
 * view per index from the layout. onMeasure gives this view its full allotted size and sizes
 * children from their own layout params. onLayout maps each layout point, given in screen-width
 * pixel units, onto a centred square sized by the shorter side and sizeRatio, and centres each
 * child on its point. setSizeRatio should be called before layout; at the default 0 every child
 * collapses onto the view's centre.
 */
package com.s9.customwidget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShapeView extends ViewGroup {

    /**
     * Holds children in layout index order, so index i in onLayout matches getPosition(i).
     */
    private List<View> childViews;

    private float sizeRatio;

    private int viewWidth;

    /**
     * The device width in pixels, the unit in which layouts express positions.
     */
    private float screenWidth;

    private float unitSize;

    private FreeStyleLayout layout;

    public ShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        childViews = new ArrayList<View>();
        readScreenWidth();
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        childViews = new ArrayList<View>();
        readScreenWidth();
    }

    public ShapeView(Context context) {
        super(context);
        childViews = new ArrayList<View>();
        readScreenWidth();
    }

    private void readScreenWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    /**
     * Rebuilds every child from the current layout. Setting a new item count, apps or mode on the
     * layout only shows after this is called.
     */
    public final void reloadChildren() {
        childViews.clear();
        removeAllViews();
        if (layout != null) {
            for (int i = 0; i < layout.getItemCount(); i++) {
                View child = layout.getItemView(i);
                childViews.add(child);
                addView(child);
            }
            invalidate();
        }
    }

    public final void setSizeRatio(float ratio) {
        sizeRatio = ratio;
    }

    public final void setLayout(FreeStyleLayout layout) {
        this.layout = layout;
        reloadChildren();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        viewWidth = getWidth();
        int baseSize = 0;
        if (getHeight() < viewWidth) {
            baseSize = getHeight();
        } else {
            baseSize = viewWidth;
        }
        // Scales layout units to view pixels. For example, a 500x400 view on a 1000-pixel screen
        // with ratio 1 gives baseSize 400 and unitSize 0.4.
        unitSize = baseSize / screenWidth * sizeRatio;
        if (layout != null) {
            for (int i = 0; i < childViews.size(); i++) {
                View v = childViews.get(i);
                int width = v.getMeasuredWidth();
                int height = v.getMeasuredHeight();
                if (layout != null) {
                    final LayoutPoint pos = layout.getPosition(i);
                    // The side of the centred square that the shape occupies. In the example,
                    // min(500, 400) = 400, giving offsets of 50 horizontally and 0 vertically.
                    float size = (int) Math.min(getWidth() * sizeRatio, getHeight()
                            * sizeRatio);
                    // positions are item centers, offset so the shape is centered in the view
                    pos.left = (int) (pos.left * unitSize)
                            + (int) ((getWidth() - size) / 2);
                    pos.top = (int) (pos.top * unitSize)
                            + (int) ((getHeight() - size) / 2);
                    // Continuing the example, the circle point (500, 100) maps to (250, 40). Half
                    // the child's measured size is then subtracted so the child is centred on that
                    // point.
                    pos.left -= width / 2;
                    pos.top -= height / 2;
                    v.layout(pos.left, pos.top, pos.left + width, pos.top
                            + height);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Passing 0 specs lets each child take its fixed layout-param width, or its wrapped size
        // where it wraps content.
        measureChildren(0, 0);
        setMeasuredDimension(width, height);
    }

}

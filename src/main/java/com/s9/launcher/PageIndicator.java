package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.s9.launcher.allapps.CaretDrawable;

/** A row of dots, one per page; the current page's dot is fully opaque, the others faded. */
public class PageIndicator extends LinearLayout {
    private static final float INACTIVE_ALPHA = 0.4f;
    private int mActiveMarkerIndex = -1;
    private CaretDrawable mCaret;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public final void addMarker(int index, PageIndicatorMarker marker) {
        index = Math.max(0, Math.min(index, getChildCount()));
        ImageView dot = new ImageView(getContext());
        dot.setImageResource(marker.drawableRes);
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        dot.setPadding(pad, pad, pad, pad);
        dot.setAlpha(INACTIVE_ALPHA);
        addView(dot, index);
        if (mActiveMarkerIndex >= 0) {
            setActiveMarker(mActiveMarkerIndex);
        }
    }

    public final void removeMarker(int index) {
        if (index >= 0 && index < getChildCount()) {
            removeViewAt(index);
        }
    }

    public final void removeAllMarkers() {
        removeAllViews();
    }

    public final int getMarkerCount() {
        return getChildCount();
    }

    public final int getActiveMarkerIndex() {
        return mActiveMarkerIndex;
    }

    public final void setActiveMarker(int index) {
        mActiveMarkerIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == index ? 1f : INACTIVE_ALPHA);
        }
    }

    /** The caret over the dots that points up to the drawer and turns as it is pulled. */
    public final CaretDrawable getCaretDrawable() {
        if (mCaret == null && getContext() instanceof Launcher) {
            mCaret = new CaretDrawable((Launcher) getContext());
        }
        return mCaret;
    }

    /** While the drawer is dragged open the dots fade out. */
    public final void onDragging() {
        setAlpha(0.5f);
    }
}

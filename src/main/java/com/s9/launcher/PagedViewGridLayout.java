package com.s9.launcher;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/**
 * A page of widget previews: a grid of cellCountX by cellCountY cells. A one-shot listener runs
 * after the next layout, when the cells have their final size.
 */
public class PagedViewGridLayout extends GridLayout implements PageLayout {
    private final int cellCountX;
    private final int cellCountY;
    private Runnable onLayoutListener;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context, null, 0);
        this.cellCountX = cellCountX;
        this.cellCountY = cellCountY;
        setColumnCount(cellCountX);
    }

    public final int getCellCountX() {
        return cellCountX;
    }

    public final int getCellCountY() {
        return cellCountY;
    }

    public final void setOnLayoutListener(Runnable listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            Runnable listener = onLayoutListener;
            onLayoutListener = null;
            post(listener);
        }
    }

    /** Removes the previews; the page is filled again when next synced. */
    public final void resetLayout() {
        removeAllViewsOnPage();
    }

    public final void removeAllViewsOnPage() {
        removeAllViews();
        onLayoutListener = null;
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /** Drops the view that stood in for a widget being placed; the previews stay. */
    public final void setPendingItem(View pending) {
        if (pending != null && pending.getParent() == this) {
            removeView(pending);
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}

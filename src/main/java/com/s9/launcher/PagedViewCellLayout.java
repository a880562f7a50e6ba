/*
 * Lays out a page's children in a grid of countX by countY equal cells. Each measure pass splits
 * the given size minus padding into those cells and measures every child at exactly that size.
 * Layout then fills the cells row by row in child order. The getters report the cell size from the
 * last measure, which is zero before the first one.
 */
package com.s9.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of app icons laid out in countX by countY equal cells, row by row in child order. Also
 * used unfilled, to measure how large the cells of a page come out.
 */
public class PagedViewCellLayout extends ViewGroup implements PageLayout {
    private int countX = 4;
    private int countY = 4;
    private int cellWidth;
    private int cellHeight;

    public PagedViewCellLayout(Context context) {
        super(context);
    }

    public final void setGridSize(int x, int y) {
        // Clamping to at least 1 keeps the divisions in onMeasure and the modulo in onLayout from
        // dividing by zero.
        countX = Math.max(1, x);
        countY = Math.max(1, y);
        requestLayout();
    }

    public final int getCellCountX() {
        return countX;
    }

    public final int getCellCountY() {
        return countY;
    }

    public final int getCellWidth() {
        return cellWidth;
    }

    public final int getCellHeight() {
        return cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With a width of 400, padding of 20 on each side and countX 4, each cell is 360 / 4 = 90
        // wide. Any remainder of the integer division is left unused at the right.
        cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / countX;
        cellHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom()) / countY;
        int childWidth = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child 5 in a 4-wide grid lands in column 1, row 1. Children past countX * countY
            // fall into rows below the grid.
            int left = getPaddingLeft() + (i % countX) * cellWidth;
            int top = getPaddingTop() + (i / countX) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}

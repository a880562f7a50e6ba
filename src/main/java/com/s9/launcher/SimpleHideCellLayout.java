/*
 * Shows one page of the app grid, laying out up to columns × rows icons in fixed-size cells. The
 * constructor picks the grid size and the gaps once, from the screen diagonal, the orientation and
 * the wide-layout flag. loadPage fills the page from parentView.filteredApps, creating an
 * IconTextView per app whose clicks and touches go to the parent view, and gives each icon a
 * column and row from its index within the page. onMeasure turns those cells into pixel positions
 * stored in each child's params, and onLayout places the children there, shifted so the grid is
 * centred horizontally.
 */
package com.s9.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.s9.launcher.db.AppFontUtil;

import java.util.ArrayList;

final class SimpleHideCellLayout extends ViewGroup implements PageLayout {
    private int cellHeight;
    private int cellWidth;
    private int columns;
    private int horizontalGap;
    private SimpleHideAppsView parentView;
    private int rows;
    private int verticalGap;

    /**
     * Grid size and gaps are fixed here, so a new orientation or screen size only takes effect on
     * a newly built page.
     */
    public SimpleHideCellLayout(Context context, SimpleHideAppsView simpleHideAppsView) {
        super(context);
        boolean isLandscape = true;
        int smallScreen = 0;
        this.parentView = simpleHideAppsView;
        Resources resources = context.getResources();
        boolean isLargeLayout = resources.getBoolean(R.bool.is_wide_layout);
        if (isLargeLayout) {
            this.cellWidth = resources.getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.apps_select_cell_width_large);
            this.cellHeight = resources.getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.apps_select_cell_height_large);
        } else {
            this.cellWidth = resources.getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.apps_select_cell_width);
            this.cellHeight = resources.getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.apps_select_cell_height);
        }
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (getResources().getConfiguration().orientation != 2) {
            isLandscape = false;
        }
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // Screen diagonal in inches picks the grid size
        if (((float) Math.sqrt((double) ((height * height) + (width * width)))) / ((float) densityDpi) >= 4.1f) {
            this.columns = 4;
            this.rows = isLandscape ? 3 : 4;
        } else {
            // Smaller screens get 3 × 3 in portrait or 4 × 2 in landscape, and the flag stops the
            // landscape title space from being reserved below.
            this.columns = isLandscape ? 4 : 3;
            this.rows = isLandscape ? 2 : 3;
            smallScreen = 1;
        }
        if (!isLargeLayout) {
            Point point = new Point();
            Display defaultDisplay2 = ((Activity) context).getWindowManager().getDefaultDisplay();
            // getRealSize is missing on older platform levels; the resulting Error is caught and
            // getSize is used instead.
            try {
                defaultDisplay2.getRealSize(point);
            } catch (Error e) {
                defaultDisplay2.getSize(point);
            }
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            defaultDisplay2.getMetrics(displayMetrics2);
            // Gaps are based on the shorter screen side, so the same value applies in both
            // orientations.
            int min = Math.min(point.x, point.y);
            // Only a landscape, non-small screen subtracts twice the title height before computing
            // the vertical gap.
            int dimensionPixelSize = isLandscape && smallScreen == 0 ? resources.getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.hide_app_title_height) * 2 : 0;
            // Leftover width is split into columns + 3 parts; for example, a 1080 px side, 4
            // columns and 200 px cells give (1080 − 800) / 7 = 40 px.
            this.horizontalGap = (min - (this.columns * this.cellWidth)) / (this.columns + 3);
            this.verticalGap = ((min - dimensionPixelSize) - (this.columns * this.cellWidth)) / (this.columns + 3);
            // The early return skips the wide-layout gap values below.
            return;
        }
        // In wide layout the gap comes from a fixed resource: the vertical gap equals it and the
        // horizontal gap is doubled.
        this.horizontalGap = resources.getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.hide_apps_select_icon_gap);
        this.verticalGap = this.horizontalGap;
        this.horizontalGap *= 2;
    }

    @Override
    public final void removeAllIcons() {
        removeAllViewsInLayout();
    }

    @Override
    public final int getPageIndex() {
        // Reports 0 whatever page this layout shows.
        return 0;
    }

    @Override
    protected final boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // When this returns false, ViewGroup.addView converts the params through
        // generateLayoutParams, so every child ends up with the cell params type that onMeasure
        // casts to.
        return layoutParams instanceof SimpleHideCellLayout$LayoutParams;
    }

    @Override
    public final android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new SimpleHideCellLayout$LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected final android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        return new SimpleHideCellLayout$LayoutParams(layoutParams);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Grid width is columns cells plus columns − 1 gaps plus padding; for example, 4 × 200 px
        // cells with 40 px gaps give 920 px, and a measured width of 1080 px gives an offset of 80
        // px.
        int contentWidth = (getPaddingLeft() + getPaddingRight()) + ((this.columns * (this.cellWidth + this.horizontalGap)) - this.horizontalGap);
        int offsetLeft = (getMeasuredWidth() - contentWidth) / 2;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // GONE children take no position.
            if (childAt.getVisibility() != View.GONE) {
                SimpleHideCellLayout$LayoutParams layoutParams = (SimpleHideCellLayout$LayoutParams) childAt.getLayoutParams();
                int childLeft = layoutParams.x + offsetLeft;
                // Only the horizontal position is centred; rows start from the top padding.
                int childTop = layoutParams.y;
                childAt.layout(childLeft, childTop, layoutParams.width + childLeft, layoutParams.height + childTop);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED; without a bound the page cannot size itself.
        if (mode == 0 || mode2 == 0) {
            throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
        }
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST
        if (mode == Integer.MIN_VALUE) {
            // With an AT_MOST width, both measured sizes become the exact grid size and the given
            // limits are ignored; the height spec's mode is not consulted for this.
            size = ((((this.columns - 1) * this.horizontalGap) + (((paddingLeft + paddingRight) + (this.columns * this.cellWidth)) + 0)) + 0) + 0;
            size2 = ((((paddingTop + paddingBottom) + (this.rows * this.cellHeight)) + ((this.rows - 1) * this.verticalGap)) + 0) + 0;
        }
        int childCount = getChildCount();
        // mode2 is reused as the loop index once its value is no longer needed.
        for (mode2 = 0; mode2 < childCount; mode2++) {
            View childAt = getChildAt(mode2);
            SimpleHideCellLayout$LayoutParams layoutParams = (SimpleHideCellLayout$LayoutParams) childAt.getLayoutParams();
            int cellW = this.cellWidth;
            int cellH = this.cellHeight;
            int gapX = this.horizontalGap;
            int gapY = this.verticalGap;
            layoutParams.width = (cellW - layoutParams.leftMargin) - layoutParams.rightMargin;
            layoutParams.height = (cellH - layoutParams.topMargin) - layoutParams.bottomMargin;
            // Example: column 2 with 200 px cells, a 40 px gap, no padding and no margins gives x
            // = 480.
            layoutParams.x = (cellW + gapX) * layoutParams.column + paddingLeft + layoutParams.leftMargin;
            layoutParams.y = (cellH + gapY) * layoutParams.row + paddingTop + layoutParams.topMargin;
            // Every child is exactly one cell minus its margins.
            childAt.measure(MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(size, size2);
    }

    @Override
    public final void requestChildFocus(View view, View view2) {
        super.requestChildFocus(view, view2);
        if (view != null) {
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            requestRectangleOnScreen(rect);
        }
    }

    public final void loadPage(int page) {
        int cellIndex;
        // Removes the previous icons without requesting a layout pass; the invalidate at the end
        // triggers the redraw.
        removeAllViewsInLayout();
        int perPage = this.columns * this.rows;
        // Example: a 4 × 4 grid on page 2 covers indices 32 to 47, cut short by min when the list
        // is smaller.
        int start = page * perPage;
        ArrayList arrayList = this.parentView.filteredApps;
        // If the list is null, the activity's refresh is asked to rebuild it and the list is then
        // read again from the parent.
        if (arrayList == null) {
            new StringBuilder("apps: ").append(arrayList);
            ((HideAppsShowActivity) this.parentView.context).refresh();
            arrayList = this.parentView.filteredApps;
        }
        int min = Math.min(perPage + start, arrayList.size());
        int i = start;
        while (i < min) {
            AppInfo appInfo = (AppInfo) arrayList.get(i);
            IconTextView iconTextView = new IconTextView(getContext());
            Bitmap bitmap = appInfo.iconBitmap;
            iconTextView.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap), null, null);
            // Labels are set only outside the wide layout, which shows icons alone.
            if (!getResources().getBoolean(R.bool.is_wide_layout)) {
                CharSequence charSequence = appInfo.title;
                iconTextView.setText(charSequence);
                if (charSequence != null) {
                    iconTextView.setTextColor(getResources().getColor(android.R.color.white));
                    Typeface typeface = AppFontUtil.getTypeface(getContext());
                    if (typeface != null) {
                        iconTextView.setTypeface(typeface, AppFontUtil.getTypefaceStyle(getContext()));
                    }
                }
            }
            iconTextView.setOnClickListener(this.parentView);
            iconTextView.setOnTouchListener(this.parentView);
            iconTextView.setTag(appInfo);
            cellIndex = i - start;
            // Example: with 4 columns, cell index 6 maps to column 2, row 1.
            SimpleHideCellLayout$LayoutParams layoutParams = new SimpleHideCellLayout$LayoutParams(cellIndex % this.columns, cellIndex / this.columns);
            // The loop never goes past perPage items, so each index falls inside the grid and this
            // check drops nothing in practice.
            if (layoutParams.column >= 0 && layoutParams.column <= this.columns - 1 && layoutParams.row >= 0 && layoutParams.row <= this.rows - 1) {
                addView(iconTextView, layoutParams);
            }
            i++;
        }
        invalidate();
    }
}

/*
 * One page of the app picker, a fixed grid of checkable app icons. populatePage creates icons for
 * its slice of the owning SimpleAllAppsView's appList. onMeasure sizes every child to a cell and
 * stores its pixel origin in its layout params, and onLayout places children at those origins,
 * centered horizontally. Layout therefore depends on a preceding measure pass.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.List;
import java.util.Set;

final class SimpleCellLayout extends ViewGroup implements PageLayout {
	private int cellWidth;
	private int cellHeight;
	private SimpleAllAppsView allAppsView;
	private int verticalGap;
	private int horizontalGap;
	private int columns;
	private int rows;

	public SimpleCellLayout(Context context, SimpleAllAppsView allAppsView) {
		super(context);
		this.allAppsView = allAppsView;
		Resources res = context.getResources();
		cellWidth = res.getDimensionPixelSize(R.dimen.apps_select_cell_width);
		cellHeight = res.getDimensionPixelSize(R.dimen.apps_select_cell_height);
		verticalGap = res.getDimensionPixelSize(R.dimen.apps_select_icon_gap);
		horizontalGap = verticalGap;
		// Same grid rules as SimpleAllAppsView.refreshApps; if they diverge, the pages and
		// pageCount disagree.
		boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		columns = 4;
		rows = 4;
		if (isLandscape) {
			rows = 3;
		}
		if (getResources().getBoolean(R.bool.is_tablet_layout)) {
			columns = 7;
			rows = 4;
		}
	}

	@Override
	public final void clearChildren() {
		// clearChildren and countChildren back the PageLayout interface.
		removeAllViewsInLayout();
	}

	public final void populatePage(int index) {
		removeAllViewsInLayout();

		// The page index times cells per page gives the slice: with 4 by 4, page 2 covers apps 32
		// to 47, clipped to the list size.
		int startIndex = (index * rows * columns);
		List<AppInfo> apps = allAppsView.appList;
		Set<ComponentName> selectedComponents = allAppsView.selectedComponents;
		int endIndex = Math.min(startIndex + rows * columns, apps.size());
		for (int i = startIndex; i < endIndex; i++) {
			AppInfo info = apps.get(i);
			CheckableFolderView favorite = new CheckableFolderView(getContext());
			Bitmap satibmp = info.iconBitmap;
			favorite.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(satibmp),
						null, null);
			favorite.setText(info.title);
			// The owning view handles clicks and reads the AppInfo tag to toggle selection.
			favorite.setOnClickListener(allAppsView);
			favorite.setChecked(selectedComponents.contains(info.componentName));
			favorite.setTag(info);
			// Fills row by row: j = 5 with 4 columns lands at column 1, row 1.
			int j = i - startIndex;
			int x = j % columns;
			int y = j / columns;
			SimpleCellLayout$LayoutParams lp = new SimpleCellLayout$LayoutParams(x, y);
			// Only positions inside the grid are added.
			if (lp.column >= 0 && lp.column <= columns - 1 && lp.row >= 0 && lp.row <= rows - 1) {
				addView(favorite, lp);
			}

		}
	}

	@Override
	public final int countChildren() {
		return super.getChildCount();
	}

	@Override
	protected final boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof SimpleCellLayout$LayoutParams;
	}

	@Override
	public final android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new SimpleCellLayout$LayoutParams(getContext(), attrs);
	}

	@Override
	protected final android.view.ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		return new SimpleCellLayout$LayoutParams(p);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int cellWidthAndGap = cellWidth + horizontalGap;

		// Grid width including padding, the same total onMeasure reports in AT_MOST mode. If the
		// measured width is 400 and the grid needs 382, children shift right by 9; the vertical
		// position is not centered.
		int totalWidth = left + right + columns * cellWidthAndGap - horizontalGap;

		int deltaX = (getMeasuredWidth() - totalWidth) / 2;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				SimpleCellLayout$LayoutParams lp = (SimpleCellLayout$LayoutParams) child.getLayoutParams();
				int childLeft = lp.pixelX + deltaX;
				int childTop = lp.pixelY;
				child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
			}
		}

	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The grid needs a bounded size on both axes.
		if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
		}
		final int cellWidth = this.cellWidth;
		final int cellHeight = this.cellHeight;
		final int horizontalGap = this.horizontalGap;
		final int verticalGap = this.verticalGap;

		int newWidth = widthSize;
		int newHeight = heightSize;
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int top = getPaddingTop();
		int bottom = getPaddingBottom();

		int widthMeasureSize = MeasureSpec.EXACTLY;
		int heightMeasureSize = MeasureSpec.EXACTLY;

		// Beyond the UNSPECIFIED check, only the width mode matters. Under AT_MOST both sizes
		// shrink to the grid, e.g. 16 + 16 padding, 4 cells of 80 and 3 gaps of 10 give 382;
		// otherwise the spec sizes are used for both.
		if (widthMode == MeasureSpec.AT_MOST) {
			newWidth = left + right + columns * cellWidth + (columns - 1) * horizontalGap;
			newHeight = top + bottom + rows * cellHeight + (rows - 1) * verticalGap;
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			SimpleCellLayout$LayoutParams lp = (SimpleCellLayout$LayoutParams) child.getLayoutParams();

			// Each child fills its cell minus margins. Its origin is the padding plus the whole
			// cells and gaps before it: column 2 with cell 80 and gap 10 starts 180 px past the
			// left padding, plus its left margin.
			lp.width = cellWidth - lp.leftMargin - lp.rightMargin;
			lp.height = cellHeight - lp.topMargin - lp.bottomMargin;
			lp.pixelX = left + (cellWidth + horizontalGap) * lp.column + lp.leftMargin;
			lp.pixelY = top + (cellHeight + verticalGap) * lp.row + lp.topMargin;

			child.measure(MeasureSpec.makeMeasureSpec(lp.width, widthMeasureSize),
					MeasureSpec.makeMeasureSpec(lp.height, heightMeasureSize));
		}
		setMeasuredDimension(newWidth, newHeight);
	}

	@Override
	public final void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		// Asks ancestors to scroll so the focused child's drawing rectangle is on screen.
		if (child != null) {
			Rect r = new Rect();
			child.getDrawingRect(r);
			requestRectangleOnScreen(r);
		}
	}

}

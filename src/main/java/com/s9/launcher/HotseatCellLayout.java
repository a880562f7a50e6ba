/*
 * Single-line dock grid that can shrink or grow by one cell along its axis, splitting the measured
 * space again and animating icons from their old pixel positions to their new ones over 200 ms.
 * The axis is rows when the grid was built in landscape with the resource flag set, and columns
 * otherwise. Both operations replace the occupancy arrays, mark each repositioned child again, and
 * register each animator in mReorderAnimators, keyed by the child's layout params.
 */
package com.s9.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HotseatCellLayout extends CellLayout {

	/**
	 * Set only by the one-argument constructor; the other constructors leave it false.
	 */
	public boolean isTransposed = false;

	/**
	 * Overwritten by each one-argument construction; after that only isTransposed reads them.
	 */
	private static boolean sLandscape;
	private static boolean sHasTransposedFlag;
	
	public HotseatCellLayout(Context context) {
		super(context);
		sLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		sHasTransposedFlag = context.getResources().getBoolean(R.color.notification_icon_bg_color);
		isTransposed = sLandscape && sHasTransposedFlag;
	}

	public HotseatCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotseatCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Removes one cell from the hotseat and animates the following icons into the freed space. */
	public final void compactReorder() {
		// Only the shrinking axis gets a last index; the other stays 0, so the guard below passes
		// for it.
		int lastRow = 0;
		int lastColumn = 0;

		if (isTransposed) {
			lastRow = mCountY - 1;
		} else {
			lastColumn = mCountX - 1;
		}
		
		if (mCountY >= 0 && mCountX >= 0 && lastColumn >= 0 && lastRow >= 0) {
			final ShortcutsAndWidgetsContainer clc = getShortcutsAndWidgets();
			int newCellWidth = 0;
			int newCellHeight = 0;
			if (isTransposed) {
				// The inner size is split over the reduced count, lastRow or lastColumn.
				newCellHeight = DeviceProfile.safeQuotient(getMeasuredHeight()
						- (getPaddingTop() + getPaddingBottom()), lastRow);
			} else {
				newCellWidth = DeviceProfile.safeDivide(getMeasuredWidth()
						- (getPaddingLeft() + getPaddingRight()), lastColumn);
			}

			int oldCountX = 0;
			int oldCountY = 0;
			if (isTransposed) {
				oldCountY = mCountY;
				mCountY = lastRow;
				mCellHeight = newCellHeight;
			} else {
				oldCountX = mCountX;
				mCountX = lastColumn;
				mCellWidth = newCellWidth;
			}
			clc.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
			
			// New empty arrays sized to the new grid; children are marked again one by one in the
			// loop.
			mOccupied = new boolean[mCountX][mCountY];
			mTmpOccupied = new boolean[mCountX][mCountY];

			// lastIndex is the freed cell that the next occupied cell moves into, and stays -1
			// until the first empty cell is seen.
			int lastIndex = -1;
			int newindex = -1;
			// The loop covers the old count, so the cell dropped from the grid is still visited.
			for (int index = 0; index < (isTransposed?oldCountY:oldCountX); index++) {
				View child = null;
				if (isTransposed) {
					child = clc.getChildAtCell(0, index);
				} else {
					child = clc.getChildAtCell(index, 0);
				}
				if (child == null) {
					lastIndex = index;
				} else {
					ItemInfo lp = (ItemInfo) child.getTag();
					if (child.getLayoutParams() instanceof LayoutParams) {
						LayoutParams childInfo = (LayoutParams) child.getLayoutParams();
						int prevCellX = childInfo.x;
						int prevCellY = childInfo.y;
						
						// Once a gap has been seen, the icon takes lastIndex and its own old index
						// becomes the next target. Example: icons at 0, 2 and 3 with cell 1 empty:
						// icon 2 moves to 1 and icon 3 to 2.
						if (lastIndex >= 0) {
							if (isTransposed) {
								newindex = childInfo.cellY;
								childInfo.cellY = lastIndex;
								lp.cellY = lastIndex;
							} else {
								newindex = childInfo.cellX;
								childInfo.cellX = lastIndex;
								lp.cellX = lastIndex;
							}
						} else {
							// Icons before the first gap keep their cell.
							newindex = lastIndex;
						}
						
						// Temporary cells equal the final ones; setup runs with grid locking on
						// and temp coords off, so x and y come from the cell indices.
						childInfo.tmpCellX = childInfo.cellX;
						childInfo.tmpCellY = childInfo.cellY;
						childInfo.isLockedToGrid = true;
						boolean wasResize = childInfo.useTmpCoords;
						childInfo.useTmpCoords = false;
						if (isTransposed) {
							childInfo.setup(mCellWidth, newCellHeight, mWidthGap,
									mHeightGap, false, lastRow);
						} else {
							childInfo.setup(newCellWidth, mCellHeight, mWidthGap,
									mHeightGap, false, lastColumn);
						}
						childInfo.isLockedToGrid = false;
						childInfo.useTmpCoords = wasResize;
						// The new pixel position is read, then the old one is put back so the
						// animator moves the icon from old to new.
						int newX = childInfo.x;
						int newY = childInfo.y;

						childInfo.setX(prevCellX);
						childInfo.setY(prevCellY);
						markCellsAsOccupiedForView(child, mOccupied);
						markCellsAsOccupiedForView(child, mTmpOccupied);

						ValueAnimator va = AnimatorUtils.createValueAnimator(new float[] { 0f, 1f });
						va.setDuration(200);
						va.setInterpolator(new LinearInterpolator());
						mReorderAnimators.put(childInfo, va);

						va.addUpdateListener(new CompactReorderUpdateListener(
								this, childInfo, prevCellX, newX, prevCellY,
								newY, child));
						va.addListener(new ReorderAnimListener(this, childInfo,
								child));
						va.start();
						lastIndex = newindex;
					}
				}
			}
			
		}
	}

	/** Adds a cell to the hotseat at the position closest to the given point. */
	public final void makeRoomAt(float x, float y) {
		
		// Growth stops once either axis reaches 7. A cell is added only when the children plus one
		// fill the new count: 4 columns with 4 icons may grow to 5, with 3 icons they may not.
		if (mCountX < 7 && mCountY < 7) {
			final ShortcutsAndWidgetsContainer clc = getShortcutsAndWidgets();
			int childCount = clc.getChildCount() + 1;
			if (isTransposed) {
				int newTotalRow = mCountY + 1;
				if(newTotalRow > childCount) {
					return;
				}
			} else {
				int newTotalColumn = mCountX + 1;
				if(newTotalColumn > childCount) {
					return;
				}
			}
			
			mTempRectStack.clear();
			int newCellWidth = 0;
			int newCellHeight = 0;
			if (isTransposed) {
				int newTotalRow = mCountY +1;
				newCellHeight = DeviceProfile.safeQuotient(getMeasuredHeight()
						- (getPaddingTop() + getPaddingBottom()), newTotalRow);
			} else {
				int newTotalColumn = mCountX + 1;
				newCellWidth = DeviceProfile.safeDivide(getMeasuredWidth()
						- (getPaddingLeft() + getPaddingRight()), newTotalColumn);
			}
			
			// Picks the new cell whose center is nearest the hover point; ties keep the lower
			// index. Example: 5 columns of 80 px with no gap have centers 40, 120 and so on, so x
			// = 130 picks column 1.
			int[] cellXy = { 0, 0 };
			if (isTransposed) {
				int d = Integer.MAX_VALUE;
				int newTotalRow = mCountY +1;
				for (int row = 0; row < newTotalRow; row++) {
					int cellCenterY = row * (mHeightGap + newCellHeight) + (mHeightGap + newCellHeight) / 2;
					if (Math.abs(y - cellCenterY) < d) {
						d = (int) Math.abs(y - cellCenterY);
						cellXy[1] = row;
					}
				}
			} else {
				int d = Integer.MAX_VALUE;
				int newTotalColumn = mCountX + 1;
				for (int col = 0; col < newTotalColumn; col++) {
					int cellCenterX = col * (mWidthGap + newCellWidth) + (mWidthGap + newCellWidth) / 2;
					if (Math.abs(x - cellCenterX) < d) {
						d = (int) Math.abs(x - cellCenterX);
						cellXy[0] = col;
					}
				}
			}
			
			if (isTransposed) {
				mCountY += 1;
				mCellHeight = newCellHeight;
			} else {
				mCountX += 1;
				mCellWidth = newCellWidth;
			}
			
			clc.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
			
			mOccupied = new boolean[mCountX][mCountY];
			mTmpOccupied = new boolean[mCountX][mCountY];

			for (int i = 0; i < clc.getChildCount(); i++) {
				View child = clc.getChildAt(i);
				if (child.getLayoutParams() instanceof LayoutParams) {
					ItemInfo info = (ItemInfo) child.getTag();
					LayoutParams lp = (LayoutParams) child.getLayoutParams();
					int prevCellX = lp.x;
					int prevCellY = lp.y;
					
					int cellX = lp.cellX;
					int cellY = lp.cellY;
					if (isTransposed) {
						// Icons at or after the chosen index shift one cell along, which leaves
						// that cell free.
						if (cellY >= cellXy[1]) {
							lp.cellY++;
							info.cellY++;
						}
					} else {
						if (cellX >= cellXy[0]) {
							lp.cellX++;
							info.cellX++;
						} 
					}
					
					lp.tmpCellX = lp.cellX;
					lp.tmpCellY = lp.cellY;

					lp.isLockedToGrid = true;
					boolean wasResize = lp.useTmpCoords;
					lp.useTmpCoords = false;
				
					if (isTransposed) {
						lp.setup(mCellWidth, newCellHeight, mWidthGap, mHeightGap, false, mCountY);
					} else {
						lp.setup(newCellWidth, mCellHeight, mWidthGap, mHeightGap, false, mCountX);
					}
				
					lp.useTmpCoords = wasResize;
					lp.isLockedToGrid = false;
					int newX = lp.x;
					int newY = lp.y;

					lp.setX(prevCellX);
					lp.setY(prevCellY);
					ValueAnimator va = AnimatorUtils.createValueAnimator(
							new float[] { 0f, 1f });
					va.setDuration(200);
					va.setInterpolator(new LinearInterpolator());
					mReorderAnimators.put(lp, va);

					va.addUpdateListener(new ReorderUpdateListener(this, lp,
							prevCellX, newX, prevCellY, newY, child));
					va.addListener(new ReorderEndListener(this, lp, child));
					va.start();
					markCellsAsOccupiedForView(child, mOccupied);
					markCellsAsOccupiedForView(child, mTmpOccupied);
				}
			}
		}
	}
}

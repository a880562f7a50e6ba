/*
 * Layout parameters holding a child's grid column and row, plus the pixel origin that
 * SimpleCellLayout.onMeasure computes and onLayout reads.
 */
package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SimpleCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
	public int column;
	public int row;
	int pixelX;
	int pixelY;

	public SimpleCellLayout$LayoutParams() {
		super(-1, -1);
	}

	public SimpleCellLayout$LayoutParams(int column, int row) {
		super(-1, -1);
		this.column = column;
		this.row = row;
	}

	public SimpleCellLayout$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public SimpleCellLayout$LayoutParams(android.view.ViewGroup.LayoutParams source) {
		super(source);
	}

	@Override
	public String toString() {
		// Prints the cell, e.g. "(2, 1)" for column 2, row 1.
		return "(" + column + ", " + row + ")";
	}
}

/*
 * Holds the layout parameters for SimpleHideCellLayout: the grid cell as column and row, plus the
 * pixel position x, y that onMeasure derives from that cell.
 */
package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SimpleHideCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * onMeasure fills x and y and onLayout reads them; both stay 0 until a measure pass.
     */
    int x;
    int y;
    public int column;
    public int row;

    public SimpleHideCellLayout$LayoutParams() {
        // -1 is MATCH_PARENT, but onMeasure overwrites width and height anyway.
        super(-1, -1);
    }

    public SimpleHideCellLayout$LayoutParams(int column, int row) {
        super(-1, -1);
        this.column = column;
        this.row = row;
    }

    public SimpleHideCellLayout$LayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SimpleHideCellLayout$LayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    @Override
    public String toString() {
        return "(" + this.column + ", " + this.row + ")";
    }
}

package com.s9.launcher;

import android.view.View;

/** What sits at the cell a touch went down on: the view (null for an empty cell) and its place. */
public class ItemViewHolder {
    public View cell;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public long screen;
    public long container;

    @Override
    public String toString() {
        return "Cell[view=" + cell + ", x=" + cellX + ", y=" + cellY + "]";
    }
}

package com.s9.launcher;

import android.content.Context;
import android.widget.GridView;

/**
 * The vertically scrolling drawer: one grid of all the tab's apps, filled by an
 * AppsCustomizeAdapter.
 */
public class AppListView extends GridView {
    public AppListView(Context context, int columns) {
        super(context);
        setNumColumns(Math.max(1, columns));
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setSelector(android.R.color.transparent);
        setVerticalScrollBarEnabled(false);
    }

    public void setAdapter(AppsCustomizeAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setListView(this);
    }
}

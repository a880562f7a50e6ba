package com.s9.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * A list whose adapter is split into sections; the label of the section at the top stays pinned
 * over the list's top left corner while its rows scroll by.
 */
public class PinnedHeaderListView extends ListView {
    private TextView header;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public void setPinnedHeaderView(TextView view) {
        header = view;
        requestLayout();
    }

    public TextView getPinnedHeaderView() {
        return header;
    }

    /** Shows the label of the section of the first visible row; hides the header without one. */
    public void configureHeader() {
        if (header == null) {
            return;
        }
        ListAdapter adapter = getAdapter();
        String label = "";
        if (adapter instanceof SectionIndexer && adapter.getCount() > 0) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            int section = indexer.getSectionForPosition(Math.max(0, getFirstVisiblePosition()));
            Object[] sections = indexer.getSections();
            if (section >= 0 && section < sections.length) {
                label = String.valueOf(sections[section]);
            }
        }
        if (!label.contentEquals(header.getText())) {
            header.setText(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null) {
            configureHeader();
            drawChild(canvas, header, getDrawingTime());
        }
    }
}

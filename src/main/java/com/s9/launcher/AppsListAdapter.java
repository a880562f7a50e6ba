/*
 * Turns labeled sections of items into rows of a list. addItem and addSection collect labels and
 * item lists in order, and setGridGap sets the column count and spacing. build() derives
 * sectionStart and rowSection, which getCount, getItem and the SectionIndexer methods read, so
 * items added after build() show only after build() runs again. Each row is a horizontal layout of
 * exactly columns cells, padded on the left by headerWidth.
 */
package com.s9.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.list.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * Rows of the sectioned app list: each section (a letter, or an install-age bucket) starts on a
 * new row, and its items fill rows of as many columns as the drawer grid has. Call build() after
 * the last section is added.
 */
final class AppsListAdapter extends BaseAdapter implements SectionIndexer, View.OnClickListener {
    private final Launcher launcher;
    private final PinnedHeaderListView listView;
    /**
     * labels and sections are parallel: index s of one belongs to index s of the other.
     */
    private final ArrayList<String> labels = new ArrayList<String>();
    private final ArrayList<ArrayList<ItemInfo>> sections = new ArrayList<ArrayList<ItemInfo>>();
    /** First row of each section, and the section of each row, filled by build(). */
    private int[] sectionStart = new int[0];
    private int[] rowSection = new int[0];
    /**
     * Stays 4 until setGridGap receives a non-null grid.
     */
    private int columns = 4;
    private int widthGap;
    private int heightGap;
    private int headerWidth;

    AppsListAdapter(Launcher launcher, PinnedHeaderListView listView) {
        this.launcher = launcher;
        this.listView = listView;
    }

    /** Appends app to the last section when it has this label, else starts a new section. */
    void addItem(String label, AppInfo app) {
        int last = labels.size() - 1;
        // Only the last section is checked, so items must arrive grouped by label. Labels A, B, A
        // give three sections, two of them labeled A.
        if (last >= 0 && labels.get(last).equals(label)) {
            sections.get(last).add(app);
        } else {
            ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
            items.add(app);
            addSection(label, items);
        }
    }

    void addSection(String label, ArrayList<ItemInfo> items) {
        labels.add(label);
        sections.add(items);
    }

    void setGridGap(int widthGap, int heightGap, DeviceProfile grid) {
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        if (grid != null) {
            // Floored at 1 so the row count in build() never divides by zero; the left gutter
            // takes the grid's cell height.
            columns = Math.max(1, grid.drawerColumns);
            headerWidth = grid.cellHeight;
        }
    }

    void build() {
        sectionStart = new int[sections.size()];
        int rows = 0;
        for (int s = 0; s < sections.size(); s++) {
            sectionStart[s] = rows;
            // Ceiling division, and even an empty section gets one row. With 4 columns, 9 items
            // give (9 + 3) / 4 = 3 rows and 0 items give 1 row.
            rows += Math.max(1, (sections.get(s).size() + columns - 1) / columns);
        }
        rowSection = new int[rows];
        for (int s = 0; s < sections.size(); s++) {
            // A section ends where the next one starts, and the last ends at the total. With 4
            // columns, sections of 9 and 2 items give sectionStart {0, 3} and rowSection {0, 0, 0,
            // 1}.
            int end = s + 1 < sections.size() ? sectionStart[s + 1] : rows;
            for (int r = sectionStart[s]; r < end; r++) {
                rowSection[r] = s;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowSection.length;
    }

    @Override
    public Object getItem(int position) {
        int s = rowSection[position];
        ArrayList<ItemInfo> items = sections.get(s);
        // Row 2 of a 9-item section with 4 columns starts at 8 and holds one item. The min clamps
        // make an empty section's row an empty list.
        int from = (position - sectionStart[s]) * columns;
        return new ArrayList<ItemInfo>(items.subList(Math.min(from, items.size()), Math.min(from + columns, items.size())));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call; convertView is never reused.
        LinearLayout row = new LinearLayout(launcher);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(headerWidth, heightGap / 2, 0, heightGap / 2);
        ArrayList<?> items = (ArrayList<?>) getItem(position);
        // Slots past the last item get blank views, so every row has columns equal-weight cells
        // and the icons line up across rows.
        for (int i = 0; i < columns; i++) {
            View cell;
            if (i < items.size() && items.get(i) instanceof FolderInfo) {
                cell = FolderIcon.fromXml(R.layout.folder_icon, launcher, row, (FolderInfo) items.get(i));
                // Folder clicks go to the launcher, and app clicks go to this adapter's onClick.
                cell.setOnClickListener(launcher);
            } else if (i < items.size()) {
                BubbleTextView icon = (BubbleTextView) launcher.getLayoutInflater().inflate(R.layout.application, row, false);
                AppInfo app = (AppInfo) items.get(i);
                icon.setIconAndTitle(app.iconBitmap, String.valueOf(app.title));
                icon.setTag(app);
                icon.setOnClickListener(this);
                cell = icon;
            } else {
                cell = new View(launcher);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = widthGap / 2;
            lp.rightMargin = widthGap / 2;
            row.addView(cell, lp);
        }
        return row;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with an AppInfo launch anything.
        if (v.getTag() instanceof AppInfo) {
            AppInfo app = (AppInfo) v.getTag();
            launcher.startActivitySafely(v, app.intent, app);
        }
    }

    @Override
    public Object[] getSections() {
        return labels.toArray();
    }

    String getSectionLabel(int section) {
        return section >= 0 && section < labels.size() ? labels.get(section) : null;
    }

    @Override
    public int getPositionForSection(int section) {
        return getSectionPosition(section);
    }

    int getSectionPosition(int section) {
        if (sectionStart.length == 0) {
            return 0;
        }
        // The section index is clamped into range, and a list that has not been built returns 0.
        return sectionStart[Math.max(0, Math.min(section, sectionStart.length - 1))];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (rowSection.length == 0) {
            return 0;
        }
        // The position is clamped into range, so any row index maps to a section, and an empty
        // list returns 0.
        return rowSection[Math.max(0, Math.min(position, rowSection.length - 1))];
    }
}

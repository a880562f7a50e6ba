/*
 * Feeds the icon picker list. At construction it turns the activity's icon names into rows, each
 * either a single section header or up to five drawable resource ids. getView draws header rows as
 * TextViews and icon rows as IconSingleListItemView. It passes each icon row the package name and
 * click listener so the row can load its own bitmaps.
 */
package com.s9.launcher.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;

public final class IconListAdapter extends BaseAdapter {
    private ArrayList<ArrayList<String>> rows;
    protected LayoutInflater inflater;
    final ChangeIconSelectActivity activity;

    public IconListAdapter(ChangeIconSelectActivity activity, Context context) {
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buildRows();
    }

    // Groups icon resource ids into rows of 5; header entries get a row of their own
    private void buildRows() {
        if (rows == null) {
            rows = new ArrayList<>();
        } else {
            rows.clear();
        }

        ArrayList row = new ArrayList();
        // Example: names a, b, <>Weather, c give rows [idA, idB], [<>Weather], [idC]; a header
        // first closes any partial icon row, so headers always stand alone.
        for (int i = 0; i < activity.iconNames.size(); i++) {
            String name = activity.iconNames.get(i);
            if (isHeader(name)) {
                if (row.size() > 0) {
                    rows.add(new ArrayList(row));
                    row.clear();
                }
                row.add(name);
                rows.add(new ArrayList(row));
                row.clear();
            } else if (row.size() < 5) {
                int resid = 0;
                if (name != null) {
                    resid = activity.resources.getIdentifier(name, "drawable", activity.packageName);
                }
                // getIdentifier returns 0 for a name with no drawable in the package, so such
                // names are dropped without taking a cell.
                if (resid > 0) {
                    row.add(String.valueOf(resid));

                    if (row.size() == 5) {
                        rows.add(new ArrayList(row));
                        row.clear();
                    }
                }
            }
        }

        // Adds the last partial row, e.g. 7 icons after a header give rows of 5 and 2.
        if (row.size() > 0) {
            rows.add(new ArrayList(row));
            row.clear();
        }
    }

    // Section headers are marked with a "<>" prefix
    private static boolean isHeader(String icon) {
        return icon != null ? icon.startsWith("<>") : false;
    }

    public final int getCount() {
        return rows.size();
    }

    public final Object getItem(int position) {
        return rows.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ArrayList<String> row = rows.get(position);
        // Icon rows hold numeric id strings, so a one-item row counts as a header only when it
        // carries the <> prefix.
        if ((row.size() == 1) && (isHeader(row.get(0)))) {
            // A recycled view is reused only when its type matches the row kind; otherwise a new
            // one is inflated.
            if ((convertView != null) && ((convertView instanceof TextView))) {
                v = convertView;
            } else {
                v = inflater.inflate(R.layout.text_view_item, null);
            }
            ((TextView) v).setText(row.get(0).substring(2));
        } else {
            if ((convertView != null) && (!(convertView instanceof TextView))) {
                v = convertView;
            } else {
                v = inflater.inflate(R.layout.single_list_view_item, null);
            }

            ((IconSingleListItemView) v).bindIcons(position, row, activity.packageName, activity.iconClickListener);
        }

        return v;
    }
}

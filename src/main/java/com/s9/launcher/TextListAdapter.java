/*
 * Array adapter that shows each string of a list as a single black TextView row. Rows are inflated
 * with the icon editor's inflater from add_list_item.
 */
package com.s9.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.List;

final class TextListAdapter extends ArrayAdapter<String> {
    final IconEditor owner;
    /**
     * getView inflates from this field, not from the layout passed to super, so the row layout is
     * changed here.
     */
    int layoutId = R.layout.add_list_item;

    public TextListAdapter(IconEditor owner, Context context, List<String> items) {
        super(context, R.layout.add_list_item, items);
        this.owner = owner;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The inflated root must be a TextView. Inflating with a null parent means the root's
            // XML layout params are not applied.
            textView = (TextView) this.owner.inflater.inflate(this.layoutId, null);
        } else {
            // Recycled rows are taken to be TextViews that this adapter created earlier.
            textView = (TextView) convertView;
        }
        if (textView != null) {
            textView.setText((CharSequence) getItem(position));
        }
        // Applied to every row, including reused ones.
        textView.setTextColor(Color.BLACK);
        return textView;
    }
}

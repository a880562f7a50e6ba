/*
 * Feeds a list with one text row per group, reading the activity's group list live on each call,
 * so the rows follow that list.
 */
package com.s9.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of AppsDrawerGroupsActivity, one per group in the activity's list, in the same order.
 */
final class GroupsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final AppsDrawerGroupsActivity activity;

    GroupsAdapter(Context context, AppsDrawerGroupsActivity activity) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty instead of failing.
        return activity.groups == null ? 0 : activity.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; new ones come from the platform's one-line list layout, whose
        // root is the TextView this cast needs.
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(activity.groups.get(position).name);
        return row;
    }
}

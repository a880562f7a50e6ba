/*
 * Adapter that shows a MaterialListPreference's entries as platform single-choice rows. The
 * entries are read from the preference on every call, and only the row at checkedIndex is checked.
 */
package com.s9.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The entries of a MaterialListPreference as single-choice rows, the current value checked.
 */
final class MaterialListAdapter extends BaseAdapter {
    final MaterialListPreference preference;
    /**
     * Fixed at construction, so showing a different value needs a new adapter; -1 checks no row.
     */
    final int checkedIndex;

    MaterialListAdapter(MaterialListPreference preference, int checkedIndex) {
        this.preference = preference;
        this.checkedIndex = checkedIndex;
    }

    @Override
    public final int getCount() {
        // The count is read live from the preference's entries, so it follows setEntries.
        return preference.getEntries().length;
    }

    @Override
    public final Object getItem(int position) {
        return preference.getEntries()[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a CheckedTextView is reused; any other recycled view is replaced by a freshly
        // inflated row.
        if (!(convertView instanceof CheckedTextView)) {
            convertView = LayoutInflater.from(preference.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(preference.getEntries()[position]);
        row.setChecked(position == checkedIndex);
        return row;
    }
}

/*
 * Feeds a list of choice labels to the dialog's list view. A row's position equals its index in
 * choices, which the click listener reads as the choice number.
 */
package com.s9.launcher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of the installed theme dialog (apply, uninstall), one line of text each.
 */
final class ThemeChoiceAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> choices;

    ThemeChoiceAdapter(Context context, List<String> choices) {
        this.inflater = LayoutInflater.from(context);
        this.choices = choices;
    }

    @Override
    public final int getCount() {
        return choices.size();
    }

    @Override
    public final Object getItem(int position) {
        return choices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so the id and the choice index always agree.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset. The root of simple_list_item_1 is a
        // TextView, which the cast below relies on.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(choices.get(position));
        return convertView;
    }
}

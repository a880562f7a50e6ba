package com.s9.launcher.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Text rows of a SimpleSpinner menu.
 */
public final class SimpleSpinnerAdapter extends ArrayAdapter<SimpleSpinnerItem> {
    public SimpleSpinnerAdapter(Context context, List<SimpleSpinnerItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}

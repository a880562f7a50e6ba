/*
 * Backs the hibernate screen's pinned-section list with two view types. Section label rows are the
 * ones the list pins at its top, and app rows show an icon, a label and a check box. Rows come
 * from a snapshot of the activity's listItems, taken at each notifyDataSetChanged. The check box
 * shows only for running apps (type 0) and writes its state straight into the row's HibernateItem.
 */
package com.s9.customwidget.toolbox.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Section labels and app rows of the hibernate list; running apps carry a check box that picks
 * them. The rows shown are a copy of the activity's list taken at each notifyDataSetChanged.
 */
final class HibernateAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    static final int TYPE_APP = 0;
    static final int TYPE_SECTION = 1;
    final HibernateActivity activity;
    private final LayoutInflater inflater;
    private List<HibernateItem> items = new ArrayList<HibernateItem>();

    HibernateAdapter(HibernateActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        // The copy is taken before the super call, so observers that ask for the count see the new
        // size.
        items = new ArrayList<HibernateItem>(activity.listItems);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HibernateItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching TYPE_APP and TYPE_SECTION, so the list recycles section views only
        // for sections and app views only for apps. getView relies on this when it casts a
        // section's convert view to TextView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).section ? TYPE_SECTION : TYPE_APP;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // PinnedSectionListView calls this to decide which rows stay at its top, and only section
        // labels qualify.
        return viewType == TYPE_SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HibernateItem item = items.get(position);
        if (item.section) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.hibernate_section_item, parent, false);
            }
            ((TextView) convertView).setText(item.label);
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hibernate_app_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.hibernate_item_icon)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(R.id.hibernate_item_label)).setText(item.label);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.hibernate_item_check);
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire the
        // listener of the item the row showed before and overwrite that item's selection.
        check.setOnCheckedChangeListener(null);
        // Only running apps (type 0) can be picked; for hibernated apps the box is hidden.
        check.setVisibility(item.type == 0 ? View.VISIBLE : View.GONE);
        check.setChecked(item.selected);
        // A new listener is made on each bind so that it captures this row's item, and a later
        // tick updates the item now shown.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                item.selected = checked;
            }
        });
        return convertView;
    }
}

/*
 * Feeds the CPU monitor's rows from a snapshot of the activity's cpuItems, taken each time
 * notifyDataSetChanged is called. getCount, getItem and getView read only that snapshot, so
 * changes to the activity's list show only after the next notify.
 */
package com.s9.customwidget.toolbox.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the CPU monitor. The loader thread fills the activity's list, so the rows shown are a
 * copy taken on the main thread at each notifyDataSetChanged.
 */
final class CpuAdapter extends BaseAdapter {
    final CPUMonitorActivity activity;
    private final LayoutInflater inflater;
    private List<CpuItem> items = new ArrayList<CpuItem>();

    CpuAdapter(CPUMonitorActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        // The copy is made before the super call, so the list view, when it asks again, gets a
        // count that matches the rows getView will read, even if the activity's list changes
        // afterwards.
        items = new ArrayList<CpuItem>(activity.cpuItems);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CpuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and all three fields are set below, so nothing
        // from the row's previous item stays on screen.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cpu_list_item, parent, false);
        }
        CpuItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.cpu_item_icon)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(R.id.cpu_item_label)).setText(item.label);
        ((TextView) convertView.findViewById(R.id.cpu_item_usage)).setText(item.usageText);
        return convertView;
    }
}

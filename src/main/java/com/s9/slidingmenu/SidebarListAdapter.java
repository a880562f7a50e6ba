/*
 * Adapter that shows each SidebarFragment container as one row. Count and items come straight from
 * the fragment's containers list, and item ids equal positions. getView reuses or inflates a row
 * frame and moves the container view into it.
 */
package com.s9.slidingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * 适配器
 */
public final class SidebarListAdapter extends BaseAdapter {
    final SidebarFragment fragment;

    public SidebarListAdapter(SidebarFragment sidebarFragment) {
        this.fragment = sidebarFragment;
    }

    @Override
    public final int getCount() {
        return this.fragment.containers.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.fragment.containers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent; recycled rows skip this and reuse the frame.
            convertView = LayoutInflater.from(this.fragment.context).inflate(R.layout.slidingmenu_list_item, null);
        }
        try {
            com.welrovan.sidebar.widget.BaseContainer baseContainer = this.fragment.containers.get(position);
            // A view can have only one parent, so the old parent is emptied with removeAllViews
            // (which drops all of its children) before the container is added. Any exception
            // during the move is ignored, and the row is returned without it.
            if (baseContainer.getParent() != null) {
                ((ViewGroup) baseContainer.getParent()).removeAllViews();
            }
            ((ViewGroup) convertView).addView(baseContainer);
        } catch (Exception e) {
        }
        // In landscape this notifies the adapter again after each row is bound; in portrait it
        // does nothing.
        this.fragment.refreshListAdapter();
        return convertView;
    }
}

/*
 * Adapts the theme list to grid cells. Each cell is built from clock_theme_list_item and hosts, in
 * its info frame, the item's preinflated view or a fresh one from the default or plugin inflater,
 * plus a check icon for the applied item. release() wipes every item and clears the list it was
 * given, and that list is the one the caller passed in.
 */
package com.s9.customwidget.clock;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.List;

public final class ThemeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LayoutInflater pluginInflater;
    private List<ThemeItem> items;
    /**
     * Captured once from the first inflated cell, so each cell can get its own copy after the more
     * item's selector has replaced one.
     */
    private Drawable.ConstantState defaultInfoBackground;

    public ThemeAdapter(LayoutInflater inflater, List<ThemeItem> items, LayoutInflater pluginInflater) {
        this.items = items;
        this.inflater = inflater;
        this.pluginInflater = pluginInflater;
    }

    public final void release() {
        inflater = null;
        pluginInflater = null;
        if (items != null) {
            for (ThemeItem item : items) {
                item.key = null;
                item.layoutRes = 0;
                item.applied = false;
                item.view = null;
                item.useOwnInflater = false;
            }
            items.clear();
            items = null;
        }
    }

    @Override
    public final int getCount() {
        // Zero after release, so the grid then shows no cells.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Recycled cells are reused; only new cells are inflated, and only the first of them
        // supplies the background state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clock_theme_list_item, parent, false);
            if (defaultInfoBackground == null) {
                Drawable background = convertView.findViewById(R.id.kk_clock_info_view).getBackground();
                defaultInfoBackground = background != null ? background.getConstantState() : null;
            }
        }
        FrameLayout infoLayout = (FrameLayout) convertView.findViewById(R.id.kk_clock_info);
        // Removes whatever a recycled cell showed for its previous item.
        infoLayout.removeAllViews();

        ThemeItem item = items.get(position);

        if (item.view != null) {
            // A view can have only one parent, so an item view still attached to another cell is
            // detached before it is added here.
            ViewGroup viewParent = (ViewGroup) item.view.getParent();
            if (viewParent != null) {
                viewParent.removeView(item.view);
            }
            infoLayout.addView(item.view);
        } else if (item.useOwnInflater) {
            infoLayout.addView(pluginInflater.inflate(item.layoutRes, null));
        } else {
            infoLayout.addView(inflater.inflate(item.layoutRes, null));
        }

        // The more item gets its selector; every other item gets a fresh copy of the default
        // background, which restores a recycled cell that had shown the more item.
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            convertView.findViewById(R.id.kk_clock_info_view).setBackgroundResource(R.drawable.switcher_launcher_clock_more_selector);
        } else {
            convertView.findViewById(R.id.kk_clock_info_view).setBackgroundDrawable(defaultInfoBackground != null
                    ? defaultInfoBackground.newDrawable(convertView.getResources()) : null);
        }

        convertView.setTag(item.key);

        ImageView applyView = (ImageView) convertView.findViewById(R.id.kk_clock_apply_icon);
        // Only the applied item shows the check icon; the others hide it with GONE.
        if (item.applied) {
            applyView.setVisibility(View.VISIBLE);
            applyView.setImageResource(R.drawable.theme_apply_icon);
        } else {
            applyView.setVisibility(View.GONE);
        }

        return convertView;
    }
}

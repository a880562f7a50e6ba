/*
 * Supplies the rows of the font picker list. Each row shows a font title drawn in that font, and
 * the row at the preference's selectedIndex is checked. Titles come from the preference's fonts
 * list. Typefaces come from the fontEntries cache when that cache matches fonts one-to-one;
 * otherwise each row loads its typeface directly.
 */
package com.s9.launcher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.db.AppFontUtil;

final class FontListAdapter extends BaseAdapter {
    final FontListPreference preference;

    FontListAdapter(FontListPreference preference){
        this.preference = preference;
    }

    private CharSequence getTitle(int position) {
        return preference.fonts.get(position).title;
    }

    @Override
    public final int getCount() {
        return preference.fonts.size();
    }

    @Override
    public final Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final TextView titleView;
        final CheckedTextView checkboxView;
        // A new row is inflated when there is no recycled view or when the recycled view is not a
        // CheckedTextView.
        if (convertView == null || !(convertView instanceof CheckedTextView)) {
            convertView = LayoutInflater.from(preference.getContext()).inflate(R.layout.font_listview_row, parent, false);
            titleView = (TextView) convertView.findViewById(R.id.titleId);
            checkboxView = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        } else {
            // For a reused view both references stay null, so the binding block below is skipped
            // and the view is returned unchanged.
            titleView = null;
            checkboxView = null;
        }

        if (titleView != null) {
            titleView.setText(getTitle(position));


            // Prefer the typefaces preloaded by FontLoadTask, fall back to loading on demand
            boolean cached = false;
            // The cache is used only when its size equals fonts.size(). FontLoadTask skips fonts
            // that fail to load, so if 5 fonts are listed and 1 fails, the cache holds 4 entries
            // and every row falls back to loading directly.
            if (null != preference.fontEntries && !preference.fontEntries.isEmpty() && preference.fontEntries.size() == preference.fonts.size()) {

                // An exception here leaves cached false, so the row falls back to the direct load
                // below.
                try {
                    titleView.setTypeface(preference.fontEntries.get(position).typeface, preference.fontEntries.get(position).style);
                    cached = true;
                } catch (Exception e) {

                }

            }
            if (!cached) {
                Typeface t = AppFontUtil.loadTypeface(preference.getContext(),
                        preference.fonts.get(position).source, preference.fonts.get(position).styleName, preference.fonts.get(position).packageName, preference.fonts.get(position).fileName, preference.fonts.get(position).fontType, preference.loadOption);
                // If loading returns null, the title keeps its default typeface.
                if (t != null) {
                    int style = AppFontUtil.getStyle(preference.fonts.get(position).styleName);
                    titleView.setTypeface(t, style);
                }
            }


            // Only the row whose position equals selectedIndex gets the check mark.
            checkboxView.setChecked(preference.selectedIndex == position);
        }

        return convertView;
    }
}

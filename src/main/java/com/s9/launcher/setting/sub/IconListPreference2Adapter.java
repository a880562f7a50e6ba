/*
 * Supplies the rows of the IconListPreference2 dialog from parallel arrays on the preference.
 * entryTitles sets the row count and the titles. The icons, summaries and entryTags arrays are
 * optional and are read at the same position. Each row also has a badge controlled by primeLocked,
 * showPrimeBadge and the row's tag, plus a check mark at selectedIndex.
 */
package com.s9.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class IconListPreference2Adapter extends BaseAdapter {

    final IconListPreference2 preference;

    IconListPreference2Adapter(IconListPreference2 preference) {
        this.preference = preference;
    }

    private CharSequence getTitle(int position) {
        return preference.entryTitles[position];
    }

    @Override
    public final int getCount() {
        return preference.entryTitles.length;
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
        // A recycled row is not inflated again; its child views are looked up and rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(preference.getContext())
                    .inflate(R.layout.summary_listview_row2, parent, false);
        }
        final ImageView iconView = (ImageView) convertView.findViewById(R.id.iconId);
        final TextView titleView = (TextView) convertView.findViewById(R.id.titleId);
        final TextView subTitleView = (TextView) convertView.findViewById(R.id.summaryId);
        final CheckedTextView checkboxView = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        final ImageView prime_icon = (ImageView) convertView.findViewById(R.id.list_prime);


        if (titleView != null) {
            // When an optional array is present, it must be at least as long as entryTitles,
            // because it is indexed directly by position.
            if (preference.icons == null) {
                iconView.setVisibility(View.GONE);
            } else if (preference.icons[position] != null) {
                iconView.setImageDrawable(preference.icons[position]);
            } else {
                iconView.setImageDrawable(null);
            }
            titleView.setText(getTitle(position));
            // Summary visibility is set in both branches, so a recycled row never keeps the state
            // left by another position.
            if (preference.summaries == null) {
                subTitleView.setVisibility(View.GONE);

            } else {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(preference.summaries[position]);
            }

            // Badge rules when locked: an isPrime row with showPrimeBadge on shows the badge. Any
            // other tagged row is INVISIBLE if badges are on and GONE if they are off. When not
            // locked, the badge is always GONE.
            if (preference.primeLocked) {
                if (preference.entryTags != null) {
                    if (preference.entryTags[position] != null &&
                            preference.entryTags[position].equals("isPrime")
                            && preference.showPrimeBadge) {
                        prime_icon.setVisibility(View.VISIBLE);
                    } else {
                        prime_icon.setVisibility(preference.showPrimeBadge ? View.INVISIBLE : View.GONE);
                    }
                } else {
                    // If there is no tags array, the badge is INVISIBLE whatever showPrimeBadge is
                    // set to.
                    prime_icon.setVisibility(View.INVISIBLE);
                }
            } else {
                prime_icon.setVisibility(View.GONE);
            }

            // A selectedIndex of -1, or any index outside the list, leaves every row unchecked.
            checkboxView.setChecked(preference.selectedIndex == position);
        }

        return convertView;
    }
}

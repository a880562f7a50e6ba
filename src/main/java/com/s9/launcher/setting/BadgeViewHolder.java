/*
 * Holds the views of one badge_item row. They are looked up once, when the holder is created, so
 * binding does not search the layout again.
 */
package com.s9.launcher.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public final class BadgeViewHolder extends RecyclerView.ViewHolder {
	ImageView icon;
	TextView name;
	CheckBox checkBox;
	View divider;
	final BadgeAppAdapter adapter;

	public BadgeViewHolder(final BadgeAppAdapter adapter, final View view) {
		super(view);
		this.adapter = adapter;
		icon = (ImageView) view.findViewById(R.id.iv_app_icon);
		name = (TextView) view.findViewById(R.id.tv_app_name);
		// BadgeAppAdapter replaces this checkbox's change listener on every bind.
		checkBox = (CheckBox) view.findViewById(R.id.cb_badge_app);
		divider = view.findViewById(R.id.line);
	}
}

/*
 * Lists apps in a RecyclerView so the user can choose which packages show a badge. Each AppInfo
 * gets one row with its icon, its title and a checkbox. The chosen package names live in
 * selectedPackages, which the constructor fills from a semicolon-joined preference string.
 * BadgeCheckListener edits that list and writes it back on every toggle. BadgeItemClickListener
 * lets a tap anywhere on the row toggle the checkbox.
 */
package com.s9.launcher.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppInfo;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BadgeAppAdapter extends RecyclerView.Adapter {

	private List<AppInfo> apps;
	Context context;
	/**
	 * Holds package names, not components, so every AppInfo from the same package shares one
	 * checked state.
	 */
	ArrayList<String> selectedPackages = new ArrayList<String>();

	public BadgeAppAdapter(final Context context, final List<AppInfo> apps) {
		this.context = context;
		this.apps = apps;

		String packageName = PreferenceUtils.getShowBadgeApp(context);
		if (!TextUtils.isEmpty(packageName)) {
			// A stored value such as "a.b;c.d;" splits into two names, because String.split drops
			// the trailing empty string.
			String[] packageNames = packageName.split(";");
			List<String> packageNameList = Arrays.asList(packageNames);
			selectedPackages.addAll(packageNameList);
		}
	}

	@Override
	public final int getItemCount() {
		return apps.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		BadgeViewHolder holder = (BadgeViewHolder) viewHolder;
		final AppInfo app = apps.get(position);

		holder.itemView.setOnClickListener(new BadgeItemClickListener(this, holder));
		if (app.iconBitmap != null && !app.iconBitmap.isRecycled()) {
			holder.icon.setImageBitmap(app.iconBitmap);
		} else {
			holder.icon.setImageDrawable(null);
		}
		holder.name.setText(app.title);
		// The old listener is cleared before setChecked. Otherwise a recycled row's listener would
		// fire for the previously bound app and rewrite the saved list.
		holder.checkBox.setOnCheckedChangeListener(null);

		if (app.componentName != null) {
			String packageName = app.componentName.getPackageName();
			holder.checkBox.setChecked(selectedPackages != null && !selectedPackages.isEmpty()
					&& selectedPackages.contains(packageName));
		}
		holder.checkBox.setOnCheckedChangeListener(new BadgeCheckListener(this, app));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.badge_item, parent, false);
		return new BadgeViewHolder(this, view);
	}
}

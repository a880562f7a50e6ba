/*
 * Keeps the adapter's selectedPackages in step with one row's checkbox. It saves the whole list to
 * preferences after every change.
 */
package com.s9.launcher.setting;

import android.widget.CompoundButton;

import com.s9.launcher.AppInfo;
import com.s9.launcher.setting.preferences.PreferenceUtils;

final class BadgeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BadgeAppAdapter adapter;
	final AppInfo app;

	BadgeCheckListener(final BadgeAppAdapter adapter, final AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (app.componentName != null) {
			String packageName = app.componentName.getPackageName();
			if (isChecked) {
				// The contains checks keep each package in the list at most once, so checking an
				// already listed package adds no duplicate.
				if (!adapter.selectedPackages.contains(packageName)) {
					adapter.selectedPackages.add(packageName);
				}
			} else {
				if (adapter.selectedPackages.contains(packageName)) {
					adapter.selectedPackages.remove(packageName);
				}
			}

			if (!adapter.selectedPackages.isEmpty()) {
				// Joins the names with a trailing separator, so [a, b] becomes "a;b;". The adapter
				// constructor splits this same form back into names.
				StringBuffer sb = new StringBuffer();
				for (String pack : adapter.selectedPackages) {
					sb.append(pack);
					sb.append(";");
				}

				String selectedPackages = sb.toString();
				try {
					PreferenceUtils.setShowBadgeApp(adapter.context, selectedPackages);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// An empty selection is stored as an empty string, which the adapter constructor
				// reads as no packages.
				PreferenceUtils.setShowBadgeApp(adapter.context, "");
			}
		}
	}
}

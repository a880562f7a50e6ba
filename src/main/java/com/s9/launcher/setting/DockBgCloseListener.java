/*
 * Finishes the dock background settings activity when the bound view is clicked.
 */
package com.s9.launcher.setting;

import android.view.View;

final class DockBgCloseListener implements View.OnClickListener {
	final DockBgSettingActivity activity;

	DockBgCloseListener(final DockBgSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}

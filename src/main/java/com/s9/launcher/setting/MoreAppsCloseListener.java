/*
 * Finishes the more-apps count activity when the bound close view is clicked.
 */
package com.s9.launcher.setting;

import android.view.View;

final class MoreAppsCloseListener implements View.OnClickListener {
	final MoreAppsCountActivity activity;

	MoreAppsCloseListener(final MoreAppsCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}

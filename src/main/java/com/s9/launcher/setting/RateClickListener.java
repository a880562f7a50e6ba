/*
 * Handles the rate button. It records an analytics event, passes the dialog's context to
 * AboutPreFragment.rateApp, then dismisses the dialog.
 */
package com.s9.launcher.setting;

import android.view.View;

import com.s9.analytics.EventLogger;
import com.s9.launcher.setting.fragment.AboutPreFragment;

final class RateClickListener implements View.OnClickListener {
	final LikeRateDialog dialog;

	RateClickListener(final LikeRateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		EventLogger.logEvent(dialog.getContext(), "rate_abtest_new_clike_rate");
		AboutPreFragment.rateApp(dialog.getContext());
		dialog.dismiss();
	}
}

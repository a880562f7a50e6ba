/*
 * Shows a dialog with a rate button and a close button. Rate logs an event, starts the rating flow
 * and dismisses the dialog; close only dismisses it.
 */
package com.s9.launcher.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public final class LikeRateDialog extends Dialog {
	private View rateButton;
	private View closeButton;

	public LikeRateDialog(final Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before the findViewById calls. Without it they return null, and
		// setOnClickListener then fails.
		this.setContentView(R.layout.like_rate_dialog);
		this.rateButton = this.findViewById(R.id.like_go_to_rate);
		this.closeButton = this.findViewById(R.id.rate_close);
		this.rateButton.setOnClickListener(new RateClickListener(this));
		this.closeButton.setOnClickListener(new DismissClickListener(this));
	}
}

/*
 * Click listener that, like ActionClickListener, calls performAction on the owning ClockView.
 */
package com.s9.customwidget.clock;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final ClockView owner;

	RetryClickListener(ClockView owner) {
		this.owner = owner;
	}

	@Override
			public final void onClick(View clickedView) {
				this.owner.performAction();
			}
}

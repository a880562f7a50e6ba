/*
 * Makes a tap on a whole badge row act like a tap on its checkbox. performClick toggles the
 * checkbox and so fires the row's check listener.
 */
package com.s9.launcher.setting;

import android.view.View;

final class BadgeItemClickListener implements View.OnClickListener {
	final BadgeAppAdapter adapter;
	final BadgeViewHolder holder;

	BadgeItemClickListener(final BadgeAppAdapter adapter, final BadgeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		holder.checkBox.performClick();
	}
}

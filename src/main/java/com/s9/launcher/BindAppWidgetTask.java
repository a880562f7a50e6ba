/*
 * Hands one special item to bindAppWidget, and does nothing when CallbackHolder reports no active
 * callbacks for the one captured at post time.
 */
package com.s9.launcher;

final class BindAppWidgetTask implements Runnable {
	final CallbackHolder owner;
	final ModelCallbacks callback;
	final SpecialItemInfo info;

    BindAppWidgetTask(CallbackHolder owner, ModelCallbacks callback, SpecialItemInfo info) {
		this.owner = owner;
		this.callback = callback;
		this.info = info;
	}

	@Override
	public final void run() {
		ModelCallbacks target = owner.getActiveCallbacks(callback);
		if (target != null)
		target.bindAppWidget(info);
	}
}

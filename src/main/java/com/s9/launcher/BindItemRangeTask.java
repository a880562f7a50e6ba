/*
 * Binds a slice of the item list to the active callbacks, without forced icon animation.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class BindItemRangeTask implements Runnable {
	final CallbackHolder owner;
	final ModelCallbacks callback;
	final ArrayList items;
	final int start;
	final int count;

    BindItemRangeTask(CallbackHolder owner, ModelCallbacks callback, ArrayList items, int start, int count) {
		this.owner = owner;
		this.callback = callback;
		this.items = items;
		this.start = start;
		this.count = count;
	}

	@Override
	public final void run() {
		ModelCallbacks target = owner.getActiveCallbacks(callback);
		if (target != null)
		try {
			// The end passed is start plus count, e.g. start 10 and count 6 give end 16; any
			// exception from binding is swallowed.
			target.bindItemRange(items, start, start + count, false);
			return;
		} catch (Exception ignored) {
		}
	}
}

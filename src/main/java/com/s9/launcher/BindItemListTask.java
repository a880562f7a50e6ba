/*
 * Binds a list through bindAllApps when CallbackHolder finds the captured callbacks still active.
 */
package com.s9.launcher;

import android.os.SystemClock;

import java.util.ArrayList;

final class BindItemListTask implements Runnable {
	final CallbackHolder owner;
	final ModelCallbacks callback;
	final ArrayList items;

    BindItemListTask(CallbackHolder owner, ModelCallbacks callback, ArrayList items) {
		this.owner = owner;
		this.callback = callback;
		this.items = items;
	}

	@Override
	public final void run() {
		SystemClock.uptimeMillis();
		ModelCallbacks target = owner.getActiveCallbacks(callback);
		// instanceof is false for null, so this also serves as the null check.
		if ((target instanceof ModelCallbacks)) {
			target.bindAllApps(items);
		} else {
			return;
		}
	}
}

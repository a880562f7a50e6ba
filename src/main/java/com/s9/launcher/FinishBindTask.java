/*
 * Calls clearPages on the active callbacks, and does nothing when CallbackHolder reports the
 * captured callbacks are no longer active.
 */
package com.s9.launcher;

final class FinishBindTask implements Runnable {
	final CallbackHolder owner;
    final ModelCallbacks callback;

    FinishBindTask(CallbackHolder owner, ModelCallbacks callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ModelCallbacks target = owner.getActiveCallbacks(callback);
        if ((target != null)) {
            target.clearPages();
        }
    }
}

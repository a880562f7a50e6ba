/*
 * Moves the active callbacks to the stored page index through setCurrentPage, and does nothing
 * when CallbackHolder reports none active.
 */
package com.s9.launcher;

final class BindPageTask implements Runnable {
	final CallbackHolder owner;
    final ModelCallbacks callback;
	final int page;

    BindPageTask(CallbackHolder owner, ModelCallbacks callback, int page) {
		this.owner = owner;
		this.callback = callback;
		this.page = page;
	}

	@Override
	public final void run() {
		ModelCallbacks target = owner.getActiveCallbacks(callback);
		if (target != null)
		target.setCurrentPage(page);
	}
}

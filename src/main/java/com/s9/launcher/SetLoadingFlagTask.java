/*
 * Passes the loading flag to onLoaderReady when the captured callbacks are still active. It then
 * always reports to CallbackHolder.onLoaderReadyBound, so the holder hears back even when nothing
 * was bound.
 */
package com.s9.launcher;

final class SetLoadingFlagTask implements Runnable {
	final CallbackHolder owner;
	final ModelCallbacks callback;
	final boolean loading;
	final long id;

    SetLoadingFlagTask(CallbackHolder owner, ModelCallbacks callback, boolean loading, long id) {
		this.owner = owner;
		this.callback = callback;
		this.loading = loading;
		this.id = id;
	}

	@Override
	public final void run() {
		ModelCallbacks target = owner.getActiveCallbacks(callback);
		if (target != null)
			target.onLoaderReady(loading);
		CallbackHolder.onLoaderReadyBound(owner);
	}
}

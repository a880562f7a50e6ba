/*
 * Posted by PackageUpdateTask on the model handler. When run, it only dereferences the model's
 * callbacks reference.
 */
package com.s9.launcher;

final class CheckCallbackTask implements Runnable {
	final PackageUpdateTask	task;
	final ModelCallbacks callback;

    CheckCallbackTask(PackageUpdateTask task, ModelCallbacks callback4) {
		this.task = task;
		this.callback = callback4;
	}

	@Override
	public final void run() {
		if (task.model.mCallbacks !=
				null) {
			task.model.mCallbacks.get();
		}
	}
}

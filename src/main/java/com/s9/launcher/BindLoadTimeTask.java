/*
 * Posted by PackageUpdateTask with a two-second delay on the main looper. If the captured
 * callbacks are still the model's current ones, it binds whatever sWidgetsAndShortcuts holds when
 * it runs.
 */
package com.s9.launcher;

final class BindLoadTimeTask implements Runnable {
	final PackageUpdateTask	task;
	final ModelCallbacks callback;

    BindLoadTimeTask(PackageUpdateTask task, ModelCallbacks callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void run() {
		ModelCallbacks target = null;
		if (task.model.mCallbacks !=
				null) {
			target = task.model.mCallbacks.get();
		}
		if (callback == target && target != null) {
			callback.bindWidgets(LauncherModel.sWidgetsAndShortcuts);
		}
	}
}

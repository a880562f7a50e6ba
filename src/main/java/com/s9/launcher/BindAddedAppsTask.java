/*
 * Posted by PackageUpdateTask to hand the affected package names, the removed apps and the
 * whole-package flag to bindPackagesUpdated. It binds only if the callbacks captured at post time
 * are still, by identity, the model's current ones, so a replaced launcher receives nothing.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class BindAddedAppsTask implements Runnable {
	final PackageUpdateTask	task;
	final ModelCallbacks callback;
	final ArrayList packages;
	final ArrayList items;
	final boolean clearOld;

    BindAddedAppsTask(PackageUpdateTask task, ModelCallbacks callback, ArrayList packages, ArrayList items, boolean clearOld) {
		this.task = task;
		this.callback = callback;
		this.packages = packages;
		this.items = items;
		this.clearOld = clearOld;
	}

	@Override
	public final void run() {
		ModelCallbacks target = null;
		if (task.model.mCallbacks !=
				null) {
			target = task.model.mCallbacks.get();
		}
		if (callback == target && target != null)
			callback.bindPackagesUpdated(packages, items, clearOld);
	}
}

/*
 * Posted by PackageUpdateTask with the list of modified apps. It passes that list to bindAppsAdded
 * only when the captured callbacks are still, by identity, the model's current ones.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class BindRemovedAppsTask implements Runnable {
    final PackageUpdateTask	task;
    final ModelCallbacks callback;
    final ArrayList items;

    BindRemovedAppsTask(PackageUpdateTask task, ModelCallbacks callback, ArrayList items) {
        this.task = task;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        ModelCallbacks target = null;
        if (task.model.mCallbacks !=
                null) {
            target = task.model.mCallbacks.get();
        }
        if (callback == target && target != null) {
            callback.bindAppsAdded(items);
        }
    }
}

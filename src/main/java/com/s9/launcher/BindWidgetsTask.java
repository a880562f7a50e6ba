/*
 * Binds the shared static widget and shortcut list to the active callbacks, reading the static
 * field at run time.
 */
package com.s9.launcher;

final class BindWidgetsTask implements Runnable {
    final CallbackHolder owner;
    final ModelCallbacks callback;

    BindWidgetsTask(CallbackHolder owner, ModelCallbacks callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ModelCallbacks target = owner.getActiveCallbacks(callback);
        if (target != null)
            try {
                // Exceptions from binding are swallowed.
                target.bindWidgets(LauncherModel.sWidgetsAndShortcuts);
            } catch (Exception ignored) {

            }
    }
}

/*
 * Passes a list of item ids to removeItems on the active callbacks.
 */
package com.s9.launcher;

import android.content.Context;

import java.util.ArrayList;

final class BindItemsTask implements Runnable {
    final CallbackHolder owner;
    final ModelCallbacks callback;
    final ArrayList items;

    BindItemsTask(CallbackHolder owner, ModelCallbacks callback, ArrayList items) {
        this.owner = owner;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        ModelCallbacks target = owner.getActiveCallbacks(callback);
        // Exceptions thrown while removing are caught, so a failing removal ends the task without
        // reporting.
        if (target != null)
	        try {
	        	target.removeItems(items);
		        return;
	        } catch (Exception localException) {
	        	Context context = owner.context;
			}
    }
}

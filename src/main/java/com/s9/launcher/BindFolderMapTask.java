/*
 * Hands the folder map to bindFolders, and does nothing when CallbackHolder reports no active
 * callbacks for the one captured at post time.
 */
package com.s9.launcher;

import java.util.HashMap;

final class BindFolderMapTask implements Runnable {
	final CallbackHolder owner;
	final ModelCallbacks callback;
	final HashMap map;

    BindFolderMapTask(CallbackHolder owner, ModelCallbacks callback, HashMap map) {
		this.owner = owner;
		this.callback = callback;
		this.map = map;
	}

	@Override
	public final void run() {
		ModelCallbacks target = owner.getActiveCallbacks(callback);
		if (target != null)
		target.bindFolders(map);
	}
}

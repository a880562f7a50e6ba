/*
 * Under the owner's monitor, marks the current step finished and wakes one thread waiting on the
 * owner; notify needs that monitor held.
 */
package com.s9.launcher;

final class NotifyWorkerTask implements Runnable {
	final CallbackHolder owner;

    NotifyWorkerTask(CallbackHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		synchronized (owner) {
			CallbackHolder.markStepFinished(owner);
			owner.notify();
		}
	}
}

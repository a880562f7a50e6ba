/*
 * Wraps one AdCallback: notifyCallback forwards to onEvent, while onShow and onClose do nothing.
 */
package com.s9.adcore;

public final class CallbackDispatcher {
	private AdCallback callback;

	public CallbackDispatcher(AdCallback callback){
		this.callback = callback;
	}


	public final void onShow() {
	}

	public final void notifyCallback() {
		callback.onEvent();
	}

	public final void onClose() {
	}

}

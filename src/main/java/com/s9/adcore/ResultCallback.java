package com.s9.adcore;

/**
 * Success and failure callbacks that take a result or error and do nothing with it.
 */
final class ResultCallback {

	public final void onSuccess(String ret){
	}
	
	public final void onFailure(String error, Throwable e){
	}

}

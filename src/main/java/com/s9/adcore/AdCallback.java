/*
 * Argument-less event hook that CallbackDispatcher.notifyCallback calls through onEvent.
 */
package com.s9.adcore;

public interface AdCallback {
    void onEvent();
}

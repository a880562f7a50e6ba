/*
 * Sends every key event on the view to FocusHelper.handleKeyEvent, and returns its result as
 * whether the event was consumed.
 */
package com.s9.launcher;

import android.view.KeyEvent;
import android.view.View;

final class KeyListenerDelegate implements View.OnKeyListener {
    KeyListenerDelegate() {
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusHelper.handleKeyEvent(v, keyCode, event);
    }
}

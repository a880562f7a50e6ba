/*
 * Moves keyboard focus to the sibling just before or after a view in its parent, so the arrow keys
 * step through a page's items in child order.
 */
package com.s9.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/** Arrow keys move the focus between the items of a page, in the order they are laid out. */
public final class FocusHelper {
    private FocusHelper() {
    }

    public static boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || !(v.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        int index = parent.indexOfChild(v);
        int next;
        // Left and up both go one child back, and right and down one forward; from index 3, up
        // focuses child 2.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
                next = index - 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                next = index + 1;
                break;
            default:
                return false;
        }
        // At either end the key is left unhandled (false), so other focus handling can take it.
        if (next < 0 || next >= parent.getChildCount()) {
            return false;
        }
        parent.getChildAt(next).requestFocus();
        return true;
    }
}

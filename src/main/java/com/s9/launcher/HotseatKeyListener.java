/*
 * Moves the dock one page left or right on arrow-key release, stopping at the first and last page.
 */
package com.s9.launcher;

import android.view.KeyEvent;
import android.view.View;

/** Arrow keys move between dock pages. */
final class HotseatKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (!(v instanceof Hotseat) || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        Hotseat hotseat = (Hotseat) v;
        // With 3 pages, the last is page 2: right there returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && hotseat.getCurrentPage() > 0) {
            hotseat.snapToPage(hotseat.getCurrentPage() - 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && hotseat.getCurrentPage() < hotseat.getChildCount() - 1) {
            hotseat.snapToPage(hotseat.getCurrentPage() + 1);
            return true;
        }
        return false;
    }
}

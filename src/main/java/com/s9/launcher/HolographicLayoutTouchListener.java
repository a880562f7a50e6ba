/*
 * Sets the layout's pressed flag on touch down, clears it on release or cancel, and refreshes the
 * glow.
 */
package com.s9.launcher;

import android.view.MotionEvent;
import android.view.View;

/** Keeps the glow of a HolographicLinearLayout in step with the finger: on while pressed. */
final class HolographicLayoutTouchListener implements View.OnTouchListener {
    final HolographicLinearLayout view;

    HolographicLayoutTouchListener(HolographicLinearLayout view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.pressed = true;
                view.refreshEffect();
                break;
            // Cancel clears it too, so the glow doesn't stay on when a parent takes the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.pressed = false;
                view.refreshEffect();
                break;
        }
        // Not consuming the event lets the layout's own click handling still run.
        return false;
    }
}

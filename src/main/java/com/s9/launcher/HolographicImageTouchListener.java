/*
 * Sets the view's pressed flag on touch down, clears it on release or cancel, and refreshes the
 * glow.
 */
package com.s9.launcher;

import android.view.MotionEvent;
import android.view.View;

/** Keeps the glow of a HolographicImageView in step with the finger: on while pressed. */
final class HolographicImageTouchListener implements View.OnTouchListener {
    final HolographicImageView view;

    HolographicImageTouchListener(HolographicImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.pressed = true;
                view.refreshEffect();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel clears it too, so the glow doesn't stay on when a parent takes the gesture.
            case MotionEvent.ACTION_CANCEL:
                view.pressed = false;
                view.refreshEffect();
                break;
        }
        // Not consuming the event lets the view's own click handling still run.
        return false;
    }
}

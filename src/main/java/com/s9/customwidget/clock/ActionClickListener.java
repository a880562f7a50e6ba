/*
 * Click listener that forwards every click to performAction on the owning ClockView, whichever
 * view was clicked.
 */
package com.s9.customwidget.clock;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ClockView owner;

    ActionClickListener(ClockView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View clickedView) {
        owner.performAction();
    }
}

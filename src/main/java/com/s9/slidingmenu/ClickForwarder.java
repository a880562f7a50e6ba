/*
 * Forwards any click to a fixed target view by calling performClick, so the target's own click
 * listener runs.
 */
package com.s9.slidingmenu;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
    final CleanupToolView toolView;
    final View view;

    ClickForwarder(CleanupToolView cleanupToolView, View view) {
        this.toolView = cleanupToolView;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.performClick();
    }
}

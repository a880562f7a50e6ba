/*
 * Makes a tap on the progress bar act as a tap on the given view by calling its performClick.
 */
package com.welrovan.sidebar.widget;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
    final CleanupToolView owner;

    ProgressClickListener(CleanupToolView cleanupToolView, View freeup) {
        owner = cleanupToolView;
        targetView = freeup;
    }

    final View targetView;

    @Override
    public final void onClick(View v) {
        targetView.performClick();
    }
}

/*
 * Opens the app chooser from the dialog's launcher for the swipe-up gesture, passing code 3, the
 * code saved groups use for up.
 */
package com.s9.launcher;

import android.view.View;

import com.s9.launcher.gesture.AppChooserActivity;

final class SwipeUpClickListener implements android.view.View.OnClickListener {
    private final DockGestureDialog gestureDialog;

    SwipeUpClickListener(DockGestureDialog dockGestureDialog) {
        gestureDialog = dockGestureDialog;
    }

    public final void onClick(View v) {

        AppChooserActivity.startChooser(gestureDialog.launcher, 3);
    }
}

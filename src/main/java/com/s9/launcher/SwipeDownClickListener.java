/*
 * Opens the app chooser from the dialog's launcher for the swipe-down gesture, passing code 4, the
 * code saved groups use for down.
 */
package com.s9.launcher;

import android.view.View;

import com.s9.launcher.gesture.AppChooserActivity;

final class SwipeDownClickListener implements android.view.View.OnClickListener {
    final DockGestureDialog gestureDialog;

    SwipeDownClickListener(DockGestureDialog dockGestureDialog) {
        gestureDialog = dockGestureDialog;
    }


    public final void onClick(View v) {
        AppChooserActivity.startChooser(gestureDialog.launcher, 4);
    }
}

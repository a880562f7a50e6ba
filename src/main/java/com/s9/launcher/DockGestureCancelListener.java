/*
 * Handles the dialog's cancel button by only telling the launcher the gesture dialog closed, so
 * saved gesture entries stay unchanged.
 */
package com.s9.launcher;

import android.content.DialogInterface;

    final class DockGestureCancelListener implements android.content.DialogInterface.OnClickListener {
        final DockGestureDialog gestureDialog;

        DockGestureCancelListener(DockGestureDialog dockGestureDialog) {
            gestureDialog = dockGestureDialog;
        }

        public final void onClick(DialogInterface dialog, int which) {
            gestureDialog.launcher.onGestureDialogClosed();
        }
    }

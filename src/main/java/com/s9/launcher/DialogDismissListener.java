/*
 * Refreshes the launcher's workspace whenever the dialog this listener is attached to is
 * dismissed, by any route.
 */
package com.s9.launcher;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final IconEditor owner;

    DialogDismissListener(IconEditor owner) {
        this.owner = owner;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.owner.launcher.updateWorkspace();
    }
}

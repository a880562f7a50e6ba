/*
 * Adds each click to the static Launcher.dismissCount, which is shared by all launcher instances,
 * then dismisses the permission dialog.
 */
package com.s9.launcher;

import android.view.View;

import com.galtanix.dialog.PermissionDialog;

final class DialogCounterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Launcher.dismissCount++;
        dialog.dismiss();
    }

    DialogCounterClickListener(PermissionDialog d) {
        dialog = d;
    }

    final PermissionDialog dialog;
}

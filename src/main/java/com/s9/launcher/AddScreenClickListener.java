/*
 * Click handler that, on every click, asks the Workspace it was built with to add an empty screen
 * before its special screen.
 */
package com.s9.launcher;

import android.view.View;

final class AddScreenClickListener
implements View.OnClickListener {
    final Workspace workspace;

    AddScreenClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view) {
        this.workspace.addEmptyScreenBeforeSpecialScreen();
    }
}

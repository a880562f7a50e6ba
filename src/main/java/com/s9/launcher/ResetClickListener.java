/*
 * Neutral button of the edit dialog: clears the picked and preview icons, the saved title and the
 * apply-to-all flag, refreshes the launcher, then dismisses the dialog.
 */
package com.s9.launcher;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final IconEditor owner;

    ResetClickListener(IconEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.customIcon != null) {
            owner.customIcon = null;
        }
        if (owner.previewIcon != null) {
            owner.previewIcon = null;
        }
        owner.customTitle = null;
        owner.applyToAll = false;
        owner.launcher.refreshAll();
        owner.dialog.dismiss();
    }
}

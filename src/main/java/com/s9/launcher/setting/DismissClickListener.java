/*
 * Closes the like-and-rate dialog when its close view is tapped, with no other action.
 */
package com.s9.launcher.setting;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final LikeRateDialog dialog;

    DismissClickListener(LikeRateDialog likeRateDialog) {
        dialog = likeRateDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Opens the stored market URI from the given activity, then dismisses the permission dialog.
 */
package com.s9.launcher;

import android.app.Activity;
import android.view.View;

import com.galtanix.dialog.PermissionDialog;
import com.s9.launcher.util.IntentUtils;

final class OpenMarketDialogListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The dialog is dismissed only after openMarketUri returns; if that call throws, the
        // dismiss line is never reached.
        IntentUtils.openMarketUri(activity, marketUri);
        dialog.dismiss();
    }

    OpenMarketDialogListener(Activity a, String mURI, PermissionDialog d) {
        activity = a;
        marketUri = mURI;
        dialog = d;
    }

    final Activity activity;
    final String marketUri;
    final PermissionDialog dialog;
}

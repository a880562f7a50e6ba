/*
 * Opens the stored market URI from a dialog button, but only when the action code given at
 * construction is 1.
 */
package com.s9.launcher;

import android.content.DialogInterface;

import com.s9.launcher.util.IntentUtils;

final class OpenMarketClickListener implements DialogInterface.OnClickListener {
    OpenMarketClickListener(Launcher l, int a, String m) {
        launcher = l;
        action = a;
        marketUri = m;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog behaves the same; any
        // action other than 1 does nothing.
        if (action == 1) {
            IntentUtils.openMarketUri(launcher, marketUri);
        }
    }

    final int action;
    final String marketUri;
    final Launcher launcher;
}

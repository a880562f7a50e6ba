/*
 * Dismisses the owning ad popup whenever it receives any broadcast. Exceptions from dismiss are
 * caught and dropped. The package-visible constructor ignores its byte argument and delegates to
 * the private one.
 */
package com.s9.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DismissReceiver extends BroadcastReceiver {
    final AdPopupDialog dialog;

    private DismissReceiver(AdPopupDialog adPopupDialog) {
        this.dialog = adPopupDialog;
    }

    DismissReceiver(AdPopupDialog adPopupDialog, byte ignored) {
        this(adPopupDialog);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}

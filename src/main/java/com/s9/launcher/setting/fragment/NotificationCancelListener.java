/*
 * When the dialog is cancelled, the whatsapp switch on the fragment is unchecked and its summary
 * cleared, so the preference does not stay on after the user backs out.
 */
package com.s9.launcher.setting.fragment;

import android.content.DialogInterface;

/**
 * The type Notification cancel listener.
 */
final class NotificationCancelListener implements DialogInterface.OnCancelListener {

    /**
     * The Fragment.
     */
    final NotificationPreFragment fragment;

    NotificationCancelListener(NotificationPreFragment npfIn) {
        this.fragment = npfIn;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        this.fragment.whatsappPref.setChecked(false);
        this.fragment.whatsappPref.setSummary("");
    }
}

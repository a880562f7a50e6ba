// Stand-in for the vendor's clean-up promotion dialog (com.google.ads.sdk.CleanerDialog), which
// can't be had: a plain dialog with the clean-up message and the memory in use.
package com.google.ads.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public final class CleanerDialog {
    private CleanerDialog() {
    }

    /** progress is the memory-use arc in degrees (360 = all memory in use). */
    public static void showDialog(Activity activity, String message, float progress) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(Math.round(progress * 100 / 360) + "%")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

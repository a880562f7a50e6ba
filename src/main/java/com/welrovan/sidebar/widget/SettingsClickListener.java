/*
 * Handles the allow button of the camera permission dialog that FlashlightWidget shows, then
 * dismisses that dialog. On exactly API 23 it asks for the camera permission at runtime with
 * request code 101. On any other level it opens this app's system details page so the user can
 * grant it there.
 */
package com.welrovan.sidebar.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.galtanix.util.PermissionDialog;

final class SettingsClickListener implements View.OnClickListener {
    final Activity activity;
    final PermissionDialog dialog;

    SettingsClickListener(Activity activity, PermissionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this.activity,
                    FlashlightWidget.CAMERA_PERMISSIONS,
                    101);
        } else {
            String packageName = this.activity.getPackageName();
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", packageName, null));
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            this.activity.startActivity(localIntent);
        }
        // Runs after either branch, so the dialog closes once the request or the settings page has
        // been started.
        this.dialog.dismiss();
    }
}

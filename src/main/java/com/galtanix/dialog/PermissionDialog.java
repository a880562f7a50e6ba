package com.galtanix.dialog;

import android.app.Activity;

/**
 * The permission dialog under the name the launcher's dialog listeners use.
 */
public class PermissionDialog extends com.galtanix.util.PermissionDialog {
    public PermissionDialog(Activity activity) {
        super(activity);
    }
}

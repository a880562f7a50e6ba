/*
 * The storage permission dialog's positive button requests read and write external storage through
 * the fragment under request code 1002, and the result returns to the fragment with that code. The
 * negative button runs only the default behaviour.
 */
package com.s9.launcher.setting.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The type Storage permission dialog callback.
 */
final class StoragePermissionDialogCallback extends MaterialDialog.ButtonCallback {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    StoragePermissionDialogCallback(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        this.fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1002);
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}

package com.s9.launcher.setting.fragment;

/**
 * The type Storage permission dialog callback.
 */
final class StoragePermissionDialogCallback extends com.afollestad.materialdialogs.n {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    StoragePermissionDialogCallback(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.h dialog) {
        super.a(dialog);
        // Both storage permissions are requested together. The result returns to this fragment
        // under request code 1002.
        this.fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1002);
    }

    @Override
    public final void b(com.afollestad.materialdialogs.h dialog) {
        super.b(dialog);
    }
}

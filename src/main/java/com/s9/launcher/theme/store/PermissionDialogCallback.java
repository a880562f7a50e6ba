package com.s9.launcher.theme.store;

import android.Manifest;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callback: onPositive requests read and write external storage with request code 123, and onNegative
 * finishes the store activity.
 */
final class PermissionDialogCallback
	extends MaterialDialog.ButtonCallback
{
	final ThemeStoreTabHostActivity activity;

	PermissionDialogCallback(final ThemeStoreTabHostActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onPositive(final MaterialDialog dialog)
	{
		super.onPositive(dialog);
		// The permission result arrives with request code 123, and handling code must match it.
		activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
	}

	@Override
	public final void onNegative(final MaterialDialog dialog)
	{
		super.onNegative(dialog);
		activity.finish();
	}
}

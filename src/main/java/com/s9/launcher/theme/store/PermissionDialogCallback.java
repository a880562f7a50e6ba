package com.s9.launcher.theme.store;

import android.Manifest;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;

/**
 * Dialog callback: a requests read and write external storage with request code 123, and b
 * finishes the store activity.
 */
final class PermissionDialogCallback
	extends n
{
	final ThemeStoreTabHostActivity activity;

	PermissionDialogCallback(final ThemeStoreTabHostActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void a(final h dialog)
	{
		super.a(dialog);
		// The permission result arrives with request code 123, and handling code must match it.
		activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
	}

	@Override
	public final void b(final h dialog)
	{
		super.b(dialog);
		activity.finish();
	}
}

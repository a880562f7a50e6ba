/*
 * Click handler that closes the wallpaper cropper by finishing the activity it was given.
 */
package com.s9.launcher.theme.store;

import android.view.View;

final class CancelClickListener
	implements View.OnClickListener
{
	final WallpaperCropperActivity activity;

	CancelClickListener(final WallpaperCropperActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}

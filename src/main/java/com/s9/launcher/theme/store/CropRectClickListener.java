/*
 * Click handler that reapplies the activity's stored crop mode to its crop view on every click.
 */
package com.s9.launcher.theme.store;

import android.view.View;

final class CropRectClickListener
	implements View.OnClickListener
{
	final WallpaperCropperActivity activity;

	CropRectClickListener(WallpaperCropperActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onClick(View v)
	{
		activity.cropView.setCropMode(activity.cropMode);
	}
}

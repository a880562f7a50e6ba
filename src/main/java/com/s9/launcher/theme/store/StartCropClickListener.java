/*
 * Click handler that shows the waiting view, then runs CropWorker on a new thread so cropping and
 * setting the wallpaper stay off the UI thread.
 */
package com.s9.launcher.theme.store;

import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class StartCropClickListener
	implements View.OnClickListener
{
	final WallpaperCropperActivity activity;

	StartCropClickListener(final WallpaperCropperActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onClick(View v)
	{
		activity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
		new Thread(new CropWorker(this)).start();
	}
}

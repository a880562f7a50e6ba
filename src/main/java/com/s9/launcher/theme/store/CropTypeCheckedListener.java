/*
 * Radio listener that sets the crop view's aspect ratio from the configured wallpaper size.
 */
package com.s9.launcher.theme.store;

import android.widget.RadioGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.theme.store.config.WallpaperConfig;

final class CropTypeCheckedListener
	implements RadioGroup.OnCheckedChangeListener
{
	final WallpaperCropperActivity activity;

	CropTypeCheckedListener(final WallpaperCropperActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Both dimensions must be positive; otherwise the config is loaded once from the activity
		// and checked again, and a size still unknown leaves the ratio unchanged.
		boolean sizeResolved = WallpaperConfig.width > 0 && WallpaperConfig.height > 0 ? true : false;

		if (!sizeResolved)
		{
			WallpaperConfig.loadConfig(activity);
			sizeResolved = WallpaperConfig.width > 0 && WallpaperConfig.height > 0 ? true : false;
		}

		if (sizeResolved)
		{
			// Example: a 1080 by 1920 config gives 1080:1920 for static and 2160:1920 for scroll;
			// other ids change nothing.
			if (checkedId == R.id.static_type)
				activity.cropView.setAspectRatio(WallpaperConfig.width, WallpaperConfig.height);
			else if (checkedId == R.id.scroll_type)
				activity.cropView.setAspectRatio(WallpaperConfig.width * 2, WallpaperConfig.height);
		}
	}
}

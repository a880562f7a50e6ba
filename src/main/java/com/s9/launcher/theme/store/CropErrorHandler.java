/*
 * Handler tied to the cropper activity that turns code 1001 into a hidden waiting view plus a
 * short failure toast, so the screen leaves its busy state.
 */
package com.s9.launcher.theme.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class CropErrorHandler
	extends Handler
{
	final WallpaperCropperActivity activity;

	CropErrorHandler(final WallpaperCropperActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1001)
		{
			activity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
			Toast.makeText(activity.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
		}

		// Every message, 1001 or not, is handed on to the base Handler afterwards.
		super.handleMessage(msg);
	}
}

/*
 * Background job that takes the cropped bitmap, suggests wallpaper dimensions for the checked
 * static or scroll type, scales the bitmap and sets it as the system wallpaper, imports the source
 * image, then finishes the activity with an OK result. Any failure instead posts code 1001 to the
 * activity's handler so the waiting view is cleared.
 */
package com.s9.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.theme.store.config.WallpaperConfig;
import com.s9.launcher.util.WallpaperUtil;

import java.io.IOException;

final class CropWorker
	implements Runnable
{
	final StartCropClickListener clickListener;

	CropWorker(final StartCropClickListener clickListenerP)
	{
		clickListener = clickListenerP;
	}

	@Override
	public final void run()
	{
		try
		{
			final Bitmap cropResult = clickListener.activity.cropView.getCroppedBitmap();
			// With neither type checked no dimensions are suggested, but the bitmap is still set.
			switch (clickListener.activity.denseGroup.getCheckedRadioButtonId())
			{
			case R.id.scroll_type:
				// Scroll doubles the configured width, e.g. 1080 becomes 2160, and WallpaperUtil
				// stores the same size.
				clickListener.activity.wallpaperManager.suggestDesiredDimensions(WallpaperConfig.width * 2, WallpaperConfig.height);
				WallpaperUtil.setWallpaperDesiredSize(clickListener.activity.getApplicationContext(), new PointF(WallpaperConfig.width * 2, WallpaperConfig.height));
				break;

			case R.id.static_type:
				clickListener.activity.wallpaperManager.suggestDesiredDimensions(WallpaperConfig.width, WallpaperConfig.height);
				WallpaperUtil.setWallpaperDesiredSize(clickListener.activity.getApplicationContext(), new PointF(WallpaperConfig.width, WallpaperConfig.height));
				break;
			}

			final Bitmap cropResultResized = WallpaperCropperActivity.scaleBitmap(cropResult);
			clickListener.activity.wallpaperManager.setBitmap(cropResultResized);
			// An exception in setBitmap skips this import and the OK result.
			WallpaperCropperActivity.importWallpaper(clickListener.activity, clickListener.activity.imageUri, false);

			final Intent finishIntent = new Intent();
			finishIntent.putExtra("order", "finish");
			clickListener.activity.setResult(Activity.RESULT_OK, finishIntent);
			clickListener.activity.finish();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// With a null handler the failure is only printed.
			if (clickListener.activity.loadTask != null)
				clickListener.activity.loadTask.sendEmptyMessage(1001);
		}
		catch (Exception e)
		{
			// Failures send 1001, which CropErrorHandler turns into hiding the waiting
			// view and showing a failure toast.
			if (clickListener.activity.loadTask != null)
				clickListener.activity.loadTask.sendEmptyMessage(1001);
		}

		// Outside the try, so it is logged after success and failure alike.
		EventLogger.logEvent(clickListener.activity.getApplicationContext(), "KKPlay", "cropWallpaper");
	}
}

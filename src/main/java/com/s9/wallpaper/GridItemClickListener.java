/*
 * Handles taps on the wallpaper grid: positions 0 to 3 open the store listing for the package name
 * given here and close the picker activity, and any other position does nothing.
 */
package com.s9.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import com.s9.launcher.util.IntentUtils;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final LauncherLiveWallpaper activity;

	GridItemClickListener(final LauncherLiveWallpaper paramWallpaperActivity) {
		this.activity = paramWallpaperActivity;
	}

	public final void onItemClick(final AdapterView<?> paramAdapterView,
                                  final View paramView, final int paramInt, final long paramLong) {
		switch (paramInt) {
		case 0:
		case 1:
		case 2:
		case 3:
			IntentUtils.openStoreListing (this.activity, "com.s9.wallpaper");
			this.activity.finish();
			return;

		default:
			return;
		}
	}


}

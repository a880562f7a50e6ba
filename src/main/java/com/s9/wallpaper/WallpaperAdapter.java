/*
 * Grid adapter with one cell per entry of gridIcons, each paired with the title at the same index
 * in gridTitles. Sizes are given in dp and scaled by the density cached in ScreenMetrics, so
 * loadMetrics must run before the grid lays out.
 */
package com.s9.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public final class WallpaperAdapter extends BaseAdapter {
	final LauncherLiveWallpaper wallpaperActivity;

	public WallpaperAdapter(final LauncherLiveWallpaper paramWallpaperActivity) {
		this.wallpaperActivity = paramWallpaperActivity;
	}

	public final int getCount() {
		return LauncherLiveWallpaper.gridIcons.length;
	}

	public final Object getItem(final int paramInt) {
		return Integer.valueOf(LauncherLiveWallpaper.gridIcons[paramInt]);
	}

	public final long getItemId(final int paramInt) {
		return paramInt;
	}

	public final View getView(final int paramInt, View paramView,
			final ViewGroup paramViewGroup) {
		// Binding happens only when a view is inflated; a recycled view comes back unchanged, with
		// the icon and title it was built with.
		if (paramView == null) {
			paramView = View.inflate(this.wallpaperActivity,
					R.layout.wallpaper_item, null);
			// The cell is 130 by 105 dp, truncated to whole pixels: at density 2.0 that is 260 by
			// 210 px, and at 1.5 it is 195 by 157.
			paramView.setLayoutParams(new AbsListView.LayoutParams(
					(int) (130.0F * ScreenMetrics.screenDensity),
					(int) (105.0F * ScreenMetrics.screenDensity)));

			ImageView localImageView = (ImageView) paramView
					.findViewById(R.id.kk_wallpaper_icon);
			localImageView
					.setLayoutParams(new LinearLayout.LayoutParams(
							(int) (90.0F * ScreenMetrics.screenDensity),
							(int) (90.0F * ScreenMetrics.screenDensity)));
			localImageView
					.setImageResource(LauncherLiveWallpaper.gridIcons[paramInt]);

			((TextView) paramView.findViewById(R.id.kk_wallpaper_name))
					.setText(LauncherLiveWallpaper.gridTitles[paramInt]);
		}
		return paramView;
	}
}

/*
 * Radio listener for the store's two tabs: checking the theme or wallpaper button sets the toolbar
 * title, switches the tab host to the tab with that tag, then refreshes tab state.
 */
package com.s9.launcher.theme.store;

import android.widget.RadioGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class TabCheckedListener
	implements RadioGroup.OnCheckedChangeListener
{
	final TabHostInitTask task;

	TabCheckedListener(final TabHostInitTask taskP)
	{
		task = taskP;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId)
	{
		switch (checkedId)
		{
		case R.id.theme_tab:
			task.host.toolbar.setTitle(R.string.play_theme_tab_title);
			task.host.tabHost.setCurrentTabByTag("THEME");
			ThemeStoreTabHostActivity.refreshTabState(task.host);
			break;

		case R.id.wallpaper_tab:
			task.host.toolbar.setTitle(R.string.play_wallpaper_tab_title);
			task.host.tabHost.setCurrentTabByTag("WALLPAPER");
			ThemeStoreTabHostActivity.refreshTabState(task.host);
			break;

		// Any other id leaves title and tab unchanged.
		default:
			break;
		}

	}
}

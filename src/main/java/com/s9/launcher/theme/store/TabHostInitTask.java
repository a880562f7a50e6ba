/*
 * Builds the store's tab UI after an empty background step: onPostExecute runs on the UI thread,
 * finds the toolbar and tab host, adds the THEME and WALLPAPER tabs, wires the radio group and
 * checks the starting tab. These tags must match the ones TabCheckedListener switches to.
 */
package com.s9.launcher.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class TabHostInitTask
	extends AsyncTask
{
	final ThemeStoreTabHostActivity host;

	TabHostInitTask(final ThemeStoreTabHostActivity hostP)
	{
		host = hostP;
	}

	@Override
	protected final Object doInBackground(final Object... params)
	{
		// No background work; the result is only cast to Boolean before the UI is built.
		return false;
	}

	@Override
	protected final void onPostExecute(final Object result)
	{
		super.onPostExecute((Boolean) result);

		host.toolbar = (Toolbar) host.findViewById(R.id.toolbar);
		host.toolbar.setOnClickListener(new TapSequenceListener(this));
		host.tabHost = host.getTabHost();
		host.tabHost.getTabWidget().setStripEnabled(false);
		// The int extra_tab defaults to 0 and goes to the theme tab only.
		final int tabIndex = host.getIntent() != null ? host.getIntent().getIntExtra("extra_tab", 0) : 0;
		final Intent themeIntent =  new Intent(host, ThemeTabActivity.class);
		themeIntent.putExtra("extra_tab", tabIndex);
		host.tabHost.addTab(host.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(themeIntent));
		host.tabHost.addTab(host.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(host, WallpaperTabActivity.class)));
		host.radioGroup = (RadioGroup) host.findViewById(R.id.radio_group);
		// Set before any check call, so the initial check below also runs the listener's tab
		// switch.
		host.radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		ThemeStoreTabHostActivity.setupTabs(host);
		host.initialTab = host.getIntent() != null ? host.getIntent().getStringExtra("EXTRA_TAB_STRING") : null;
		// A missing or unknown EXTRA_TAB_STRING selects the theme tab; only WALLPAPER picks the
		// wallpaper tab.
		if (host.initialTab != null)
		{
			if (TextUtils.equals(host.initialTab, "WALLPAPER"))
			{
				host.radioGroup.check(R.id.wallpaper_tab);//切换选项卡时候
				host.toolbar.setTitle(R.string.play_wallpaper_tab_title);
			}
			else
			{
				host.radioGroup.check(R.id.theme_tab);//切换选项卡时候
				host.toolbar.setTitle(R.string.play_theme_tab_title);
			}
		}
		else
		{
			host.radioGroup.check(R.id.theme_tab);//切换选项卡时候
			host.toolbar.setTitle(R.string.play_theme_tab_title);
		}
	}
}

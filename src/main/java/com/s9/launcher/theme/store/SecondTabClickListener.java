/*
 * Click handler that switches the theme tab activity to its second tab, at index 1.
 */
package com.s9.launcher.theme.store;

import android.view.View;

final class SecondTabClickListener
	implements View.OnClickListener
{
	final ThemeTabActivity activity;

	SecondTabClickListener(final ThemeTabActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.selectTab(1);
	}
}

/*
 * Click handler that switches the theme tab activity to its first tab, index 0.
 */
package com.s9.launcher.theme.store;

import android.view.View;

final class FirstTabClickListener
	implements View.OnClickListener
{
	final ThemeTabActivity activity;

	FirstTabClickListener(final ThemeTabActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.selectTab(0);
	}
}

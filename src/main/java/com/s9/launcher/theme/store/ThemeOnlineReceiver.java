/*
 * Broadcast receiver bound to one ThemeOnlineView, whose reference it stores for its own lifetime.
 */
package com.s9.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeOnlineReceiver
	extends BroadcastReceiver
{
	final ThemeOnlineView themeView;

	ThemeOnlineReceiver(final ThemeOnlineView themeViewP)
	{
		themeView = themeViewP;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// Nothing is done on receipt.
	}
}

/*
 * Receiver that keeps the theme tab activity in step with theme package changes: install and
 * uninstall actions refresh both theme views at once, other theme package events only flag a
 * refresh, and test mode forces one.
 */
package com.s9.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.s9.launcher.util.IntentUtils;

final class ThemeTabReceiver
	extends BroadcastReceiver
{
	final ThemeTabActivity activity;

	ThemeTabReceiver(final ThemeTabActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		final String dataString = intent.getDataString();
		final String action = intent.getAction();

		if (TextUtils.equals(action, ThemeOnlineView.UNINSTALLED_ACTION)
			  || TextUtils.equals(action, ThemeInstalledView.INSTALLED_ACTION))
		{
			// resumeRefresh is true only while both refresh calls run.
			activity.resumeRefresh = true;
			activity.onlineView.refresh(ThemeTabActivity.needsRefresh);
			activity.installedView.refresh(ThemeTabActivity.needsRefresh);
			activity.resumeRefresh = false;
		}
		else if (dataString != null && dataString.startsWith("package:com.s9.launcher.theme")
					 || IntentUtils.hasActivityForAction(context, "com.super.launcher.themes"))
			activity.resumeRefresh = true;
		else if (TextUtils.equals(action, ThemeOnlineView.TEST_MODE))
		{
			activity.installedView.refresh(true);
			activity.onlineView.refresh(true);
			ThemeTabActivity.needsRefresh = true;
		}
		
	}
}

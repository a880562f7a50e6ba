package com.s9.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class LoadingProgressReceiver
	extends BroadcastReceiver
{
	final ThemeStoreTabHostActivity activity;

	LoadingProgressReceiver(final ThemeStoreTabHostActivity activityP)
	{
		activity = activityP;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// The action must match this exact string; other actions are ignored.
		if ("com.experience.galaxylauncher.s9edge.s9plusupdate_loading_progress_action".equals(intent.getAction()))
		{
			// The progress view is added only when none is shown. A show request while one is
			// already shown is ignored; a hide request calls hideLoadingView.
			if (intent.getBooleanExtra("extra_show_progress", false)
				  && activity.popupView == null)
			{
				activity.popupView = LayoutInflater.from(activity)
					.inflate(R.layout.loading_progress, activity.rootLayout, false);
				activity.popupAnchor = activity.popupView.findViewById(R.id.loading_container);
				activity.rootLayout.addView(activity.popupView);
			}
			else if (!intent.getBooleanExtra("extra_show_progress", false))
				activity.removePopup();
		}
	}
}

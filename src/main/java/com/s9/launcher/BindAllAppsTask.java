/*
 * Binds the full app list to the active callbacks after sorting it by name, and records the
 * outcome in default SharedPreferences and analytics events. Two stored flags, read before
 * binding, decide which follow-up events are logged. Whenever a context exists, the load-failure
 * flag is reset and all edits are committed at the end. With no active callbacks, the static
 * loadAllAppsFailed flag is set instead.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.s9.analytics.EventLogger;

import java.util.ArrayList;
import java.util.Collections;

final class BindAllAppsTask implements Runnable {
	final CallbackHolder owner;
	final ModelCallbacks callback;
	final ArrayList items;

    BindAllAppsTask(CallbackHolder owner, ModelCallbacks callback, ArrayList items) {
		this.owner = owner;
		this.callback = callback;
		this.items = items;
	}

	@Override
	public final void run() {
		SystemClock.uptimeMillis();
		ModelCallbacks target = owner.getActiveCallbacks(callback);

		Context context = LauncherApplication.getAppContext();
		SharedPreferences.Editor editor = null;
		boolean load_fail = false;
		boolean drawer_open_blank = false;
		if (context != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			load_fail = prefs.getBoolean("load_allApps_fail", false);
			drawer_open_blank = prefs.getBoolean("drawer_open_blank", false);
			editor = prefs.edit();
		}

		if (target != null) {
			try {
				// A failing sort is only printed, so the apps are still bound in their current
				// order.
				Collections.sort(items, LauncherModel.getAppNameComparator());
			} catch (Exception e) {
				e.printStackTrace();
			}
			target.bindAllApps(items);

			// This flag can only be true when the context was present, so the editor is non-null
			// here; an empty list logs the outcome as a failure.
			if (drawer_open_blank) {
				String pre = "succ";
				if (items.size() <= 0) {
					pre = "fail";
				}
				EventLogger.logEvent(context, "drawer_opened_blank_pop_up_restart_para", pre);
				editor.putBoolean("drawer_open_blank", false);
			}
			if (load_fail) {
				EventLogger.logEvent(context, "allapp_load_fail_pop_up_restart_para", "succ");
			}
		} else {
			LauncherModel.loadAllAppsFailed = true;
			EventLogger.logEvent(LauncherApplication.getAppContext(), "allapp_load_fail_param", "bindAllApps_callback_null");
			if (editor != null)
				editor.putInt("bindAllApps_calback_null", 2);
			if (load_fail) {
				EventLogger.logEvent(context, "allapp_load_fail_pop_up_restart_para", "fail");
			}
		}
		// commit writes synchronously and also saves the drawer flag and counter set above.
		if (editor != null) {
			editor.putBoolean("load_allApps_fail", false).commit();
		}
	}
}

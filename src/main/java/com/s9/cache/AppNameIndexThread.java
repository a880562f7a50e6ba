/*
 * Fills the app-name table on a background thread, but only when the table is empty. For each app,
 * the converted title is split into keys, and each key is inserted with the title and package
 * name. If the table already has rows, the thread does nothing.
 */
package com.s9.cache;

import android.content.Context;

import com.s9.launcher.AppInfo;
import com.s9.launcher.util.TextConverter;

import java.util.ArrayList;

public final class AppNameIndexThread extends Thread {
	private ArrayList<AppInfo> apps;
	private Context context;

	public AppNameIndexThread(ArrayList<AppInfo> apps, Context context) {
		this.apps = apps;
		this.context = context;
	}

	public final void run() {
		super.run();

		if (!AppNameDb.getInstance(context).checkHasEntries()) {
			for (int i = 0; i < apps.size(); i++) {
				AppInfo app = apps.get(i);
				ArrayList<String> keys = TextSplitter.split(TextConverter.getInstance().convert((String) app.title));
				for (int j = 0; j < keys.size(); j++){
					AppNameDb.getInstance(context).insert(app.title.toString(), apps.get(i).componentName.getPackageName().toString(), keys.get(j).toString());
				}
			}
		}
	}
}

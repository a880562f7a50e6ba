/*
 * Lists installed apps in two sections of a pinned-section list, those with a running process and
 * those without one, and lets the user open the system app-details screen for each selected
 * running app. Each onResume clears the three item lists, shows the progress bar and starts a
 * HibernateLoader thread that runs loadApps. The static settingsLaunched flag is raised when
 * details screens are opened and reset on resume and destroy. firstOpen comes from shared
 * preferences.
 */
package com.s9.customwidget.toolbox.battery;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.SystemBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HibernateActivity extends Activity {
	Handler handler;
	PackageManager packageManager;
	List<ApplicationInfo> installedApps;
	List<HibernateItem> runningItems = new ArrayList<HibernateItem>();
	List<HibernateItem> hibernateItems = new ArrayList<HibernateItem>();
	List<HibernateItem> listItems = new ArrayList<HibernateItem>();
	String hibernateLabel;
	String runningAppLabel;
	ProgressBar progressBar;
	HibernateAdapter adapter;
	PinnedSectionListView listView;
	boolean firstOpen;
        private Button hibernateButton;
    	public static boolean settingsLaunched;

	/**
	 * True for apps not flagged as system and for system apps that have been updated; a
	 * preinstalled app that was never updated is left out of both sections.
	 */
	static boolean isEligible(final ApplicationInfo ai) {
		return 
				((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
				|| (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
	}

	/**
	 * Starts one details screen per selected running item, each in a new task kept out of recents;
	 * selections among idle items are not read here.
	 */
	static void openSelectedAppSettings(HibernateActivity activity) {
		settingsLaunched = true;
		for (int i = 0; i < activity.runningItems.size(); i++) {
			HibernateItem item = activity.runningItems.get(i);
			if (item.selected) {
				Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
						Uri.fromParts("package", item.packageName, null));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Always returns false after clearing firstOpen.
	 */
	static boolean resetFirstOpen(HibernateActivity activity) {
		activity.firstOpen = false;
		return false;
	}

	/**
	 * Runs on the loader thread started by onResume and fills that loader's own lists, which the
	 * handler hands to the activity. Idle means installed but absent from every running process.
	 */
	static void loadApps(HibernateActivity activity, HibernateLoader loader) {
		activity.installedApps = activity.packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Map<String, ApplicationInfo> appInfoByPackage = new HashMap<String, ApplicationInfo>();
		List<String> idlePackages = new ArrayList<String>();
		for (ApplicationInfo ai : activity.installedApps) {
			appInfoByPackage.put(ai.packageName, ai);
			idlePackages.add(ai.packageName);
		}
		idlePackages.remove("com.experience.galaxylauncher.s9edge.s9plus");
		appInfoByPackage.remove("com.experience.galaxylauncher.s9edge.s9plus");
		List<ActivityManager.RunningAppProcessInfo> processes = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcessInfo(activity.getApplicationContext());
		List<ActivityManager.RunningAppProcessInfo> processList = processes == null
				? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes;
		List<String> runningPackages = new ArrayList<String>();
		Map<String, List<ActivityManager.RunningAppProcessInfo>> processesByPackage = new HashMap<String, List<ActivityManager.RunningAppProcessInfo>>();
		for (ActivityManager.RunningAppProcessInfo info : processList) {
			String[] pkgList = info.pkgList;
			for (int i = 0; i < pkgList.length; i++) {
				try {
					// The own package name is looked up again for every package entry; a
					// NameNotFoundException skips only that entry.
					String ownPackage = activity.packageManager.getPackageInfo(activity.getPackageName(), 0).packageName;
					if (!pkgList[i].equals(ownPackage)) {
						// Groups processes by package. Any package seen in any process is also
						// taken off the idle list, so only packages missing from every process
						// stay idle.
						if (!processesByPackage.containsKey(pkgList[i])) {
							List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
							infos.add(info);
							processesByPackage.put(pkgList[i], infos);
						} else {
							processesByPackage.get(pkgList[i]).add(info);
						}
						runningPackages.add(pkgList[i]);
						idlePackages.remove(pkgList[i]);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// drop duplicate package names
		HashSet<String> uniquePackages = new HashSet<String>(runningPackages);
		runningPackages.clear();
		runningPackages.addAll(uniquePackages);
		for (String pkg : runningPackages) {
			ApplicationInfo info = appInfoByPackage.get(pkg);
			if (info != null) {
				boolean eligible = isEligible(info);
				List<ActivityManager.RunningAppProcessInfo> infos = processesByPackage.get(pkg);
				if (eligible && !infos.isEmpty()) {
					loader.runningItems.add(new HibernateItem(activity, info, 0));
				}
			}
		}
		for (String pkg : idlePackages) {
			ApplicationInfo info = appInfoByPackage.get(pkg);
			if (info != null && isEligible(info)) {
				loader.hibernateItems.add(new HibernateItem(activity, info, 1));
			}
		}
		// Both section headers are always added, even for an empty section, giving the order:
		// running header, running items, hibernate header, idle items.
		loader.listItems.add(new HibernateItem(activity, activity.runningAppLabel, 0));
		loader.listItems.addAll(loader.runningItems);
		loader.listItems.add(new HibernateItem(activity, activity.hibernateLabel, 1));
		loader.listItems.addAll(loader.hibernateItems);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.battery_hibernate);
		ActionBar bar = getActionBar();
		if(null != bar) {
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setTitle(getResources().getString(R.string.battery_hibernate));
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			SystemBarUtils.setStatusBarColor(this, R.color.title_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.title_color));
		}
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		handler = new HibernateHandler(this);
		// Defaults to true when the key has never been written.
		firstOpen = getSharedPreferences("com.s9.launcher.prefs", Activity.MODE_PRIVATE)
				.getBoolean("first_open_hibernate_key", true);
		listView = (PinnedSectionListView) findViewById(R.id.hibernate_list);
		adapter = new HibernateAdapter(this, this);
                hibernateButton=(Button)findViewById(R.id.hibernate);
		packageManager = getPackageManager();
		listView.init();
		// Read here because loadApps uses them for the section headers, and the loader thread is
		// only started in onResume, which runs after onCreate.
		runningAppLabel = getResources().getString(R.string.running_app);
		hibernateLabel = getResources().getString(R.string.hibernate_app);
                hibernateButton.setOnClickListener(new HibernateClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The flag is static and would otherwise carry over to the next instance.
		settingsLaunched = false;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        break;
	    default:
	        break;
		}
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Clearing first keeps rows from the last load off screen while the new thread runs;
		// returning from the details screens therefore triggers a fresh load.
		runningItems.clear();
		listItems.clear();
		hibernateItems.clear();
		adapter.notifyDataSetChanged();
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new HibernateLoader(this)).start();
		settingsLaunched = false;
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

/*
 * Shows per-app CPU usage by running the shell top command and matching its PID column to the
 * entries of runningProcesses. onCreate builds a package-to-ApplicationInfo map without the
 * hard-coded package, posts refreshTask at once and progressTask after 500 ms, and starts a
 * CpuLoader thread. loadRunningApps and readCpuUsage are static helpers that fill cpuItems and
 * itemsByPackage and then send infoHandler a message with code 2. itemsByPackage is the shared
 * index that lets repeated top lines for one package update a single CpuItem instead of adding
 * another.
 */
package com.s9.customwidget.toolbox.battery;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.SystemBarUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CPUMonitorActivity extends Activity {
	TextView progressText;
	TextView infoText;
	ListView cpuList;
	/**
	 * Kept in a field so the finally block in readCpuUsage can destroy the shell and null it after
	 * every round, failed ones included.
	 */
	Process process;
	String topCommand = "top -n 1 -m 60";
	ArrayList<String> outputLines = new ArrayList<String>();
	List<CpuItem> cpuItems = new ArrayList<CpuItem>();
	ImageView progressImage;
	ClipDrawable progressDrawable;
	UpdateHandler infoHandler;
	PackageManager packageManager;
	CpuAdapter adapter;
	int tick = 0;
	private List<ApplicationInfo> installedApps;
	Map<String, ApplicationInfo> appInfoByPackage;
	private ActivityManager activityManager;
	ArrayList<ActivityManager.RunningAppProcessInfo> runningProcesses;
	boolean refreshing;
	//对应的CpuItem类
	HashMap<String, CpuItem> itemsByPackage = new HashMap<String, CpuItem>();
	/**
	 * roundCount counts finished readCpuUsage passes, and retryCount must stay positive for
	 * another pass; onCreate sets them to 0 and 10 before starting the loader thread.
	 */
	int roundCount;
	int retryCount;
	boolean initialized;
	Runnable refreshTask = new RefreshRunnable(this);
	Runnable progressTask = new ProgressRunnable(this);
	private static final String className = CPUMonitorActivity.class.getName();

	/**
	 * Adds a CpuItem at usage "0" for each known, non-"system" package of each running process and
	 * indexes it by package name. runningProcesses must already be set. A package listed by two
	 * processes gets two entries in cpuItems, while the map keeps the later one. infoHandler gets
	 * one code-2 message per process, not one at the end.
	 */
	static void loadRunningApps(CPUMonitorActivity activity) {
		for (int i = 0; i < activity.runningProcesses.size(); i++) {
			String[] pkgList = activity.runningProcesses.get(i).pkgList;
			for (int k = 0; k < pkgList.length; k++) {
				ApplicationInfo info = activity.appInfoByPackage.get(pkgList[k]);
				if (info != null && !info.processName.equals("system")
						&& activity.appInfoByPackage.containsKey(info.packageName)) {
					CpuItem item = new CpuItem(activity, info, "0");
					activity.cpuItems.add(item);
					activity.itemsByPackage.put(info.packageName, item);
				}
			}
			Message message = activity.infoHandler.obtainMessage();
			message.what = 2;
			activity.infoHandler.sendMessage(message);
		}
	}

	static void readCpuUsage(CPUMonitorActivity activity) {
		do {
			activity.outputLines.clear();
			DataOutputStream os = null;
			BufferedReader outputReader = null;
			BufferedReader errorReader = null;
			StringBuilder output = null;
			StringBuilder errorOutput = null;
			try {
				// Spawns a plain shell and writes it the top command followed by exit, so waitFor
				// returns once the shell has exited.
				activity.process = Runtime.getRuntime().exec("sh");
				os = new DataOutputStream(activity.process.getOutputStream());
				os.write(activity.topCommand.getBytes());
				os.writeBytes("\n");
				os.flush();
				os.writeBytes("exit\n");
				os.flush();
				activity.process.waitFor();
				output = new StringBuilder();
				errorOutput = new StringBuilder();
				outputReader = new BufferedReader(new InputStreamReader(activity.process.getInputStream()));
				errorReader = new BufferedReader(new InputStreamReader(activity.process.getErrorStream()));
				String line;
				while ((line = outputReader.readLine()) != null) {
					output.append(line);
					activity.outputLines.add(line);
				}
				while ((line = errorReader.readLine()) != null) {
					errorOutput.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (os != null) {
						os.close();
					}
					if (outputReader != null) {
						outputReader.close();
					}
					if (errorReader != null) {
						errorReader.close();
					}
					if (activity.process != null) {
						activity.process.destroy();
						activity.process = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// output is only assigned after exec and waitFor succeed, so a failure there ends the
			// method without sending the update message.
			if (output == null) {
				return;
			}
			boolean firstNewItem = true;
			for (int i = 0; i < activity.outputLines.size(); i++) {
				String line = activity.outputLines.get(i);
				// Shorter lines are skipped; more than 30 characters is enough for both fixed
				// substrings to be taken without an index error.
				if (line.length() > 30) {
					// top output columns: PID at 0-6, CPU% at 11-13
					String pidText = line.substring(0, 6).trim();
					String cpuText = line.substring(11, 13).trim();
					// Lines whose PID text is not all digits, such as a header row, are skipped.
					if (pidText.matches("\\d+")) {
						int pid = Integer.parseInt(pidText);
						// Without a process list no line can be matched, so the rest of this
						// round's output is dropped, though the round still counts.
						if (activity.runningProcesses == null) {
							break;
						}
						ActivityManager.RunningAppProcessInfo processInfo = null;
						for (ActivityManager.RunningAppProcessInfo candidate : activity.runningProcesses) {
							if (candidate.pid == pid) {
								processInfo = candidate;
								break;
							}
						}
						if (processInfo == null) {
							continue;
						}
						String[] pkgList = processInfo.pkgList;
						for (int k = 0; k < pkgList.length; k++) {
							ApplicationInfo info = activity.appInfoByPackage.get(pkgList[k]);
							if (info != null && !info.processName.equals("system")) {
								if (activity.itemsByPackage.containsKey(info.packageName)) {
									CpuItem item = activity.itemsByPackage.get(info.packageName);
									try {
										// The last character of cpuText is dropped before parsing,
										// so "5%" gives 5 and usageText "5.0%". Only a higher
										// value replaces the stored one, so the item keeps its
										// peak over all rounds, and a parse failure leaves it
										// unchanged.
										int usage = Integer.parseInt((String) cpuText.subSequence(0,
												cpuText.length() - 1));
										if (usage > item.cpuUsage) {
											item.cpuUsage = usage;
											item.usageText = String.format("%.1f", (float) usage) + "%";
										}
									} catch (Exception e) {
									}
								} else {
									CpuItem item = new CpuItem(activity, info, cpuText);
									// firstNewItem is reset every round, so in each pass the first
									// newly created item whose text parses to 0 is shown as 0.1%
									// instead.
									if (firstNewItem) {
										// the first listed app never shows 0%
										if (item.cpuUsage == 0.0F) {
											try {
												if (Integer.parseInt(cpuText.substring(0, cpuText.length() - 1).trim()) == 0) {
													item.usageText = "0.1%";
													item.cpuUsage = 0.1F;
												}
											} catch (Exception e) {
											}
										}
										firstNewItem = false;
									}
									activity.cpuItems.add(item);
									activity.itemsByPackage.put(info.packageName, item);
								}
							}
						}
					}
				}
			}
			// With roundCount 0 and retryCount 10 from onCreate, passes run at roundCount 0, 1 and
			// 2, so top is sampled three times before the single code-2 message.
			activity.roundCount++;
		} while (activity.roundCount < 3 && activity.retryCount > 0);
		Message message = activity.infoHandler.obtainMessage();
		message.what = 2;
		activity.infoHandler.sendMessage(message);
	}

	/**
	 * Always returns false after clearing refreshing.
	 */
	static boolean stopRefreshing(CPUMonitorActivity activity) {
		activity.refreshing = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpu_monitor);
		
		// On KitKat SystemBarUtils colors the status bar; from Lollipop on, translucency is
		// cleared and the window color is set directly.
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
		
		ActionBar bar = getActionBar();
		if(null != bar) {
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setTitle(getResources().getString(R.string.battery_cpu));
		}
		refreshing = true;
		progressText = (TextView) findViewById(R.id.progressbar_textview);
		infoText = (TextView) findViewById(R.id.info);
		cpuList = (ListView) findViewById(R.id.cpu_list);
		progressImage = (ImageView) findViewById(R.id.progressbar);
		// The progressbar ImageView's drawable must be a ClipDrawable, or this cast throws.
		progressDrawable = (ClipDrawable) progressImage.getDrawable();
		packageManager = getPackageManager();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		appInfoByPackage = new HashMap<String, ApplicationInfo>();
		List<String> packages = new ArrayList<String>();
		for (ApplicationInfo ai : installedApps) {
			appInfoByPackage.put(ai.packageName, ai);
			packages.add(ai.packageName);
		}
		
		packages.remove("com.experience.galaxylauncher.s9edge.s9plus");
		// Packages with no ApplicationInfo are ignored by both helpers, so removing this entry
		// keeps that app out of the list.
		appInfoByPackage.remove("com.experience.galaxylauncher.s9edge.s9plus");
		infoHandler = new UpdateHandler(this);
		adapter = new CpuAdapter(this, getApplicationContext());

		cpuList.setOnItemClickListener(new ItemClickListener(this));
		roundCount = 0;
		retryCount = 10;
		progressText.post(refreshTask);
		progressImage.postDelayed(progressTask, 500);
		adapter.notifyDataSetChanged();
		new Thread(new CpuLoader(this)).start();

	}

	@Override
	protected void onDestroy() {
		// Keeps the posted runnables from running after the activity is destroyed.
		progressText.removeCallbacks(refreshTask);
		progressImage.removeCallbacks(progressTask);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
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

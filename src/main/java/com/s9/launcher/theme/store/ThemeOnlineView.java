/*
 * Lists downloadable themes from the JSON config whose folders are not yet on disk and offers to
 * download each one through a dialog. loadThemes clears the shared themes list and refills it from
 * the local config, shuffled, or from the online config in config order; the grid adapter is built
 * over that list once in onLoad. onLoad broadcasts a show-progress request when the first load
 * comes up empty, and refresh broadcasts a hide request after each reload. A receiver for the
 * package's reward action is registered at construction, unregistered on detach and registered
 * again on the next attach.
 */
package com.s9.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.theme.store.model.ThemeInfo;
import com.s9.launcher.theme.store.download.ThemeDownloadTask;
import com.s9.launcher.theme.store.config.ThemeConfigService;
import com.s9.launcher.util.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {

	private ThemeListAdapter adapter;

	/**
	 * Cleared and refilled in place by loadThemes, so it stays the same object that was handed to
	 * the adapter in onLoad.
	 */
	private List<ThemeInfo> themes;

	private GridView gridView;

	private boolean firstLoad = true;

	public static String UNINSTALLED_ACTION = "s9_launcheraction_uninstalled_theme";

	public static String TEST_MODE = "action_test_mode";

	/**
	 * Supplies entry positions and is never reset by loadThemes, so numbering continues across
	 * reloads; e.g. 3 themes and then a reload of the same 3 gives positions 3, 4 and 5.
	 */
	private int counter = 0;

	/**
	 * Null while detached; onAttachedToWindow registers a new receiver only when this is null, so
	 * the one made in initView is not registered twice.
	 */
	BroadcastReceiver receiver;

	private Context context;

	public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ThemeOnlineView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void loadThemes(boolean fromServer) {

		if (themes != null) {
			themes.clear();
		} else {
			themes = new ArrayList<ThemeInfo>();
		}
		if (fromServer) {
			loadAll();
		} else {
			loadPending();
		}
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.theme_list_view,
				this, true);

		receiver = new ThemeOnlineReceiver(this);
		// Registered at construction, so the receiver is live before the first attach.
		context.registerReceiver(receiver, new IntentFilter(
				context.getPackageName() + "_action_fb_reward"));
	}

	private void loadPending() {
		String configData = null;
		try {
			configData = ThemeConfigService.getLocalConfig();
		} catch (Exception e) {
		}

		List<ThemeInfo> remoteThemes;
		if (configData != null) {
			remoteThemes = new ArrayList<ThemeInfo>();

			try {
				JSONArray jsonArray = new JSONObject(configData).getJSONArray("themes");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ThemeInfo themeInfo = new ThemeInfo();
					themeInfo.packageName = jsonObject.optString("package_name");
					themeInfo.name = IntentUtils.isChineseLanguage() ? jsonObject.optString("theme_name_cn") : jsonObject.optString("theme_name_en");
					themeInfo.folderPath = PreferenceUtils.themeFolderPath;
					themeInfo.previewPath = jsonObject.optString("theme_preview");
					themeInfo.hotTag = jsonObject.optInt("new_hot_tag");
					themeInfo.apkUrl = jsonObject.optString("apk_url");
					themeInfo.remote = true;
					themeInfo.fromServer = false;

					// Drops the first 19 characters of the package name to form the folder name; a
					// shorter name throws, and the catch below then leaves the list empty. Only
					// entries whose folder does not exist are listed.
					String packageNamePretty = themeInfo.packageName.substring(19);
					File theme = new File(themeInfo.folderPath + packageNamePretty);
					if (!theme.exists()) {
						themeInfo.position = counter++;
						remoteThemes.add(themeInfo);
					}
				}

				for (ThemeInfo info : remoteThemes) {
					themes.add(info);
				}
				// Shuffling gives a new order on every local load, while the position values keep
				// their parse order.
				Collections.shuffle(themes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same parse as loadPending, but from the online config, with entries marked fromServer and
	 * left in config order.
	 */
	private void loadAll() {
		String configData = null;
		try {
			configData = ThemeConfigService.getOnlineConfig();
		} catch (Exception e) {
		}

		List<ThemeInfo> remoteThemes;
		if (configData != null) {
			remoteThemes = new ArrayList<ThemeInfo>();

			try {
				JSONArray jsonArray = new JSONObject(configData).getJSONArray("themes");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ThemeInfo themeInfo = new ThemeInfo();
					themeInfo.packageName = jsonObject.optString("package_name");
					themeInfo.name = IntentUtils.isChineseLanguage() ? jsonObject.optString("theme_name_cn") : jsonObject.optString("theme_name_en");
					themeInfo.folderPath = PreferenceUtils.themeFolderPath;
					themeInfo.previewPath = jsonObject.optString("theme_preview");
					themeInfo.hotTag = jsonObject.optInt("new_hot_tag");
					themeInfo.apkUrl = jsonObject.optString("apk_url");
					themeInfo.remote = true;
					themeInfo.fromServer = true;

					String packageNamePretty = themeInfo.packageName.substring(19);
					File theme = new File(themeInfo.folderPath + packageNamePretty);
					if (!theme.exists()) {
						themeInfo.position = counter++;
						remoteThemes.add(themeInfo);
					}
				}

				for (ThemeInfo info : remoteThemes) {
					themes.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onLoad() {
		super.onLoad();
		if (firstLoad) {
			loadThemes(false);
			if (adapter != null) {
				adapter.release();
			}
			adapter = new ThemeListAdapter(context, themes);
			adapter.setOnline();
            // The online tab takes its own column count from resources.
            gridView.setNumColumns(context.getResources().getInteger(R.integer.theme_grid_columns_online));
			gridView.setAdapter(adapter);

			// An empty first load asks by broadcast for the loading progress to show; refresh
			// later sends the matching hide request.
			if (themes == null || themes.size() == 0) {
				Intent intent = new Intent(
						"com.experience.galaxylauncher.s9edge.s9plusupdate_loading_progress_action");
				intent.putExtra("extra_show_progress", true);
				context.sendBroadcast(intent);
			}
			firstLoad = false;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers only when a detach has cleared the receiver, so reattaching restores it.
		if (receiver == null) {
			receiver = new ThemeOnlineReceiver(this);
			context.registerReceiver(receiver, new IntentFilter(
					context.getPackageName() + "_action_fb_reward"));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (receiver != null) {
			// Setting it to null marks it unregistered, so the next attach creates a new one and
			// it is never unregistered twice.
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected final void onInit(Bundle savedInstance) {
		super.onInit(savedInstance);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Runs on the shared thread pool, so several downloads can proceed at once.
	 */
	protected final void downloadTheme(String apkUrl, String themePath) {
		new ThemeDownloadTask(apkUrl, themePath, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public final void refresh(boolean fromServer) {
		// The hide-progress request is sent every time, even when loading found nothing or failed.
		loadThemes(fromServer);
		Intent intent = new Intent(
				"com.experience.galaxylauncher.s9edge.s9plusupdate_loading_progress_action");
		intent.putExtra("extra_show_progress", false);
		context.sendBroadcast(intent);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void clearData() {
		super.clearData();
		// Clearing firstLoad keeps a later onLoad from rebuilding the list and adapter.
		firstLoad = false;
		if (themes != null) {
			themes.clear();
		}
		if (adapter != null) {
			adapter.release();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		ThemeInfo info = themes.get(position);
		if (info.remote) {
			// exist is fixed at false, so every remote entry opens the download dialog, whose
			// positive button goes to ThemeApplyClickListener with the entry's URL and folder.
			boolean exist = false;
			if (!exist) {
				String downloadUrl = info.apkUrl;
				String themePath = info.folderPath;
				DialogBuilder dialogBuilder = new DialogBuilder(context);
				dialogBuilder.setTitle(R.string.download_them_dialog_title);
				dialogBuilder.setMessage(R.string.download_theme_dialog_message)
						.setPositiveButton(
								R.string.download,
								new ThemeApplyClickListener(this,
										downloadUrl, themePath, dialogBuilder))
										.setNegativeButton(R.string.cancel, null).show();
			}
		} else {
			IntentUtils.openStoreListing(context, info.packageName);
		}
		// Both events are logged for every tap, whichever branch ran.
		EventLogger.logEvent(context, "ThemeStore", "goToPlayStore");
		EventLogger.logEvent(context, "ThemeStore",
				"onLineTab_position: " + position);
	}

}

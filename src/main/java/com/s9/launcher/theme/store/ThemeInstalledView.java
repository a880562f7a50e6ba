/*
 * Lists the themes a user can apply: built-in entries chosen by a saved tab style, theme
 * activities found through the package manager, and downloaded themes from a JSON config whose
 * folders exist on disk. loadThemes rebuilds the shared themes list and the positions map from
 * package name to list index, and the grid adapter is built over that same list. onInit must run
 * before onLoad or applyTheme, since it finds the grid and creates the handler and map they use.
 * Tapping an item opens a choice dialog handled by InstalledItemClickListener. applyTheme either
 * applies a downloaded theme in place, through a broadcast, preference writes and an optional
 * wallpaper task, or posts a delayed runnable for other entries.
 */
package com.s9.launcher.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.LauncherFlags;
import com.s9.launcher.dialog.ChoiceDialog;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.theme.store.model.ThemeInfo;
import com.s9.launcher.theme.store.config.ThemeConfigService;
import com.s9.launcher.util.IntentUtils;
import com.s9.launcher.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {

	/**
	 * Built once in onLoad over the themes list; any earlier adapter is released before it is
	 * replaced, and clearData releases it as well.
	 */
	private ThemeListAdapter adapter;

	/**
	 * Package of the theme marked applied; isCurrent compares entries against it, and setPackage
	 * replaces a null value with the app's own package name.
	 */
	String currentPackage;

	/**
	 * Cleared and refilled in place by loadThemes rather than replaced, so it stays the same
	 * object that was handed to the adapter in onLoad.
	 */
	List<ThemeInfo> themes;

	private GridView gridView;

	/**
	 * Limits onLoad to building the list and adapter once; clearData also clears it, so an onLoad
	 * after clearData builds nothing.
	 */
	private boolean firstLoad = true;

	Handler handler;

	/**
	 * Package name to index in themes, rebuilt in step with the list; applyTheme uses it to find
	 * the entry that was applied before.
	 */
	HashMap<String, Integer> positions;

	public static String INSTALLED_ACTION = "s9_launcheraction_installed_theme";

	/**
	 * When true, loadWallpaper leaves the wallpaper unchanged and returns false.
	 */
	boolean wallpaperSkipped = false;

	private ProgressDialog progressDialog;
	Context context;

	public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ThemeInstalledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ThemeInstalledView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Appends one entry per resolved activity, skipping any package already listed, so a package
	 * matched by several theme intents appears once, at its first index. Position is themes.size()
	 * taken before the add, which is the index the entry receives; e.g. with 3 entries present the
	 * next new package gets 3. The duplicate check is a linear scan of the whole list.
	 */
	private void addResolvedThemes(PackageManager pm,
			List<ResolveInfo> resolveInfos) {
		for (int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo resolveInfo = resolveInfos.get(i);
			ThemeInfo theme = new ThemeInfo();
			theme.packageName = resolveInfo.activityInfo.packageName;
			theme.name = resolveInfo.activityInfo.loadLabel(pm).toString();
			theme.applied = isCurrent(theme.packageName);
			theme.position = themes.size();

			boolean exist = false;
			for (ThemeInfo themeInfo : themes) {
				if(TextUtils.equals(themeInfo.packageName, theme.packageName)) {
					exist = true;
					break;
				}
			}
			if(!exist)
			{
				themes.add(theme);
				positions.put(theme.packageName, theme.position);
			}
		}
	}

	/**
	 * Rebuilds themes and positions in place in three stages: built-in entries, theme activities
	 * from the package manager, then downloaded themes from the config; fromServer picks the
	 * online or the local config.
	 */
	private void loadThemes(boolean fromServer) {
		if (themes != null) {
			themes.clear();
		} else {
			themes = new ArrayList<ThemeInfo>();
		}
		if (positions == null) {
			positions = new HashMap<String, Integer>();
		} else {
			positions.clear();
		}
		// Style 0, 1 or 3 adds three built-in entries and style 2 adds four; any other value adds
		// none, leaving only discovered and downloaded themes.
		int themeTabStyle = PreferenceUtils.getThemeTabInitType(context);
		Log.e("kk_ThemeInstalledView", "themeTabStyle = " + themeTabStyle);
		switch (themeTabStyle) {
		case 0:
		case 1:
		case 3:
			ThemeInfo defTheme = new ThemeInfo();
			defTheme.name = String.format(context.getString(R.string.android_l_theme), "S9");
			defTheme.packageName = "com.s9.launcher.androidL";
			defTheme.applied = isCurrent(defTheme.packageName);
			defTheme.position = themes.size();
			positions.put(defTheme.packageName, defTheme.position);
			themes.add(defTheme);
			
			ThemeInfo defTheme2 = new ThemeInfo();
			defTheme2.name = context.getString(R.string.android_n_theme);
			defTheme2.packageName = "com.s9.launcher.androidN_1";
			defTheme2.applied = isCurrent(defTheme2.packageName);
			defTheme2.position = themes.size();
			positions.put(defTheme2.packageName, defTheme2.position);
			themes.add(defTheme2);
			
			ThemeInfo defTheme3 = new ThemeInfo();
			defTheme3.name = context.getString(R.string.native_theme);
			defTheme3.packageName = "native";
			defTheme3.applied = isCurrent(defTheme3.packageName);
			defTheme3.position = themes.size();
			positions.put(defTheme3.packageName, defTheme3.position);
			themes.add(defTheme3);
			
			break;
		// The N and native entries appear in both branches but at different indices: 1 and 2 for
		// styles 0, 1 and 3, versus 2 and 3 here.
		case 2:
			ThemeInfo defTheme4 = new ThemeInfo();
			defTheme4.name = String.format(context.getString(R.string.android_S8_theme), "S9");
			defTheme4.packageName = "com.s9.launcher.android.S";
			defTheme4.applied = isCurrent(defTheme4.packageName);
			defTheme4.position = themes.size();
			themes.add(defTheme4);
			positions.put(defTheme4.packageName, defTheme4.position);
			
			ThemeInfo defTheme4Unity = new ThemeInfo();
			defTheme4Unity.name = String.format(context.getString(R.string.android_S8_theme_unity), "S9");
			defTheme4Unity.packageName = "com.s9.launcher.android.S.unity";
			defTheme4Unity.applied = isCurrent(defTheme4Unity.packageName);
			defTheme4Unity.position = themes.size();
			themes.add(defTheme4Unity);
			positions.put(defTheme4Unity.packageName, defTheme4Unity.position);

			ThemeInfo defTheme5 = new ThemeInfo();
			defTheme5.name = context.getString(R.string.android_n_theme);
			defTheme5.packageName = "com.s9.launcher.androidN_1";
			defTheme5.applied = isCurrent(defTheme5.packageName);
			defTheme5.position = themes.size();
			themes.add(defTheme5);
			positions.put(defTheme5.packageName, defTheme5.position);

			ThemeInfo defTheme6 = new ThemeInfo();
			defTheme6.name = context.getString(R.string.native_theme);
			defTheme6.packageName = "native";
			defTheme6.applied = isCurrent(defTheme6.packageName);
			defTheme6.position = themes.size();
			themes.add(defTheme6);
			positions.put(defTheme6.packageName, defTheme6.position);
			break;
		default:
			break;
		}

		// All five queries share one try, so an exception in any of them skips the later ones;
		// both the exception and an out-of-memory error are only logged as events.
		try {

			PackageManager pm = this.context.getPackageManager();
			Intent themeIntent = new Intent("com.gau.go.launcherex.theme");
			addResolvedThemes(pm,
					pm.queryIntentActivities(themeIntent, 0));

			Intent adwThemeIntent = new Intent("org.adw.launcher.THEMES");
			addResolvedThemes(pm,
					pm.queryIntentActivities(adwThemeIntent, 0));

			Intent superIntent = new Intent("com.super.launcher.themes");
			addResolvedThemes(pm,
					pm.queryIntentActivities(superIntent, 0));

			// The last two lookups match a category on ACTION_MAIN instead of a custom action.
			Intent fedeAdwThemeIntent = new Intent(Intent.ACTION_MAIN);
			fedeAdwThemeIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
			addResolvedThemes(pm,
					pm.queryIntentActivities(fedeAdwThemeIntent, 0));

			Intent nAdwThemeIntent = new Intent(Intent.ACTION_MAIN);
			nAdwThemeIntent.addCategory("com.anddoes.launcher.THEME");
			addResolvedThemes(pm,
					pm.queryIntentActivities(nAdwThemeIntent, 0));
			
		} catch (Exception e) {
			EventLogger.logEvent(context, "ThemeStore", "ex_initThemeData");
		} catch (OutOfMemoryError e1) {
			EventLogger.logEvent(context, "ThemeStore", "oom_initThemeData");
		}

		// A failure reading the config is swallowed and leaves configData null, which skips the
		// downloaded-theme stage entirely.
		String configData = null;
		try {
			if(fromServer) {
				configData = ThemeConfigService.getOnlineConfig();
			} else {
				configData = ThemeConfigService.getLocalConfig();
			}
		}catch (Exception e) {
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
					themeInfo.fromServer = fromServer;
					themeInfo.applied = isCurrent(themeInfo.packageName);

					String packageNamePretty = themeInfo.name;
					// An entry is kept only if a folder named after its display name exists under
					// themeFolderPath; that folder's modification time is stored on the entry
					// before sorting.
					File theme = new File(themeInfo.folderPath + packageNamePretty);
					if (theme.exists()) {
						themeInfo.lastModified = theme
								.lastModified();

						remoteThemes.add(themeInfo);
					}
				}

				// Sorting happens before indices are assigned, so positions follows the sorted
				// order; these entries receive a map index, but their position field is not set
				// here.
				Collections.sort(remoteThemes, new ModifiedTimeComparator(this));

				for (int i=0; i < remoteThemes.size(); i++) {
					positions.put(remoteThemes.get(i).packageName, themes.size());
					ThemeInfo info = remoteThemes.get(i);
					themes.add(info);
				}

				remoteThemes.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.theme_list_view,
				this, true);
	}

	/**
	 * Null-safe comparison against currentPackage, used to set each entry's applied flag as it is
	 * built.
	 */
	private boolean isCurrent(String packageName) {
		return TextUtils.equals(packageName, currentPackage);
	}

	private void notifyAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Dismisses the applying dialog if one was created and redraws the grid so the applied flags
	 * changed by applyTheme show.
	 */
	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		notifyAdapter();
	}

	@Override
	protected final void onLoad() {
		super.onLoad();

		// Built only on the first load and only from the local config; later reloads arrive
		// through refresh.
		if (firstLoad) {
			loadThemes(false);
			if (adapter != null) {
				adapter.release();
			}
			adapter = new ThemeListAdapter(context, themes);
			gridView.setAdapter(adapter);
			firstLoad = false;
		}
	}

	/**
	 * Does nothing for an index past the end or for an entry already applied; a negative index
	 * reaches themes.get and throws. The progress dialog is shown before either branch runs.
	 */
	public final void applyTheme(int position) {
		if (themes.size() - 1 >= position) {
			ThemeInfo info = themes.get(position);
			if (!info.applied) {
				progressDialog = new ProgressDialog(this.context);
				progressDialog.setMessage(this.context.getString(R.string.applying_theme));
				progressDialog.show();

				if (info.remote) {
					// Finds the previously applied entry to clear its flag, falling back to index
					// 1 when currentPackage is not in the map; e.g. with style 0 and
					// currentPackage "native" the lookup gives index 2.
					int currentPos = positions
							.get(currentPackage) == null ? 1
									: positions.get(currentPackage);
									themes.get(currentPos).applied = false;
									currentPackage = info.packageName;
									info.applied = true;

									// The display name is also sent as the theme file name in the
									// broadcast.
									String themeFileName = info.name;

									Intent intent = new Intent(
											"com.s9.launcher.ACTION_APPLY_THEME");
									intent.putExtra("EXTRA_THEME_FILE_NAME",
											themeFileName);
									intent.putExtra("EXTRA_THEME_PKG",
											info.packageName);
									intent.putExtra("EXTRA_THEME_NAME", info.name);

									context.sendBroadcast(intent);

									// Spaces are stripped from the name to form the folder, e.g.
									// "Blue Sky" gives themeFolderPath + "BlueSky/wallpaper.jpg";
									// the same stripped name is saved as the theme file name
									// below.
									String wallpaperPathUnpretty = info.name.replace(" ", "").trim();

									String wallpaperPath = PreferenceUtils.themeFolderPath + wallpaperPathUnpretty + "/wallpaper.jpg";
									// With a wallpaper file, loading runs on the shared thread
									// pool; without one, the dialog is dismissed here right away.
									if (FileUtils.exists(wallpaperPath)) {
										new WallpaperLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
												new String[] { wallpaperPath });
									} else {
										hideProgress();
									}

									// Check if current theme and preview style should match
									if (TextUtils.equals("com.s9.launcher.androidN_1", info.packageName)) {
										PreferenceUtils.setFolderPreviewStyle(context, "clip");
									} else if (TextUtils.equals(PreferenceUtils.getThemePackageName(context), "com.s9.launcher.androidN_1")
											&& TextUtils.equals(PreferenceUtils.getFolderPreviewStyle(context), "clip")) {
										PreferenceUtils.setFolderPreviewStyle(context,
												LauncherFlags.PREFER_GRID_PREVIEW ? "grid2" : "clip");
									}
									PreferenceUtils.setThemeFileName(context, wallpaperPathUnpretty);
									PreferenceUtils.setThemeAppName(context, info.name);
									PreferenceUtils.setThemePackageName(context, info.packageName);

				} else {
					// Other entries are applied by ApplyThemeRunnable after 100 ms on handler,
					// which exists only after onInit has run.
					handler.postDelayed(new ApplyThemeRunnable(this, position), 100);
				}
			}
		}
	}

	@Override
	protected final void onInit(Bundle savedInstance) {
		super.onInit(savedInstance);
		// Supplies the grid, the positions map and the handler that onLoad and applyTheme use, so
		// it has to run before them.
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		positions = new HashMap<String, Integer>();
		handler = new ReloadHandler(this);
	}

	@Override
	public final void setPackage(String themePackageName) {
		// A null argument makes the app's own package current, while super still receives the
		// original argument.
		currentPackage = themePackageName;
		if (currentPackage == null) {
			currentPackage = context.getPackageName();
		}
		super.setPackage(themePackageName);
	}

	@Override
	public final void refresh(boolean fromServer) {
		// Reloads into the same list and map and redraws; unlike onLoad it keeps the existing
		// adapter.
		loadThemes(fromServer);
		notifyAdapter();
	}

	@Override
	protected final void clearData() {
		super.clearData();
		// Clearing firstLoad keeps a later onLoad from rebuilding the list and adapter.
		firstLoad = false;
		adapter.release();
		themes.clear();
		positions.clear();
	}

	/**
	 * Reads the theme package's string resource theme_wallpaper, whose value names a drawable in
	 * that same package, and applies that drawable as the wallpaper. Returns true only when it is
	 * applied; an id of 0 (resource not found), wallpaperSkipped, or any exception, such as for a
	 * package that is not installed, gives false.
	 */
	protected final boolean loadWallpaper(String packageName) {
		try {
			Context appContext = context.createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY);
			Resources remoteRes = appContext.getResources();
			int resStringId = remoteRes.getIdentifier("theme_wallpaper",
					"string", packageName);
			if (resStringId > 0) {
				String resName = remoteRes.getString(resStringId);
				resStringId = remoteRes.getIdentifier(resName, "drawable",
						packageName);
				if (resStringId > 0 && !wallpaperSkipped) {
					IntentUtils.applyWallpaperResource(LauncherApplication.getAppContext(),
							remoteRes, resStringId);
							return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// An out-of-range position opens no dialog but is still logged below.
		if (themes.size() - 1 >= position) {
			ChoiceDialog dialog = new ChoiceDialog(context);
			final String packageName = themes.get(position).packageName;
			final String themeName = themes.get(position).name;
			ListView listView = new ListView(context);
			List<String> list = new ArrayList<String>();
			list.add(context.getString(R.string.theme_apply));
			// Apply is always offered; uninstall is offered only when the entry's package differs
			// from this app's own package.
			if (!TextUtils.equals(context.getPackageName(), packageName)) {
				list.add(context.getString(R.string.theme_uninstall));
			}
			listView.setAdapter(new ThemeChoiceAdapter(context, list));
			dialog.setView(listView);
			// A new ListView has no layout params of its own, so setting this width depends on
			// setView having given it some.
			listView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.theme_install_choose_list_wigth);

			listView.setOnItemClickListener(new InstalledItemClickListener(this, position, packageName, themeName, dialog));
			dialog.show();
		}
		EventLogger.logEvent(context, "ThemeStore",
				"installedTab_clickPosition: " + position);
	}

}

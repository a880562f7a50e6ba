/*
 * Paged grid for picking apps, each page a SimpleCellLayout of checkable icons. refreshApps builds
 * appList with the selected apps first, computes pageCount and posts AllAppsDataReadyTask.
 * syncPages creates one empty page per pageCount, and syncPageItems fills a page from appList and
 * selectedComponents. onClick, shared by every icon, toggles membership in selectedComponents up
 * to selectionLimit.
 */
package com.s9.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

class SimpleAllAppsView extends PagedView implements View.OnClickListener {
	DeviceProfile iconCache;
	LauncherModel model;
	List<AppInfo> appList;
	int pageCount;
	ModelLoader dataProvider;
	PackageManager packageManager;
	HashMap<Object, CharSequence> labelMap;

	int selectionLimit = 1000;
	/**
	 * Insertion-ordered, so getSelectedComponents returns components in the order they were
	 * picked.
	 */
	LinkedHashSet<ComponentName> selectedComponents;

	public SimpleAllAppsView(Context context) {
		this(context, null);
	}

	public SimpleAllAppsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleAllAppsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		LauncherAppState app = LauncherAppState.getInstance();

		DimensionUtils dm = app.getDimensionUtils();
		// Without DimensionUtils the host activity, which the context must be, is finished and the
		// fields stay null.
		if (dm == null) {
			((Activity) context).finish();
		} else {
			iconCache = dm.getDeviceProfile();
			model = app.getModel();
			setAlwaysDrawnWithCacheEnabled(false);
			dataProvider = app.getModelLoader();
			packageManager = context.getPackageManager();
			labelMap = new HashMap<Object, CharSequence>();
			selectedComponents = new LinkedHashSet<ComponentName>();
		}

	}

	/**
	 * Copies into a new list, so callers can change the result without touching the selection.
	 */
	public final ArrayList<ComponentName> getSelectedComponents() {
		ArrayList<ComponentName> list = new ArrayList<ComponentName>();
		for (ComponentName component : selectedComponents)
			list.add(component);
		return list;
	}

	public final void refreshApps(int sortMode) {
		ArrayList<AppInfo> allApps = null;
		switch (sortMode) {
		case -200:
		case -100:
		case -101:
			// All three modes share one path; only -200 uses filterHiddenApps in place of
			// filterSelectedApps.
			boolean recentFirst = sortMode == -200;
			// clone a fresh copy of data since we are going to sort the array.
			AppListModel appList = model.allAppsList;
			allApps = (ArrayList<AppInfo>) appList.data.clone();
			// Selected apps are gathered from the unfiltered copy before filtering, sorted by name
			// on their own and prepended, so they lead the list even if a filter removes them from
			// allApps.
			ArrayList<AppInfo> turnOnItems = new ArrayList<AppInfo>();
			for (int i = 0; i < allApps.size(); i++) {
				AppInfo info = allApps.get(i);
				if (selectedComponents.contains(info.componentName)) {
					turnOnItems.add(info);
				}
			}
			Launcher.filterAppList(getContext(), allApps);

			if (recentFirst) {
				Launcher.filterHiddenApps(allApps);
			} else {
				Launcher
						.filterSelectedApps(allApps, getSelectedComponents());
			}

			Collections.sort(allApps, LauncherModel.getAppNameComparator());
			Collections.sort(turnOnItems, LauncherModel.getAppNameComparator());
			allApps.addAll(0, turnOnItems);
			break;
		}
		appList = allApps;
		// Grid size must match SimpleCellLayout's constructor, which repeats these rules. Example:
		// 37 apps on a portrait phone fill 4 by 4 cells, ceil(37 / 16) = 3 pages; landscape 4 by 3
		// gives 4 pages, a tablet 7 by 4 gives 2, and an empty list gives 0.
		int rows = 4;
		int columns = 4;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rows = 3;
		}
		if (getResources().getBoolean(R.bool.is_tablet_layout)) {
			columns = 7;
			rows = 4;
		}
		pageCount = (int) Math.ceil((float) appList.size() / (rows * columns));
		Resources res = getResources();
		int padding = res.getDimensionPixelSize(R.dimen.apps_select_view_padding);
		setPadding(padding, padding, padding, padding);
		setPageSpacing(padding);
		post(new AllAppsDataReadyTask(this));
	}

	@Override
	protected PageIndicatorMarker getPageIndicatorMarker(int pageIndex) {
		return new PageIndicatorMarker(R.drawable.ic_pageindicator_apps_selector);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		super.onChildViewAdded(parent, child, false);
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof AppInfo) {
			AppInfo info = (AppInfo) tag;
			ComponentName cn = info.componentName;
			boolean selectOK = true;
			// A selected app is always deselected. A new one is added only below the limit;
			// otherwise a toast names the limit and the view's toggleByClick is called.
			if (selectedComponents.contains(cn)) {
				selectedComponents.remove(cn);
			} else if (selectedComponents.size() < selectionLimit) {
				selectedComponents.add(cn);
			} else {
				selectOK = false;
				Toast.makeText(getContext(),
						getContext().getString(R.string.app_select_limit, selectionLimit),
						Toast.LENGTH_SHORT).show();
			}
			if (!selectOK) {
				if (v instanceof CheckableFolderView) {
					((CheckableFolderView) v).toggleByClick();
				}
			}
		}
	}

	@Override
	public void syncPageItems(final int page, final boolean immediate) {
		// Rebuilds this page's icons from the current appList.
		SimpleCellLayout layoutPage = (SimpleCellLayout) getPageAt(page);
		layoutPage.populatePage(page);
	}

	@Override
	public void syncPages() {
		// remove all children
		removeAllViews();

		// Pages are added empty; their icons come later through syncPageItems.
		LayoutSpec lp = new LayoutSpec(-2, -2);

		final Context context = getContext();
		for (int i = 0; i < pageCount; i++) {
			SimpleCellLayout layout = new SimpleCellLayout(context, this);
			addView(layout, lp);
		}

	}

}

/*
 * Picks apps in one of two modes chosen by the intent_start_type extra. Mode 201, the default,
 * preselects the passed component list and returns the final selection, selection type and folder
 * id through returnSelection. Mode 202 is started by startSelect for a free-style widget. It loads
 * the widget's saved apps through FreeStylePrefs and preselects those within the slot limit; on
 * confirmation, saveWidgetApps gives slots to newly chosen apps, saves the list and broadcasts the
 * change. The selection lives in SimpleAllAppsView, which onCreate fills and both save paths read.
 */
package com.s9.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.freestyle.util.FreeStyleAppInfo;
import com.s9.customwidget.freestyle.util.FreeStylePrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class AppsSelectActivity extends Activity {

	private int widgetId;
	private int clickPosition;
	private String broadcastAction;
	private SimpleAllAppsView appsView;
	private Button okButton;
	private Button cancelButton;
	private ArrayList<FreeStyleAppInfo> widgetApps = null;
	private int selectLimit;
	/**
	 * Saved widget apps whose position is at or beyond selectLimit. They are hidden from the
	 * picker and appended back unchanged on save.
	 */
	private ArrayList<FreeStyleAppInfo> outOfRangeApps = new ArrayList<FreeStyleAppInfo>();
	int startType;
	/**
	 * -100 and -1 are the values passed back when mode 201's extras are missing.
	 */
	private int selectType = -100;
	private long folderId = -1L;
	
	/**
	 * 0xca is 202, the widget mode. The original app list travels through FreeStylePrefs rather
	 * than the intent, saved with the same true flag that onCreate uses to read it back.
	 */
	public static void startSelect(Context context, int widgetId, int clickPosition, String action, ArrayList<FreeStyleAppInfo> originalApps, int selectLimit){
		Intent intent = new Intent(context, com.s9.launcher.AppsSelectActivity.class);
		intent.putExtra("intent_start_type", 0xca);
		intent.putExtra("intent_widget_id", widgetId);
		intent.putExtra("intent_widget_broadcast_receiver_action", action);
		intent.putExtra("intent_widget_onclick_position", clickPosition);
		intent.putExtra("intent_widget_select_hight_limit", selectLimit);
		FreeStylePrefs.setSelectedApps(context, widgetId, originalApps, true);
		context.startActivity(intent);
	}
	
	/**
	 * Adds each out-of-range app whose flattened component name is not already in list; isRepeat
	 * stays true while no match has been found. Nothing changes when there are no out-of-range
	 * apps.
	 */
	private void addOutOfRangeApps(ArrayList<FreeStyleAppInfo> list) {
		if (this.outOfRangeApps.size() <= 0) {
			return;
		}
		boolean isRepeat;
		for (FreeStyleAppInfo outOfRangeApp : this.outOfRangeApps) {
			isRepeat = true;
			for (FreeStyleAppInfo freeStyleAppInfo : list) {
				if (TextUtils.equals(outOfRangeApp.getComponentName().flattenToString(), freeStyleAppInfo.getComponentName().flattenToString())) {
					isRepeat = false;
					break;
				}
			}
			if (isRepeat) {
				list.add(outOfRangeApp);
			}
		}
	}
	
	protected final void saveWidgetApps() {
		// Existing widget apps that are still selected keep their positions. Matching uses ==, so
		// only the same ComponentName objects match. Those matches are then removed from the
		// selection, leaving only newly chosen components.
		ArrayList<ComponentName> selectedComponents = this.appsView.getSelectedComponents();
		ArrayList<FreeStyleAppInfo> targetAppInfos = new ArrayList();
		ArrayList<ComponentName> removeList = new ArrayList();
		for (FreeStyleAppInfo info : this.widgetApps) {
			ComponentName cn;
			Iterator it = selectedComponents.iterator();
			while (it.hasNext()) {
				cn = (ComponentName) it.next();
				if (info.getComponentName() == cn) {
					targetAppInfos.add(info);
					removeList.add(cn);
					break;
				}
			}
		}
		Iterator it1 = removeList.iterator();
		while (it1.hasNext()) {
			selectedComponents.remove((ComponentName) it1.next());
		}
		// Resolves the new components to AppInfo by scanning a clone of the model's all-apps list,
		// again comparing by reference, then sorts them by app name.
		ArrayList<AppInfo> sortList = (ArrayList) this.appsView.model.allAppsList.data.clone();
		ArrayList<AppInfo> sortedApps = new ArrayList();
		for (AppInfo appInfo : sortList) {
			Iterator it2 = selectedComponents.iterator();
			while (it2.hasNext()) {
				ComponentName cn = (ComponentName) it2.next();
				if (appInfo.componentName == cn) {
					sortedApps.add(appInfo);
					break;
				}
			}
		}
		Collections.sort(sortedApps, LauncherModel.getAppNameComparator());
		// Places each new app in the next free slot from clickPosition, wrapping to 0 after
		// selectLimit - 1. i carries the probe count across apps, so at most selectLimit slots are
		// probed in total, and apps left when the probes run out are not placed. For example, with
		// limit 4, click 2, a kept app at slot 3 and new apps A and B: A takes slot 2; B finds 3
		// taken, wraps, and takes 0.
		int i = 0;
		for (AppInfo appInfo : sortedApps) {
			boolean isAppendToList;
			for (int j = i; j < this.selectLimit; j++) {
				isAppendToList = true;
				for (FreeStyleAppInfo freeStyleAppInfo : targetAppInfos) {
					if (freeStyleAppInfo.getPosition() == this.clickPosition) {
						isAppendToList = false;
						break;
					}
				}
				if (isAppendToList) {
					i = j + 1;
					targetAppInfos.add(new FreeStyleAppInfo(this.clickPosition, appInfo.componentName));
					this.clickPosition++;
					if (this.clickPosition > this.selectLimit - 1) {
						this.clickPosition = 0;
					}
					break;
				}
				this.clickPosition++;
				if (this.clickPosition > this.selectLimit - 1) {
					this.clickPosition = 0;
				}
			}
		}
		addOutOfRangeApps(targetAppInfos);
		Intent broadcast = new Intent();
		// The widget-change action saves with flag false and the setting-change action with flag
		// true. Any other action saves nothing but still sends a broadcast carrying only the
		// widget id.
		if (TextUtils.equals(this.broadcastAction, "com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
			FreeStylePrefs.setSelectedApps(this, this.widgetId, targetAppInfos, false);
			broadcast.setAction("com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
		} else if (TextUtils.equals(this.broadcastAction, "com.s9.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
			FreeStylePrefs.setSelectedApps(this, this.widgetId, targetAppInfos, true);
			broadcast.setAction("com.s9.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
		}
		broadcast.putExtra("intent_widget_id", this.widgetId);
		sendBroadcast(broadcast);
		finish();
	}

	/**
	 * Mode 201's result holds the selected components under "apps" plus the selection type and
	 * folder id received at start.
	 */
	protected final void returnSelection() {
		ArrayList<ComponentName> selectedComponents = this.appsView.getSelectedComponents();
		Intent dataIntent = new Intent();
		dataIntent.putParcelableArrayListExtra("apps", selectedComponents);
		dataIntent.putExtra("appSelType", this.selectType);
		dataIntent.putExtra("appDrawerFolderId", this.folderId);
		setResult(RESULT_OK, dataIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apps_selected_activity);
		this.appsView = (SimpleAllAppsView) findViewById(R.id.apps_content);
		Intent intent = getIntent();
		// A missing start type means mode 201.
		this.startType = intent.getIntExtra("intent_start_type", 201);
		ArrayList<ComponentName> components;
		SimpleAllAppsView appsView;
		int i;
		ComponentName component;
		switch (this.startType) {
			case 201:
				// A missing apps list starts with nothing selected.
				components = intent.getParcelableArrayListExtra("apps");
				this.selectType = intent.getIntExtra("appSelType", -100);
				this.folderId = intent.getLongExtra("appDrawerFolderId", -1);
				if (components != null) {
					appsView = this.appsView;
					for (i = 0; i < components.size(); i++) {
						component = components.get(i);
						appsView.selectedComponents.add(component);
					}
				}
				this.appsView.refreshApps(this.selectType);
				break;
			case 202:
				this.widgetId = intent.getIntExtra("intent_widget_id", -1);
				this.clickPosition = intent.getIntExtra("intent_widget_onclick_position", 0);
				this.broadcastAction = intent.getStringExtra("intent_widget_broadcast_receiver_action");
				this.widgetApps = FreeStylePrefs.getSelectedApps(this, this.widgetId, true);
				// selectLimit defaults to 1000 when the extra is absent and also becomes the
				// view's selection limit. Positions 0 through selectLimit - 1 fit; for example,
				// with limit 4, an app at position 5 goes to outOfRangeApps. They are removed in a
				// second loop because removing while iterating widgetApps would throw
				// ConcurrentModificationException.
				if (this.widgetApps != null) {
					this.selectLimit = intent.getIntExtra("intent_widget_select_hight_limit", 1000);
					this.appsView.selectionLimit = this.selectLimit;
					this.outOfRangeApps.clear();
					for (FreeStyleAppInfo info : this.widgetApps) {
						if (info.getPosition() > this.selectLimit - 1) {
							this.outOfRangeApps.add(info);
						}
					}
					for (FreeStyleAppInfo info : this.outOfRangeApps) {
						this.widgetApps.remove(info);
					}
					appsView = this.appsView;
					ArrayList<FreeStyleAppInfo> selectedApps = this.widgetApps;
					for (FreeStyleAppInfo appInfo : selectedApps) {
						appsView.selectedComponents.add(appInfo.getComponentName());
					}
				}
				// In widget mode selectType is still -100.
				this.appsView.refreshApps(this.selectType);
				break;
		}
		this.okButton = (Button) findViewById(R.id.button_ok);
		this.okButton.setOnClickListener(new OkClickListener(this));
		this.cancelButton = (Button) findViewById(R.id.button_cancel);
		this.cancelButton.setOnClickListener(new CancelSelectListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * Lets the user choose which installed apps belong to one drawer group, rename the group and set
 * its keep-apps flag, then saves the result. A caller opens it through startForGroup with request
 * code 1001. onCreate reads the group's extras, wires the buttons and starts LoadAppsTask. Row
 * taps go through ItemClick, which toggles membership in selectedComponents, the shared selection
 * list. saveGroup writes that selection to ComponentGroupStore, rewrites the group's record in the
 * semicolon-separated drawer-groups preference string, and sets RESULT_OK so the caller reloads.
 */
package com.s9.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.db.ComponentGroup;
import com.s9.launcher.db.ComponentGroupStore;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;

public class AppsDrawerGroupSelectAppsActivity extends BaseCompatActivity {

	ArrayList<AppInfo> appInfos;
	SelectAppsAdapter appsAdapter;
	ListView appList;
	
	String groupId;
	LauncherModel launcherModel;
	/**
	 * Component names currently ticked. ItemClick and addSelectedApps do nothing while this is
	 * null, and saveGroup stores one component record per entry.
	 */
	ArrayList<ComponentName> selectedComponents;
	Drawable icon;
	
	private LinearLayout buttonLayout;
	
	ComponentGroupStore groupStore;
	
	CheckBox keepAppsCheckBox;
	
	private EditText groupNameEdit;
	
	/**
	 * Passes the group's id, name and keep-apps flag as extras; 1001 is the request code the
	 * groups screen checks in onActivityResult. If the first start throws, it retries once with
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void startForGroup(Activity activity, DrawerGroup drawerGroup){
		Intent intent = new Intent(activity, com.s9.launcher.AppsDrawerGroupSelectAppsActivity.class); 
		intent.putExtra("extra_group_id", drawerGroup.id);
		intent.putExtra("extra_group_name", drawerGroup.name);
		intent.putExtra("extra_group_is_keepapps", drawerGroup.isKeepApps);
		try {
			activity.startActivityForResult(intent, 1001);
		} catch (Exception e) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivityForResult(intent, 1001);
		}
    }

	/**
	 * Expects the row's tag to hold its AppInfo and the row to contain the R.id.mark checkbox. A
	 * tap flips both the list membership and the checkbox, so the two stay in step.
	 */
	public void ItemClick(View view) {
		AppInfo appInfo = (AppInfo) view.getTag();
		CheckBox mark = (CheckBox) view.findViewById(R.id.mark);
		
		if (selectedComponents != null){
			if (selectedComponents.contains(appInfo.componentName)){
				selectedComponents.remove(appInfo.componentName);
				mark.setChecked(false);
				
			}else {
				selectedComponents.add(appInfo.componentName);
				mark.setChecked(true);
			}
		}
	}
	
	/**
	 * Appends to appInfos each app from results that is selected and not already listed. Component
	 * names are compared by their string form, so separate ComponentName objects for the same app
	 * count as one. Returns at once when nothing is selected.
	 */
	public final void addSelectedApps(ArrayList<AppInfo> results) {
		if (selectedComponents == null || selectedComponents.size() <= 0) {
			return;
		}

		for (AppInfo appInfo : results) {
			if (selectedComponents.contains(appInfo.componentName)) {
				boolean is = false;
				for (AppInfo tempAppInfo : appInfos) {
					if (TextUtils.equals("" + tempAppInfo.componentName, "" + appInfo.componentName)) {
						is = true;
						break;
					}
				}

				if (is == false) {
					this.appInfos.add(appInfo);
				}
			}
		}
	}
	
	protected final void saveGroup(){
		try {
			
			// The store is fetched lazily because onDestroy nulls it.
			if (groupStore == null){
				groupStore = ComponentGroupStore.getInstance(this);
			}
	        
			//Remove the old group
	        groupStore.removeGroup(groupId);
	        
	        //Add the new apps to group
	        for (ComponentName cn : selectedComponents){
	        	// The group was removed first and one record is now added per selected component,
	        	// so the membership is replaced wholesale and deselected apps drop out; an empty
	        	// selection leaves the group with no components.
	        	ComponentGroup componentGroup = new ComponentGroup(groupId, cn.flattenToShortString());
	        	groupStore.addComponent(componentGroup);
	        }

	        // Builds this group's four-field record id;name;enabled;keepApps;. Semicolons are
	        // stripped from the name so it cannot split the record, and enabled is 1 only when at
	        // least one app is selected. For example, id g2, name "My;Games", two apps and the box
	        // checked give "g2;MyGames;1;1;".
	        StringBuffer sb = new StringBuffer();
	        sb.append(groupId).append(";").append(groupNameEdit.getText().toString().replace(";", "")).append(";")
	        .append(selectedComponents.size() == 0 ? 0 : 1).append(";")
	        .append(keepAppsCheckBox.isChecked() ? 1 : 0).append(";");

			StringBuffer sbAll = new StringBuffer();
			// Walks the stored string four fields at a time, swapping in the new record where the
			// id matches and copying the others unchanged. For example, "g1;Work;1;0;g2;Old;0;0;"
			// becomes "g1;Work;1;0;g2;MyGames;1;1;". If groupId is not in the stored string, no
			// record for it is written.
			String[] all = PreferenceUtils.getDrawerGroupsEnable(this).split(";");
			for (int i = 0; i < all.length; i = i + 4) {
				if (TextUtils.equals(all[i], groupId)) {
					sbAll.append(sb.toString());
				} else {
					sbAll.append(all[i]).append(";");
					sbAll.append(all[i + 1]).append(";");
					sbAll.append(all[i + 2]).append(";");
					sbAll.append(all[i + 3]).append(";");
				}
			}
	        PreferenceUtils.setDrawerGroupsEnable(this, sbAll.toString());
	        
	        setResult(RESULT_OK);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public final void updateLauncher(){
		Launcher.prepareApps(appInfos);
		Launcher.applyApps(this, appInfos);
		Launcher.applyGroupApps(this, appInfos, groupId);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_group_select_apps);
        
        groupId = getIntent().getStringExtra("extra_group_id");
        String groupName = getIntent().getStringExtra("extra_group_name");
        // A missing keep-apps extra defaults to 1, which shows the checkbox ticked.
        int isKeepApps = getIntent().getIntExtra("extra_group_is_keepapps", 1);

        groupNameEdit = (EditText) findViewById(R.id.group_edit);
        View toggleKeepAppsRow = findViewById(R.id.group_iskeepapps);
        keepAppsCheckBox = (CheckBox) findViewById(R.id.group_checkbox);
        appList = (ListView) findViewById(R.id.group_applist);
        LauncherAppState app = LauncherAppState.getInstance();
        launcherModel = app.getModel();
        icon = app.getIconCache().getDefaultIcon();
        
        setTitle(groupName);
        groupNameEdit.setText(groupName);
        keepAppsCheckBox.setChecked(isKeepApps == 1);
        
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		buttonLayout.setVisibility(View.VISIBLE);
        
		Button ok = (Button) findViewById(R.id.done);
		ok.setOnClickListener(new DoneClickListener(this));

		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelClickListener(this));
		
		toggleKeepAppsRow.setOnClickListener(new KeepAppsClickListener(this));
		
        appsAdapter = new SelectAppsAdapter(this);
        appList.setAdapter(appsAdapter);
        
        new LoadAppsTask(this).execute();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears and drops the app list, icon, store and selection. The null checks cover the case
		// where loading never created the lists.
		if (appInfos != null) {
			appInfos.clear();
		}
		appInfos = null;
		icon = null;
		groupStore = null;
		if (selectedComponents != null) {
			selectedComponents.clear();
		}
		selectedComponents = null;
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

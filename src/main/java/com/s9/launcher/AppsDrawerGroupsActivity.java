/*
 * Shows the drawer groups and lets the user open one for editing. loadGroups builds the list from
 * a fixed all-apps entry followed by groups parsed from the drawer-groups preference, a
 * semicolon-separated string of four-field records id;name;enable;isKeepApps. Tapping an editable
 * group starts AppsDrawerGroupSelectAppsActivity with request 1001. When that returns RESULT_OK,
 * onActivityResult reloads the preference and refreshes the adapter. saveGroups writes the
 * editable groups back in the same four-field form.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;

public class AppsDrawerGroupsActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {
	
    /**
     * onItemClick reads this list by position, so it must match what the adapter shows. After
     * every load, index 0 is the non-editable all-apps group.
     */
    ArrayList<DrawerGroup> groups;
    
    private GroupsAdapter groupsAdapter;

	protected LayoutInflater layoutInflater;
    
    private void loadGroups() {
        // Reuses the same list object on reload, so references already held to it see the new
        // contents.
        if (groups == null){
        	groups = new ArrayList<DrawerGroup>();
        }else{
        	groups.clear();
        }
        
        //Add the default group, all apps.
        groups.add(new DrawerGroup("APPS", getString(R.string.all_apps_button_label), 1, 1, false));

        String enableGroups = PreferenceUtils.getDrawerGroupsEnable(this);
        if (enableGroups != null && !enableGroups.isEmpty()){
            String[] infos = enableGroups.split(";");
            // A field count that is not a multiple of four discards every stored group. Within a
            // valid string, a record with any empty field is skipped, and a non-numeric flag skips
            // just that record through the caught NumberFormatException. For example,
            // "g1;Work;1;0;g2;Games;x;1;" yields only Work.
            if (infos.length % 4 == 0){
	            for (int i=0;i<infos.length;i=i+4){            
	            	try{
		            	if (infos[i] != null && !infos[i].isEmpty() &&
		            		infos[i + 1] != null && !infos[i + 1].isEmpty() && 
		            		infos[i + 2] != null && !infos[i + 2].isEmpty() && 
		            		infos[i + 3] != null && !infos[i + 3].isEmpty()){
		            		groups.add(new DrawerGroup(infos[i], infos[i + 1], Integer.parseInt(infos[i + 2]), Integer.parseInt(infos[i + 3]), true));
		            	}
	            	}catch (NumberFormatException e){
	            		
	            	}
	            }
            }
        }
    }
    
    /**
     * Retries with FLAG_ACTIVITY_NEW_TASK if the plain start throws, as it can when the context is
     * not an activity.
     */
    public static void launch(android.content.Context context){
 		Intent intent = new Intent(context, com.s9.launcher.AppsDrawerGroupsActivity.class);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
 	}
    
    protected final void saveGroups(android.content.Context context) {
    	// An empty or unloaded list leaves the stored string untouched rather than clearing it.
    	if (groups == null || groups.size() == 0){
    		return;  
    	}
    	
    	StringBuffer sb = new StringBuffer();
        
        // Only editable groups are written, so the all-apps entry is rebuilt by loadGroups instead
        // of stored. Names are written as they are.
        for (DrawerGroup group : groups){
        	if (group.editable){
        		sb.append(group.id).append(";");
        		sb.append(group.name).append(";");
        		sb.append(group.enable).append(";");
        		sb.append(group.isKeepApps).append(";");
        	}
        }

        PreferenceUtils.setDrawerGroupsEnable(context, sb.toString());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
	        switch (requestCode) {
			// 1001 is the code startForGroup uses. The reload happens only once the adapter
			// exists.
			case 1001:
				if (groupsAdapter != null){
					loadGroups();
					groupsAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
        }
    }
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        LayoutInflater inflater = LayoutInflater.from(this);
        
        layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        View pick_ = inflater.inflate(R.layout.activity_drawer_groups, null);
        ListView pickList = (ListView) pick_.findViewById(R.id.groups_list);
        
        // Groups are loaded before the adapter is built, so it starts with the full list.
        loadGroups();
        groupsAdapter = new GroupsAdapter(this, this);
        pickList.setAdapter(groupsAdapter);
        pickList.setOnItemClickListener(this);

        setContentView(pick_);
        
        setTitle(R.string.drawer_groups);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawerGroup drawerGroup = groups.get(position);
        if (drawerGroup.editable){
        	AppsDrawerGroupSelectAppsActivity.startForGroup(this, drawerGroup);
        }else{
        	Toast.makeText(this, R.string.drawer_groups_toast, Toast.LENGTH_SHORT).show();
        }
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

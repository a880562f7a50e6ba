/*
 * Hosts the drawer reordering screen. It copies the launcher's app list and loads the stored
 * drawer rows. With no rows it orders the apps by name; otherwise it orders them by stored index.
 * It then shows them in a paged, draggable grid. Rows are tracked in itemsByKey by flattened
 * component name, and addedItems and updatedItems queue rows to insert or update. The adapter,
 * listeners and comparators read and change these package-private fields directly. So in onCreate
 * the collections must exist, and restoreItems must run, before the sort that calls
 * PageOrderComparator.
 */
package com.s9.draggablegridviewpager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppInfo;
import com.s9.launcher.BaseCompatActivity;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.LauncherModel;
import com.s9.launcher.db.DrawerDb;
import com.s9.launcher.db.DrawerItem;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A test activity to try out the draggable grid view pager.
 */
public class DraggableGridViewPagerTestActivity extends BaseCompatActivity {
	private DraggableGridViewPager pager;
	GridItemAdapter adapter;
	ArrayList<AppInfo> apps;
	LauncherModel launcherModel;

	Drawable defaultIcon;

	DrawerDb database;	//저장을 위한 DB
	/**
	 * Rows not yet stored. They come from syncItems on a first launch and from PageOrderComparator
	 * for apps with no row. syncItems or DoneClickListener writes and empties them.
	 */
	List<DrawerItem> addedItems;
	/**
	 * Rows whose index changed during drags. ItemMoveHandler appends them, and the same row may
	 * appear more than once; DoneClickListener writes and clears them.
	 */
	List<DrawerItem> updatedItems;
	List<DrawerItem> pendingItems;
	/**
	 * Drawer rows keyed by ComponentName.flattenToString(), the same key the comparators and
	 * ItemMoveHandler look up.
	 */
	HashMap<String, DrawerItem> itemsByKey;
	/**
	 * Largest stored row id found by restoreItems. In syncItems, new rows get ids maxId+1, maxId+2
	 * and so on.
	 */
	private int maxId = 0;
	/**
	 * Largest stored index. PageOrderComparator gives rows for unknown apps indices after it.
	 */
	int maxPosition = 0;
	
	/**
	 * True when the database held no rows at start; it selects the branch taken in syncItems.
	 */
	boolean firstLaunch = false;
	
	/**
	 * On a first launch, builds one row per app, with its index equal to its place in the
	 * name-sorted list, and queues it for DoneClickListener to insert. Otherwise it inserts at
	 * once the rows PageOrderComparator queued during the sort, with explicit ids after maxId;
	 * with maxId 10 and two queued rows, the ids are 11 and 12. A row whose insert returns -1 is
	 * not added to itemsByKey, but the queue is still cleared.
	 */
	private void syncItems(List<DrawerItem> dbList) {
		// Sync the databases
		DrawerItem info;
		int count = apps.size();
		if (firstLaunch) {
			// All applications are in the Applications view for
			// the first launch. We did not thus need to check for
			// changes in the existing arrangement
			for (int i = 0; i < count; i++) {
				info = new DrawerItem();
				AppInfo app = apps.get(i);
				info.appName = app.title.toString();
				info.componentName = app.componentName.flattenToString();
				info.index = i;
				itemsByKey.put(info.componentName, info);
				addedItems.add(info);
			}
		} else {
			dbList.size();
			if (!addedItems.isEmpty()) {
				if (database == null)
					database = DrawerDb.getInstance(this);
				
				if (addedItems.size() > 0) {
					for (int i = 0; i < addedItems.size() ; i++) {
						DrawerItem item = addedItems.get(i);
						long newId = database.insertWithId(item, maxId+i+1);
						if (newId != -1) {
							item.id = (int)newId;
							itemsByKey.put(item.componentName, item);
						}
					}
					addedItems.clear();
				}
			}
		}
	}

	/**
	 * Rebuilds itemsByKey from the stored rows and raises maxPosition and maxId to the largest
	 * index and id seen. Both start at 0, so negative values never lower them.
	 */
	private void restoreItems(List<DrawerItem> dbList) {
		itemsByKey.clear();
		
		for (DrawerItem item : dbList) {
			itemsByKey.put(item.componentName, item);
			maxPosition = (item.index > maxPosition) ? item.index : maxPosition;
			maxId = (item.id > maxId) ? item.id : maxId;
		}
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.draggable_grid_view_pager_test);

		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.show();
		}

		LauncherAppState app = LauncherAppState.getInstance();
		launcherModel = app.getModel();
        // Works on a clone, so filtering, sorting and drag moves change this list and not the
        // launcher model's own list.
        apps = (ArrayList<AppInfo>) launcherModel.allAppsList.data.clone();
        
        Launcher.filterApps(this, apps);
        Launcher.prepareAppList(apps);
        addedItems = new ArrayList<DrawerItem>();
		pendingItems = new ArrayList<DrawerItem>();
		updatedItems = new ArrayList<DrawerItem>();
		itemsByKey = new HashMap<String, DrawerItem>();

        defaultIcon = app.getIconCache().getDefaultIcon();
        database = DrawerDb.getInstance(this);
		try{
			List<DrawerItem> list;
			
	        list = database.loadAll();
	        // An empty table means no saved arrangement, so the apps are sorted by name and every
	        // app is queued as a new row.
	        if (list.size() == 0) {
	        	firstLaunch = true;
	        	Collections.sort(apps, LauncherModel.getAppNameComparator());
				syncItems(list);
	        } else {
	        	firstLaunch = false;
	        	restoreItems(list);
				// Sorts by stored index. During the sort, PageOrderComparator queues rows for apps
				// that have none, and syncItems then inserts them.
				Collections.sort(apps, new PageOrderComparator(this));
				syncItems(list);
	        }
		} catch (Exception e) {
	      }
		
		pager = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);

		PageIndicator indicator = (PageIndicator) findViewById(R.id.page_indicator);

		int columnNumber = PreferenceUtils.getDrawerGridColumnSize(this);
		int rowNumber = PreferenceUtils.getDrawerGridRowSize(this);
		// Rounds up. For example, 30 apps on a 4 by 5 grid give 30/20 = 1 page, plus one for the
		// remainder, so 2 markers.
		int pages = apps.size() / (columnNumber * rowNumber);
		if (apps.size() % (columnNumber * rowNumber) != 0)
			pages++;

		// use PageIndicator
		for (int i = 0; i < pages; i++) {
			indicator.addMarker(i);
		}

		// The activity is passed both as owner and as context; the adapter reads apps straight
		// from it.
		adapter = new GridItemAdapter(this, this);

		pager.setAdapter(adapter);
		pager.setPageSelectionListener(new PageIndicatorListener(this, indicator));
		pager.setOnItemClickListener(new EmptyItemClickListener(this));
		pager.setOnItemLongClickListener(new ItemLongClickListener(this));
		pager.setItemMoveListener(new ItemMoveHandler(this));

		Button cancelButton = (Button) (findViewById(R.id.cancel));
		Button doneButton = (Button) (findViewById(R.id.done));

		cancelButton.setOnClickListener(new CancelClickListener(this));

		doneButton.setOnClickListener(new DoneClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Empties the shared collections, so any queued rows not yet written are dropped here.
		this.itemsByKey.clear();
		this.addedItems.clear();
		this.updatedItems.clear();
		this.pendingItems.clear();
		super.onDestroy();
		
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

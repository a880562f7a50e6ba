/*
 * Commits the edits when the done button is clicked. Every queued new row is inserted and every
 * reordered row is updated through the drawer database. Both queues are then cleared, so a
 * repeated click writes nothing twice. Finally it stores a sort setting, returns RESULT_OK and
 * finishes the activity.
 */
package com.s9.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import com.s9.launcher.db.DrawerDb;
import com.s9.launcher.db.DrawerItem;
import com.s9.launcher.setting.preferences.PreferenceUtils;

final class DoneClickListener implements View.OnClickListener {
	
	final DraggableGridViewPagerTestActivity activity;
	
	DoneClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Update.
		if (this.activity.database == null)
			this.activity.database = DrawerDb.getInstance(this.activity);
		
		if (activity.addedItems.size() > 0) {
			for (DrawerItem item : activity.addedItems) {
				activity.database.insert(item);
			}
			activity.addedItems.clear();
		}
		
		if (activity.updatedItems.size() > 0) {
			for (DrawerItem item : activity.updatedItems) {
				activity.database.update(item);
			}
			activity.updatedItems.clear();
		}
		PreferenceUtils.setAppsSortSecond(this.activity, 3);
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}

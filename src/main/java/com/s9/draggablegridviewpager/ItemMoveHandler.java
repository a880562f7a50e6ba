/*
 * Applies a drag-and-drop move to both the stored order and the displayed list. It sets the moved
 * row's index to the new position and shifts each row in between by one toward the vacated slot.
 * Every changed row is queued in updatedItems. It then moves the AppInfo in the activity's list
 * and refreshes the pager once.
 */
package com.s9.draggablegridviewpager;

import com.s9.launcher.AppInfo;
import com.s9.launcher.db.DrawerItem;

final class ItemMoveHandler implements ItemMoveListener {

	final DraggableGridViewPagerTestActivity activity;
	
	ItemMoveHandler(DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemMove(int firstPosition, int lastPosition) {
		if (this.activity.adapter != null) {
			AppInfo app = this.activity.adapter.getItemAt(firstPosition);
			
			// get the item
			String componentName = app.componentName.flattenToString();
			// An app with no row is still moved on screen but gets no index update.
			DrawerItem item = this.activity.itemsByKey.get(componentName);
			
			//collect database changes
			if (item != null) {
				item.index = lastPosition;
				activity.updatedItems.add(item);
			}

			int i;
			// Moving left, from 5 to 2, the rows at 2, 3 and 4 become 3, 4 and 5. Moving right,
			// from 2 to 5, the rows at 3, 4 and 5 become 2, 3 and 4. Positions are read before the
			// list changes.
			if (firstPosition > lastPosition) {
				for (i = firstPosition - 1; i > lastPosition - 1; i--) {
					AppInfo prevApp = this.activity.adapter.getItemAt(i);
					componentName = prevApp.componentName.flattenToString();
					DrawerItem prevItem = this.activity.itemsByKey.get(componentName);
					if (prevItem != null) {
						prevItem.index = i + 1;
						activity.updatedItems.add(prevItem);
					}
				}
			} else {
				for (i = firstPosition + 1; i < lastPosition + 1; i++) {
					AppInfo nextApp = this.activity.adapter.getItemAt(i);
					componentName = nextApp.componentName.flattenToString();
					DrawerItem nextItem = this.activity.itemsByKey.get(componentName);
					if (nextItem != null) {
						nextItem.index = i - 1;
						activity.updatedItems.add(nextItem);
					}
				}
			}
			
			// Automatic notification is off, so only the explicit notifyDataSetChanged below
			// refreshes the pager after the remove and insert.
			this.activity.adapter.setNotifyOnChange(false);
			this.activity.adapter.removeItem(app);
			this.activity.adapter.insertItem(app, lastPosition);
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Sorts the activity's apps by the index of their stored drawer rows. As a side effect, it queues
 * a new row in addedItems for an app that has no row yet. It reads itemsByKey and maxPosition, so
 * restoreItems must run first. The activity's syncItems inserts the queued rows after the sort.
 */
package com.s9.draggablegridviewpager;

import com.s9.launcher.AppInfo;
import com.s9.launcher.db.DrawerItem;

import java.util.Comparator;

final class PageOrderComparator implements Comparator<Object> {

	final DraggableGridViewPagerTestActivity activity;
	
	PageOrderComparator(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}

	private int compareByPosition(AppInfo lhs, AppInfo rhs) {
		try {
			
			DrawerItem left = activity.itemsByKey.get(lhs.componentName.flattenToString());
			DrawerItem right = activity.itemsByKey.get(rhs.componentName.flattenToString());
			
			if (left == null) {
				DrawerItem item = new DrawerItem();
				item.appName = lhs.title.toString();
				item.componentName = lhs.componentName.flattenToString();
				// Places new rows after the stored ones: with maxPosition 40 and two rows already
				// queued, this row gets index 43.
				item.index = activity.maxPosition + activity.addedItems.size() + 1;
				
				boolean hasData = false;
				for (DrawerItem orgItem : activity.addedItems) {
					if (orgItem.componentName.equals(item.componentName)) {
						hasData = true;
						break;
					}
				}
				
				if (!hasData) {
					activity.addedItems.add(item);
				}
				// An app without a row compares equal to anything, so where it lands depends on
				// the sort. Only the left app is queued in this call, even if the right one also
				// lacks a row.
				return 0;
			} else if (right == null) {
				DrawerItem item = new DrawerItem();
				item.appName = rhs.title.toString();
				item.componentName = rhs.componentName.flattenToString();
				item.index = activity.maxPosition + activity.addedItems.size() + 1;

				boolean hasData = false;
				for (DrawerItem orgItem : activity.addedItems) {
					if (orgItem.componentName.equals(item.componentName)) {
						hasData = true;
						break;
					}
				}
				
				if (!hasData) {
					activity.addedItems.add(item);
				}
				return 0;
			} else {
				// Both rows exist, so their stored indices decide; 2 against 9 gives -1.
				return left.index > right.index ? 1 : (left.index < right.index ? -1 : 0);
			}
		} catch (Exception e) {
			// Any failure, such as a null title or component, counts as equal so the sort can
			// continue.
			return 0;
		}
	}
	
	@Override
	public final int compare(Object lhs, Object rhs) {
		return compareByPosition((AppInfo) lhs, (AppInfo) rhs);
	}
}

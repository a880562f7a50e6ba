/*
 * Orders AppInfo objects by the drawer positions stored in the database. All rows are read once at
 * construction, and every comparison uses that snapshot. If no rows exist, it uses the launcher's
 * app-name comparator instead.
 */
package com.s9.draggablegridviewpager;

import android.content.Context;

import com.s9.launcher.AppInfo;
import com.s9.launcher.LauncherModel;
import com.s9.launcher.db.DrawerDb;
import com.s9.launcher.db.DrawerItem;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class LauncherOrderComparator implements Comparator<Object> {

	HashMap<String, DrawerItem> orderMap;
	private boolean launcherOrder;
	
	public LauncherOrderComparator(Context context) {
		DrawerDb database;
		database = DrawerDb.getInstance(context);
		orderMap = new HashMap<String, DrawerItem>();
		List<DrawerItem> list = database.loadAll();
		
		// An empty table means no saved arrangement, so every comparison uses name order.
		if (list.size() == 0) {
			launcherOrder = true;
		} else {
			launcherOrder = false;
		}
		
		for (DrawerItem item : list) {
			orderMap.put(item.componentName, item);
		}
	}

	private int compareByPosition(AppInfo lhs, AppInfo rhs) {
		if (launcherOrder) {
			return LauncherModel.getAppNameComparator().compare(lhs, rhs);
		} else {
			// Apps without a stored row sort after stored ones. Two apps without a row are reported
			// equal.
			if (orderMap.get(lhs.componentName.flattenToString()) == null) {
				return orderMap.get(rhs.componentName.flattenToString()) == null ? 0 : 1;
			} else {
				if (orderMap.get(rhs.componentName.flattenToString()) == null) {
					return -1;
				} else {
					// Compares the two stored indices, so 3 against 7 gives -1. Equal indices give
					// 0, and a stable sort keeps such apps in their input order.
					if (orderMap.get(lhs.componentName.flattenToString()).index > orderMap.get(rhs.componentName.flattenToString()).index) {
						return 1;
					} else if (orderMap.get(lhs.componentName.flattenToString()).index < orderMap.get(rhs.componentName.flattenToString()).index) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		}
	}
	
	@Override
	public final int compare(Object lhs, Object rhs) {
		// Both arguments must be AppInfo; anything else throws ClassCastException.
		return compareByPosition((AppInfo) lhs, (AppInfo) rhs);
	}
}

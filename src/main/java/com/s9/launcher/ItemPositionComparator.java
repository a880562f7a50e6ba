/*
 * Orders items by one linear slot index: container first, then page, then row-major cell.
 */
package com.s9.launcher;

import java.util.Comparator;

final class ItemPositionComparator
implements Comparator {
	final CallbackHolder owner;
	final DeviceProfile profile;

	ItemPositionComparator(CallbackHolder owner, DeviceProfile profile) {
		this.owner = owner;
		this.profile = profile;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		ItemInfo info1 = (ItemInfo) paramObject1;
		ItemInfo info2 = (ItemInfo) paramObject2;
		int columns = (int) profile.numColumns;
		int pageSize = (int) profile.numRows * columns;
		int containerSize = pageSize * 6;
		// With 4 columns and 5 rows, a page is 20 cells and a container is 120, so container 1,
		// screen 2, cell (1,3) maps to 120 + 40 + 12 + 1 = 173.
		long l1 = info1.container * containerSize + info1.screen * pageSize + info1.cellY * columns + info1.cellX;
		long l2 = containerSize * info2.container + info2.screen * pageSize;
		return (int)(l1 - (columns * info2.cellY + l2 + info2.cellX));
	}
}

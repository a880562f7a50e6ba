/*
 * Orders items by container id, returning the difference narrowed to int; e.g. containers -100 and
 * 3 give -103.
 */
package com.s9.launcher;

import java.util.Comparator;

final class ItemIdComparator
implements Comparator {
	final CallbackHolder owner;

	ItemIdComparator(CallbackHolder owner) {
		this.owner = owner;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		return (int)(((ItemInfo)paramObject1).container - ((ItemInfo)paramObject2).container);
	}
}

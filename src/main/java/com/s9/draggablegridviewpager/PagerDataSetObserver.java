/*
 * Forwards both change and invalidation notices from the adapter to the pager's dataSetChanged, so
 * the pager reacts the same way to both.
 */
package com.s9.draggablegridviewpager;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver {
	
	final DraggableGridViewPager pager;
	
	PagerDataSetObserver(DraggableGridViewPager pager)
	{
		this.pager = pager;
	}

	@Override
	public final void onChanged() {
		this.pager.dataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		this.pager.dataSetChanged();
	}
}

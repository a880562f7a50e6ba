/*
 * Returns true for every long press on a grid item, marking it as handled, and does nothing else.
 */
package com.s9.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final DraggableGridViewPagerTestActivity activity;
	
	ItemLongClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}
}

/*
 * Receives item clicks from the grid pager and ignores them; tapping an app on this screen neither
 * launches it nor changes any state.
 */
package com.s9.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	
	final DraggableGridViewPagerTestActivity activity;
	
	EmptyItemClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicked. No-op.
	}
}

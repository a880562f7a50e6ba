/*
 * Finishes the activity without writing the queued added or updated items and without setting a
 * result.
 */
package com.s9.draggablegridviewpager;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final DraggableGridViewPagerTestActivity activity;
	
	CancelClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}

/*
 * When run, prepares and then starts a drag on the pager if one is still pending; otherwise it
 * does nothing.
 */
package com.s9.draggablegridviewpager;

final class PagerLayoutRunnable implements Runnable {
	final DraggableGridViewPager pager;
	
	PagerLayoutRunnable(DraggableGridViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		if (pager.dragPending) {
			pager.prepareDrag();
			pager.startDrag();
		}
	}
}

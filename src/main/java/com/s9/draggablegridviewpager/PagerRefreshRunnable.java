/*
 * Wraps a call to the pager's layoutViewAsync so it can be handed to anything that runs a
 * Runnable.
 */
package com.s9.draggablegridviewpager;

final class PagerRefreshRunnable implements Runnable {
	final DraggableGridViewPager pager;
	
	PagerRefreshRunnable(DraggableGridViewPager pager) {
		this.pager = pager;
	}
	
	@Override
	public final void run() {
		this.pager.layoutViewAsync();
	}
}

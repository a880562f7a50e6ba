/*
 * Passes each page index selected in the pager straight to the indicator, which lights the
 * matching marker and dims the previous one.
 */
package com.s9.draggablegridviewpager;

final class PageIndicatorListener implements PageSelectionListener {
	
	final DraggableGridViewPagerTestActivity activity;
	final PageIndicator indicator;
	
	PageIndicatorListener(DraggableGridViewPagerTestActivity activity, PageIndicator indicator)
	{
		this.activity = activity;
		this.indicator = indicator;
	}

	@Override
	public final void onPageSelected(final int index) {
		this.indicator.onPageSelected(index);
	}
}

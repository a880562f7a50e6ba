/*
 * On each scroll, refreshes the app list's top-of-list flag and tells its ruler view which section
 * labels cover the first and last visible rows.
 */
package com.s9.launcher;

import android.widget.AbsListView;

final class SectionScrollListener implements AbsListView.OnScrollListener
{
	final AppsListView appList;

	SectionScrollListener(AppsListView appsListView)
	{
		this.appList = appsListView;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Updated before any early return, so the flag stays current even when no labels can be
		// shown.
		this.appList.ready = this.appList.isListAtTop();

		// Bails out unless the last visible position is below the adapter count, so section
		// lookups only see positions the adapter holds.
		if ((this.appList.adapter == null) || (firstVisibleItem >= this.appList.adapter.getCount()) || (-1 + (firstVisibleItem + visibleItemCount) >= this.appList.adapter.getCount()))
		{
			return;
		}
		
		int firstSection = this.appList.adapter.getSectionForPosition(firstVisibleItem);
		int lastSection = this.appList.adapter.getSectionForPosition(firstVisibleItem + visibleItemCount - 1);
		
		// Both section indices must fall inside getSections() before their labels are fetched.
		if ((firstSection < 0) || (firstSection >= this.appList.adapter.getSections().length) || (lastSection < 0) || (lastSection >= this.appList.adapter.getSections().length))
		{
			return;
		}
		
		String strFirst = this.appList.adapter.getSectionLabel(firstSection);
		String strLast = this.appList.adapter.getSectionLabel(lastSection);
		
		if (this.appList.rulerView != null)
		{
			this.appList.rulerView.setVisibleSections(strFirst, strLast, false);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}

/*
 * Shows one marker view per page and lights the marker of the selected page. Markers are inflated
 * and dimmed when added. onPageSelected dims the previously lit marker, brightens the new one and
 * remembers its index. Of ViewPager's page-change callbacks, only page selection does anything.
 * The activity forwards the grid pager's selections here through PageIndicatorListener.
 */
package com.s9.draggablegridviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ArrayList<PageIndicatorMarker> markers = new ArrayList<PageIndicatorMarker>();
	/**
	 * -1 until the first selection, meaning no marker is lit.
	 */
	private int selectedPage = -1;
	private LayoutInflater inflater;

	public PageIndicator(Context context) {
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflater = LayoutInflater.from(context);
	}

	public final void addMarker(int index) {
		// Clamps the index to 0..size, so a larger index appends and a negative one prepends; the
		// marker list and the child views keep the same order.
		index = Math.max(0, Math.min(index, markers.size()));
		PageIndicatorMarker marker = (PageIndicatorMarker) inflater.inflate(R.layout.drag_page_indicator_marker, this,
				false);
		marker.setInactive();
		markers.add(index, marker);
		addView(marker, index);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// do nothing
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// do nothing
	}

	@Override
	public void onPageSelected(int arg0) {
		// An index past the last marker is ignored and the current highlight stays; with 3
		// markers, selecting 3 does nothing.
		if (arg0 <= markers.size() - 1) {
			if (this.selectedPage >= 0) {
				PageIndicatorMarker marker = markers.get(selectedPage);
				if (marker != null) {
					marker.setInactive();
				}
			}
			PageIndicatorMarker marker = markers.get(arg0);
			if (marker != null) {
				marker.setActive();
				selectedPage = arg0;
			}
		}
	}

}

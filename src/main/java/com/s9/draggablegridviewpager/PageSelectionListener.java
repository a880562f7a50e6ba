package com.s9.draggablegridviewpager;

/**
 * Interface definition for a callback to be invoked when a new page
 * is selected.
 * 
 */
public interface PageSelectionListener {
	
	/**
	 * This method will be invoked when a new page is selected.
	 * @param index
	 *            the index of the new selected page.
	 */
	void onPageSelected(final int index);
}

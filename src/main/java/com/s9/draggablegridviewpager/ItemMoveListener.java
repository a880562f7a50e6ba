package com.s9.draggablegridviewpager;

/**
 * Interface definition for a callback to be invoked when an
 * item is dropped into a new position.
 * 
 */
public interface ItemMoveListener {
	
	/**
	 * This method will be invoked when an item is dropped
	 * into a new position.
	 * @param firstPosition
	 *            the original position of the moved item.
	 * @param lastPosition
	 *            the position the item is dropped at.
	 */
	void onItemMove(int firstPosition, int lastPosition);

}

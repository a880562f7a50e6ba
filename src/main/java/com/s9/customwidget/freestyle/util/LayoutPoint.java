/*
 * Mutable x/y pair that getPosition returns. ShapeView rewrites its fields in place when it
 * converts a centre into view pixels.
 */
package com.s9.customwidget.freestyle.util;

public final class LayoutPoint {
	public int left;
	public int top;

	public LayoutPoint(int left, int top) {
		this.left = left;
		this.top = top;
	}
}

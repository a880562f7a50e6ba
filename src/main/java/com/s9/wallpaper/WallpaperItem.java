/*
 * Holds one wallpaper choice's icon and title resource ids and its type code.
 */
package com.s9.wallpaper;

public final class WallpaperItem {
	public int iconRes;
	public int titleRes;
	public int type;
}

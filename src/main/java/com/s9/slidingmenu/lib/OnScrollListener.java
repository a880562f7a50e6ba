package com.s9.slidingmenu.lib;

/**
 * Told of each move of the sliding menu, with the width of the menu now on screen in pixels.
 */
public interface OnScrollListener {
    void onScroll(int visibleWidth);
}

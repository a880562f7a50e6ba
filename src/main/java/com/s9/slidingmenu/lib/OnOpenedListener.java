package com.s9.slidingmenu.lib;

/**
 * Told when the sliding menu has opened.
 */
public interface OnOpenedListener {
    void onOpened();
}

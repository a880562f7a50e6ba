package com.s9.slidingmenu.lib;

/**
 * Told when the sliding menu has closed.
 */
public interface OnClosedListener {
    void onClosed();
}

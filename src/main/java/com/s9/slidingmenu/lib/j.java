package com.s9.slidingmenu.lib;

/**
 * Told when the sliding menu has closed.
 */
public interface j {
    void a();
}

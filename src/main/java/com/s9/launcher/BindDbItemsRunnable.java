/*
 * Defers Launcher.bindDbItems with the map captured at construction, so the binding can be posted
 * and run later.
 */
package com.s9.launcher;

import java.util.HashMap;

final class BindDbItemsRunnable implements Runnable {

    @Override
    public final void run() {
        launcher.bindDbItems(items);
    }

    BindDbItemsRunnable(Launcher launcher, HashMap map) {
        this.launcher = launcher;
        items = map;
    }

    final HashMap items;
    final Launcher launcher;
}

/*
 * Defers Launcher.bindItems for the start to end range of the list, with the animate flag. The
 * list is held by reference, so changes made before run are seen.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class BindItemsRangeRunnable implements Runnable {
    BindItemsRangeRunnable(Launcher l, ArrayList it, int s, int e, boolean a) {
        launcher = l;
        items = it;
        start = s;
        end = e;
        animate = a;
    }


    public final void run() {
        launcher.bindItems(items, start, end, animate);
    }

    final boolean animate;
    final Launcher launcher;
    final int end;
    final int start;
    final ArrayList items;


}

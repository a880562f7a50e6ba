/*
 * Holds a launcher and a SpecialItemInfo, and passes that item to Launcher.addSpecialItem when
 * run.
 */
package com.s9.launcher;

final class AddSpecialItemRunnable2 implements Runnable {
    @Override
    public final void run() {
        launcher.addSpecialItem(item);
    }

    AddSpecialItemRunnable2(Launcher l,
                            SpecialItemInfo info) {
        launcher = l;
        item = info;
    }

    final Launcher launcher;
    final SpecialItemInfo item;
}

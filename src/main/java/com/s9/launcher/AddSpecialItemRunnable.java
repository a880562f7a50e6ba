/*
 * Defers one Launcher.addSpecialItem call for the SpecialItemInfo given at construction until the
 * runnable is run.
 */
package com.s9.launcher;

final class AddSpecialItemRunnable implements Runnable {
    @Override
    public final void run() {
        launcher.addSpecialItem(item);
    }

    AddSpecialItemRunnable(Launcher l,
                           SpecialItemInfo info) {
        launcher = l;
        item = info;
    }

    final Launcher launcher;
    final SpecialItemInfo item;
}

package com.s9.launcher;

import java.util.ArrayList;

final class BindItemsRunnable implements Runnable {
    BindItemsRunnable(Launcher launcher, ArrayList list, ArrayList list2, ArrayList list3,
                       ArrayList list4) {
        this.launcher = launcher;
        this.fourth = list;
        this.second = list2;
        this.third = list3;
        this.first = list4;
    }

    @Override
    public final void run() {
        // The field names do not follow argument order, but the lists go back out in the order
        // given: list, list2, list3, list4.
        launcher.bindWorkspaceItems(this.fourth, this.second, this.third, this.first);
    }

    final ArrayList first;
    final ArrayList second;
    final ArrayList third;
    final ArrayList fourth;
    final Launcher launcher;
}

/*
 * Runnable that asks the activity's SidebarFragment to refresh its containers; MenuOpenListener
 * posts it after checking that menuFragment is that type.
 */
package com.s9.slidingmenu;

final class ContainerRefreshTask implements Runnable {
    final BaseActivity activity;

    ContainerRefreshTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        ((SidebarFragment) this.activity.menuFragment).refreshContainers();
    }
}

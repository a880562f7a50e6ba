/*
 * When the menu opens, schedules containerRefresher 600 ms later on the sliding menu view, but
 * only if the menu fragment is a SidebarFragment; MenuCloseListener cancels it if the menu closes
 * first.
 */
package com.s9.slidingmenu;

final class MenuOpenListener implements com.s9.slidingmenu.lib.OnOpenedListener {
    final BaseActivity activity;

    MenuOpenListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onOpened() {
        if (activity.menuFragment != null && activity.menuFragment instanceof SidebarFragment) {
            activity.getSlidingMenu().postDelayed(activity.containerRefresher, 600);
        }
    }
}

/*
 * Passes each scroll offset to SidebarFragment.updateBackgroundAlpha so the menu background fades
 * with drag distance; any exception there, such as division by a zero frame width, is swallowed.
 */
package com.s9.slidingmenu;

final class MenuScrollListener implements com.s9.slidingmenu.lib.OnScrollListener {
    final BaseActivity activity;

    MenuScrollListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onScroll(int i) {
        if (this.activity.menuFragment != null && this.activity.menuFragment instanceof SidebarFragment) {
            try {
                ((SidebarFragment) this.activity.menuFragment).updateBackgroundAlpha(i);
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Runs when the sliding menu closes: it cancels any pending container refresh, logs a close event
 * and tells SidebarFragment to hide its containers.
 */
package com.s9.slidingmenu;

import com.s9.analytics.EventLogger;

final class MenuCloseListener implements com.s9.slidingmenu.lib.OnClosedListener {
    final BaseActivity activity;

    MenuCloseListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClosed() {
        // The refresh is posted with a 600 ms delay on open; removing it here stops a quick
        // open-and-close from refreshing a closed menu.
        this.activity.getSlidingMenu().removeCallbacks(this.activity.containerRefresher);
        if (this.activity.menuFragment != null && this.activity.menuFragment instanceof SidebarFragment) {
            // Logging failures are swallowed so that they cannot stop the containers from being
            // notified.
            try {
                EventLogger.logEvent(this.activity.getApplicationContext(), "Sidebar_launcher", "close");
            } catch (Exception e) {
            }
            ((SidebarFragment) this.activity.menuFragment).notifyContainersClosed();
        }
    }
}

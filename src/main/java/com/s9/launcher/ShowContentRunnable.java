/*
 * When run, requests a new layout of the tab host's content and makes its tab indicator fully
 * opaque.
 */
package com.s9.launcher;

final class ShowContentRunnable implements Runnable {
    final EditModeTabHost tabHost;

    ShowContentRunnable(EditModeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    public final void run() {
        this.tabHost.tabContent.requestLayout();
        this.tabHost.tabIndicator.setAlpha(1.0f);
    }
}

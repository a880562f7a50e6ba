/*
 * Requests a new layout of the tab bar and makes the content view fully opaque, both on every run.
 */
package com.s9.launcher;

final class TabHostLayoutRunnable implements Runnable {
    final AppsCustomizeTabHost tabHost;

    TabHostLayoutRunnable(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void run() {
        tabHost.tabBar.requestLayout();
        tabHost.contentView.setAlpha(1.0F);
    }
}

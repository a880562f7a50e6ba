/*
 * Click handler that opens the battery saver screen with the sidebar fragment's context, which is
 * set in the fragment's onCreate.
 */
package com.s9.slidingmenu;

import android.view.View;

import com.s9.customwidget.toolbox.battery.BatterySaverActivity;

/**
 * 省电模式
 */
final class BatterySaverClickListener implements View.OnClickListener {
    final SidebarFragment fragment;

    BatterySaverClickListener(SidebarFragment sidebarFragment) {
        this.fragment = sidebarFragment;
    }

    @Override
    public final void onClick(View view) {
        BatterySaverActivity.start(this.fragment.context);
    }
}

/*
 * Extra click handler on the shortcut view that opens the settings-switch screen with the sidebar
 * fragment's context.
 */
package com.s9.slidingmenu;

import android.view.View;

import com.s9.switchwidget.SettingSwitchActivity;

/**
 * 开关设置
 */
final class SettingSwitchClickListener implements View.OnClickListener {
    final SidebarFragment fragment;

    SettingSwitchClickListener(SidebarFragment sidebarFragment) {
        this.fragment = sidebarFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingSwitchActivity.start(fragment.context);
    }
}

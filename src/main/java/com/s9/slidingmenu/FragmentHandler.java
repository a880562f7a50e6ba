/*
 * Handler that sidebar containers receive from SidebarFragment; it reads the message code and then
 * leaves the message to the base Handler. It is bound to the looper of the thread that creates the
 * fragment.
 */
package com.s9.slidingmenu;

import android.os.Handler;
import android.os.Message;

final class FragmentHandler extends Handler {
    final SidebarFragment fragment;

    FragmentHandler(SidebarFragment sidebarFragment) {
        this.fragment = sidebarFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        super.handleMessage(msg);
    }
}

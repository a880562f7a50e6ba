/*
 * Starts a clean when the cleanup button is tapped, unless one is already running, and logs the
 * tap to EventLogger either way.
 */
package com.welrovan.sidebar.widget;

import android.view.View;

import com.galtanix.util.EventLogger;

final class CleanupClickListener implements View.OnClickListener {
    final CleanupToolView owner;

    CleanupClickListener(CleanupToolView cleanupToolView) {
        owner = cleanupToolView;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.cleaning) {
            owner.startCleanup();
        }
        EventLogger.logEvent(owner.mContext,"Sidebar","clickCleaner");
    }
}

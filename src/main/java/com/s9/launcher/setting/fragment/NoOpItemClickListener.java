package com.s9.launcher.setting.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * The type No op item click listener.
 */
final class NoOpItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The Enabled.
     */
    final boolean enabled;

    NoOpItemClickListener() {
        this.enabled = false;
    }

    /**
     * Ignores every item click. enabled is fixed at false and is not read here.
     */
    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}

/*
 * Listens for changes to the system brightness settings that QuickSettingsView registers it for,
 * rereads the level through AppQueryUtils and passes it to applyBrightness, dropping any failure.
 */
package com.welrovan.sidebar.widget;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {
    final QuickSettingsView owner;

    BrightnessObserver(QuickSettingsView contents, Handler handler) {
        super(handler);
        this.owner = contents;
    }

    @Override
    public final void onChange(boolean selfChange) {
        try {
            this.owner.applyBrightness(com.welrovan.sidebar.util.AppQueryUtils.getBrightness(this.owner.context));
        } catch (Exception e) {
        }
    }
}

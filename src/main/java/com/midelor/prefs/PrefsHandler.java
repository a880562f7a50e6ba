package com.midelor.prefs;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs PrefsManager's queued preference writes, in order, on its own thread.
 */
final class PrefsHandler extends Handler {
    PrefsHandler(Looper looper) {
        super(looper);
    }
}

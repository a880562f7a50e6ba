package com.s9.launcher.theme.store;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the installed view's apply step and, when it is done, dismisses the progress and redraws
 * the grid with the new applied flags.
 */
final class ReloadHandler extends Handler {
    final ThemeInstalledView view;

    ReloadHandler(ThemeInstalledView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        view.hideProgress();
        super.handleMessage(msg);
    }
}

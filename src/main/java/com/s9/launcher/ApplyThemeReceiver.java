package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The theme store applied a theme: the icons are made again from it and the shown desktop and
 * drawer are loaded anew.
 */
final class ApplyThemeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        LauncherAppState app = LauncherAppState.getInstance();
        app.getModelLoader().clearIcons();
        app.getModel().resetLoadedState(true);
        app.getModel().startLoader(false, -1);
    }
}

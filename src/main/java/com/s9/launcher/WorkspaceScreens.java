package com.s9.launcher;

import android.net.Uri;

/**
 * The workspaceScreens table of LauncherProvider: the desktop screens by id and their order.
 */
final class WorkspaceScreens implements LauncherColumns {
    static final String TABLE_NAME = "workspaceScreens";
    static final Uri CONTENT_URI = Uri.parse("content://com.s9.launcher.settings/" + TABLE_NAME + "?notify=true");
    static final String SCREEN_RANK = "screenRank";

    private WorkspaceScreens() {
    }
}

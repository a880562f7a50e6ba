package com.s9.launcher;

import android.net.Uri;

/**
 * The favorites table of LauncherProvider: every item on the desktop, the hotseat, in folders and
 * drawer folders.
 */
final class Favorites implements ItemColumns {
    static final String TABLE_NAME = "favorites";
    static final Uri CONTENT_URI = Uri.parse("content://com.s9.launcher.settings/" + TABLE_NAME + "?notify=true");

    private Favorites() {
    }

    /** The URI of one row; changes through it notify observers. */
    static Uri getContentUri(long id) {
        return Uri.parse("content://com.s9.launcher.settings/" + TABLE_NAME + "/" + id + "?notify=true");
    }
}

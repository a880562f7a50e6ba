/*
 * Posted by PrefsManager.removeAsync. On the prefs thread it removes one key through the shared
 * editor and commits, which also writes any other changes staged on that editor.
 */
package com.midelor.prefs;

import android.content.SharedPreferences;

final class PrefRemoveTask implements Runnable {
    final PrefsManager outer;
    final SharedPreferences.Editor editor;
    final String key;
    PrefRemoveTask(final PrefsManager mgr,   final SharedPreferences.Editor editor, final String key) {
        this.outer = mgr;
        this.editor = editor;
        this.key = key;
    }

    @Override
    public final void run() {
        editor.remove(key).commit();
    }
}

/*
 * PrefsManager posts this Runnable to its handler thread. There it commits the shared editor of
 * one named file, so the blocking commit runs on that thread rather than the caller's.
 */
package com.midelor.prefs;

import android.content.SharedPreferences;

final class PrefCommitTask implements Runnable {
    final PrefsManager outer;
    final String name;
    final SharedPreferences.Editor editor;
    PrefCommitTask(final PrefsManager mgr, final String name,  final SharedPreferences.Editor editor) {
        this.outer = mgr;
        this.name = name;
        this.editor = editor;
    }
    @Override
    public final void run() {
        new StringBuilder("run commit ").append(name);
        editor.commit();
    }
}

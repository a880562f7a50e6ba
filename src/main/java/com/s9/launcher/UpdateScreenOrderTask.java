package com.s9.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Rewrites the screen order: screen i of the list gets rank i.
 */
final class UpdateScreenOrderTask implements Runnable {
    final LauncherModel model;
    final ContentResolver contentResolver;
    final Uri uri;
    final ArrayList<Long> screens;

    UpdateScreenOrderTask(LauncherModel model, ContentResolver contentResolver, Uri uri, ArrayList<Long> screens) {
        this.model = model;
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.screens = screens;
    }

    @Override
    public void run() {
        this.contentResolver.delete(this.uri, null, null);
        ContentValues[] values = new ContentValues[this.screens.size()];
        for (int i = 0; i < this.screens.size(); i++) {
            values[i] = new ContentValues();
            values[i].put("_id", this.screens.get(i));
            values[i].put("screenRank", i);
        }
        this.contentResolver.bulkInsert(this.uri, values);
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.sBgWorkspaceScreens.clear();
            LauncherModel.sBgWorkspaceScreens.addAll(this.screens);
        }
    }
}

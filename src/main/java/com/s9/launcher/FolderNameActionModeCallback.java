/*
 * Stops the text-selection action bar from ever opening on the folder name field: returning false
 * from creation aborts the action mode, so the other callbacks have nothing to act on.
 */
package com.s9.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the cut/copy/paste bar from opening over the folder name field.
 */
final class FolderNameActionModeCallback implements ActionMode.Callback {
    final Folder folder;

    FolderNameActionModeCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}

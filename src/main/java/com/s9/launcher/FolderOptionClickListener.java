package com.s9.launcher;

import android.view.View;

/**
 * Option button of the open folder: commits a rename in progress, then shows or hides the colour
 * picker.
 */
final class FolderOptionClickListener implements View.OnClickListener {
    final Folder folder;

    FolderOptionClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        if (folder.isNameFocused()) {
            folder.hideKeyboardAndCommit();
        }
        folder.toggleColorPicker();
    }
}

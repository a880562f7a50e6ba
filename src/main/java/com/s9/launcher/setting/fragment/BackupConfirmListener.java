/*
 * Handles the confirm button of the backup-name dialog. It reads the typed name and rejects an
 * empty one with a toast. Otherwise it hands the name to MorePreFragment.restoreBackup right away
 * or, when storage permission is still missing on API 23+, stores it on the fragment.
 */
package com.s9.launcher.setting.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;
import com.s9.launcher.dialog.DialogBuilder;

/**
 * The type Backup confirm listener.
 */
final class BackupConfirmListener implements View.OnClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;
    /**
     * The Name input.
     */
    final EditText        nameInput;
    /**
     * The Context.
     */
    final Context         context;
    /**
     * The Dialog.
     */
    final DialogBuilder   dialog;

    BackupConfirmListener(MorePreFragment mpfIn, EditText editIn, Context cxtIn, DialogBuilder dlgIn) {
        this.fragment = mpfIn;
        this.nameInput = editIn;
        this.context = cxtIn;
        this.dialog = dlgIn;
    }

    @Override
    public final void onClick(View v) {
        String backupFilePath = "" + this.nameInput.getText();
        // An empty name shows a toast and leaves the dialog open, since dismiss is only called in
        // the other two branches.
        if (TextUtils.isEmpty(backupFilePath)) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT)
                    .show();
        } else if (!Utilities.atLeastApi23 || MorePreFragment.checkStoragePermission(this.fragment, this.context)) {
            MorePreFragment.restoreBackup(this.context, backupFilePath);
            this.dialog.dismiss();
        } else {
            // The name is kept in pendingRestorePath on the fragment, so it is not lost when the
            // dialog closes.
            this.fragment.pendingRestorePath = backupFilePath;
            this.dialog.dismiss();
        }
    }
}

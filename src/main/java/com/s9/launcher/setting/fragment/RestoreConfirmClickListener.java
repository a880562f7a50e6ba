/*
 * Confirms a chosen restore. It restores the backup file at the parent listener's selectedIndex
 * and, on success, schedules a KillProcessRunnable one second later. Any failure shows an error
 * toast instead.
 */
package com.s9.launcher.setting.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.util.BackupUtils;

import java.io.IOException;

/**
 * The type Restore confirm click listener.
 */
final class RestoreConfirmClickListener implements View.OnClickListener {

    /**
     * The Parent.
     */
    final RestoreItemClickListener parent;
    /**
     * The Dialog.
     */
    final DialogBuilder            dialog;

    RestoreConfirmClickListener(RestoreItemClickListener ricl, DialogBuilder dialog) {
        this.parent = ricl;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The index is read at click time from the parent, which sets it when a list item is
            // tapped.
            BackupUtils.restore(this.parent.fragment.context, this.parent.fragment.backupFiles[this.parent.selectedIndex]);
            // The kill is scheduled only when restore returns without throwing. The Handler is
            // bound to the current thread's looper and fires after 1000 ms.
            new Handler().postDelayed(new KillProcessRunnable(this), 1000);
        } catch (IOException e) {
            Toast.makeText(this.parent.fragment.getActivity(), R.string.pref_error, Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            Toast.makeText(this.parent.fragment.getActivity(), R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
        // The dialog closes whether the restore succeeded or failed.
        this.dialog.dismiss();
    }
}

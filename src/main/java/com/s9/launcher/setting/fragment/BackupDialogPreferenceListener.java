/*
 * Opens the backup dialog. It inflates the dialog_create_backup layout and prefills its name field
 * with the current time. The confirm button is wired to a BackupConfirmListener that receives the
 * field, the activity and the dialog itself.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.SettingsActivity;

import java.util.Calendar;

/**
 * The type Backup dialog preference listener.
 */
final class BackupDialogPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    BackupDialogPreferenceListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        MorePreFragment mpfVar = this.fragment;
        Activity activity = this.fragment.getActivity();
        new AlertDialog.Builder(activity, R.style.HoloLightAlertDialog);
        View backupDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_create_backup, null);
        EditText nameEditText = (EditText) backupDialogView.findViewById(R.id.backupTitleId);
        // The default name is the current local time formatted down to the second, so repeated
        // backups get distinct names unless two are made within the same second.
        nameEditText.setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
        DialogBuilder dialog = new DialogBuilder(activity);
        // The dialog is passed into its own confirm listener so that the listener can dismiss it
        // once a name is accepted; the cancel button gets no listener.
        dialog.setTitle(R.string.pref_more_backup_title).setView(backupDialogView).setPositiveButton(R.string.confirm, new BackupConfirmListener(mpfVar, nameEditText, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show();
        // Returning false leaves the click unconsumed for the preference's default handling.
        return false;
    }
}

/*
 * Confirm button of the unlock code dialog: reads the text field, checks it and either warns with
 * a toast or saves the code and dismisses.
 */
package com.s9.launcher.setting.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the entered unlock code; an empty one is refused and the dialog stays open.
 */
final class UnlockPatternConfirmListener implements View.OnClickListener {
    final Context context;
    final EditText input;
    final DialogBuilder dialog;

    UnlockPatternConfirmListener(Context context, EditText input, DialogBuilder dialog) {
        this.context = context;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String code = input.getText().toString();
        // Only an empty string is refused; a code of spaces passes this check and is saved as
        // typed.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, R.string.pref_file_name_not_none, Toast.LENGTH_SHORT).show();
            return;
        }
        PreferenceUtils.setChangeUnlockPattern(context, code);
        // Dismissal comes after the save, so the dialog only closes once the code is stored.
        dialog.dismiss();
    }
}

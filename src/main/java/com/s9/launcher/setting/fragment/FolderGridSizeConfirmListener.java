/*
 * Confirm handler of the largest folder grid dialog. It writes the row and column pickers into the
 * fragment's shared grid info and persists both as the folder maximums. It then updates the
 * preference's summary and dismisses the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the largest folder grid picked on the two pickers.
 */
final class FolderGridSizeConfirmListener implements View.OnClickListener {
    final FolderPreFragment fragment;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity activity;
    final DialogBuilder dialog;

    FolderGridSizeConfirmListener(FolderPreFragment fragment, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, DialogBuilder dialog) {
        this.fragment = fragment;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        fragment.gridInfo.folderMaxRows = rowPicker.getValue();
        fragment.gridInfo.folderMaxColumns = columnPicker.getValue();
        PreferenceUtils.setMaxFolderGridRowSize(activity, rowPicker.getValue());
        PreferenceUtils.setMaxFolderGridColumnSize(activity, columnPicker.getValue());
        // Unlike the drawer dialogs, the summary is read from the pickers rather than gridInfo,
        // which gives the same text: rows 4 and columns 3 show "4 x 3".
        fragment.maxGridSizePref.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
        dialog.dismiss();
    }
}

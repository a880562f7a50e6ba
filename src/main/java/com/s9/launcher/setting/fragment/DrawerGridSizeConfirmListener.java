/*
 * Confirm handler of the portrait drawer grid dialog. It copies the row and column pickers into
 * the fragment's shared grid info and persists both values. It then writes them as the grid size
 * preference's summary and dismisses the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the portrait drawer grid picked on the two pickers.
 */
final class DrawerGridSizeConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity activity;
    final DialogBuilder dialog;

    DrawerGridSizeConfirmListener(DrawerPreFragment fragment, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, DialogBuilder dialog) {
        this.fragment = fragment;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        fragment.gridInfo.drawerRows = rowPicker.getValue();
        fragment.gridInfo.drawerColumns = columnPicker.getValue();
        PreferenceUtils.setDrawerGridRowSize(activity, rowPicker.getValue());
        PreferenceUtils.setDrawerGridColumnSize(activity, columnPicker.getValue());
        // The summary is read back from gridInfo, so it relies on the two assignments above having
        // run first. Rows 5 and columns 4 show as "5 x 4".
        fragment.gridSizePref.setSummary(fragment.gridInfo.drawerRows + " x " + fragment.gridInfo.drawerColumns);
        dialog.dismiss();
    }
}

/*
 * Confirm handler of the landscape drawer grid dialog and counterpart of
 * DrawerGridSizeConfirmListener. It copies both pickers into the fragment's landscape grid fields
 * and persists them. It then updates the landscape preference's summary and dismisses the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the landscape drawer grid picked on the two pickers.
 */
final class DrawerLandscapeGridSizeConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity activity;
    final DialogBuilder dialog;

    DrawerLandscapeGridSizeConfirmListener(DrawerPreFragment fragment, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, DialogBuilder dialog) {
        this.fragment = fragment;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only the landscape fields of the shared grid info change; the portrait drawerRows and
        // drawerColumns keep their values.
        fragment.gridInfo.drawerLandscapeRows = rowPicker.getValue();
        fragment.gridInfo.drawerLandscapeColumns = columnPicker.getValue();
        PreferenceUtils.setDrawerLandscapeRowSize(activity, rowPicker.getValue());
        PreferenceUtils.setDrawerLandscapeColumnSize(activity, columnPicker.getValue());
        // Read back from gridInfo, so 3 rows and 6 columns picked give the summary "3 x 6".
        fragment.landscapeGridSizePref.setSummary(fragment.gridInfo.drawerLandscapeRows + " x " + fragment.gridInfo.drawerLandscapeColumns);
        dialog.dismiss();
    }
}

/*
 * Confirms the desktop grid size dialog. It takes rows from the first picker and columns from the
 * second, and writes them into the fragment's grid info and the stored preferences. It then tells
 * the launcher the layout changed, refreshes the grid size summary and closes the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.s9.launcher.Launcher;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

final class DesktopSizeConfirmListener implements View.OnClickListener {
    final DesktopPreFragment fragment;
    final NumberPicker firstPicker;
    final NumberPicker secondPicker;
    final Activity activity;
    final DialogBuilder dialog;

    DesktopSizeConfirmListener(DesktopPreFragment just, NumberPicker first, NumberPicker second, Activity one, DialogBuilder two) {
        fragment = just;
        firstPicker = first;
        secondPicker = second;
        activity = one;
        dialog = two;
    }

    @Override
    public final void onClick(View view) {
        // The picker order is fixed: the first picker is rows and the second is columns, matching
        // the two saves below.
        fragment.gridInfo.numRows = firstPicker.getValue();
        fragment.gridInfo.numColumns = secondPicker.getValue();
        PreferenceUtils.setDesktopGridRowSize(activity, firstPicker.getValue());
        PreferenceUtils.setDesktopGridColumnSize(activity, secondPicker.getValue());
        Launcher.notifyLayoutSettingsChanged(activity);
        // The summary shows rows by columns, so 5 rows and 4 columns read "5 x 4". The int casts
        // keep the text to whole numbers.
        fragment.gridSizePref.setSummary((int) fragment.gridInfo.numRows + " x " +
                (int) fragment.gridInfo.numColumns);
        dialog.dismiss();
    }
}

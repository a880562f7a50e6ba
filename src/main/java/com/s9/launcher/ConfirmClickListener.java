/*
 * Saves the dock gesture dialog's choices when its confirm button is pressed. The saved string is
 * a flat list of five-field groups, each field followed by "::": item id, gesture (3 up, 4 down),
 * action, package and intent URI. onClick copies every group that belongs to another item.
 * saveEntries then appends fresh up and down groups for the dialog's item and stores the result,
 * after which the launcher is told the dialog closed.
 */
package com.s9.launcher;

import android.content.DialogInterface;

import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final String[] savedEntries;
    final DockGestureDialog gestureDialog;

    ConfirmClickListener(DockGestureDialog dockGestureDialog, String[] savedEntries) {
        gestureDialog = dockGestureDialog;
        this.savedEntries = savedEntries;
    }

    /**
     * Always appends both an up and a down group for the item, even when an action is 0. Dock
     * gestures are enabled if this item or any kept group has a non-zero action.
     */
    private void saveEntries(StringBuffer buffer) {
        if (gestureDialog.upAction != 0 || gestureDialog.downAction != 0)
            Launcher.dockGesturesEnabled = true;

        if (Launcher.dockGesturesEnabled)
            PreferenceUtils.setDockAppUpAndDownEnabled(gestureDialog.launcher, true);
        else
            PreferenceUtils.setDockAppUpAndDownEnabled(gestureDialog.launcher, false);

        buffer.append(gestureDialog.item.id).
                append("::3::").
                append(gestureDialog.upAction).
                append("::").
                append(gestureDialog.upPackageName)
                .append("::")
                .append(gestureDialog.upIntentUri)
                .append("::");


        buffer.append(gestureDialog.item.id).
                append("::4::").
                append(gestureDialog.downAction).
                append("::").
                append(gestureDialog.downPackageName)
                .append("::")
                .append(gestureDialog.downIntentUri)
                .append("::");


        String preferenceString;

        preferenceString = buffer.toString();
        PreferenceUtils.setDockAppUpAndDown(gestureDialog.launcher, preferenceString);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final ItemInfo item = gestureDialog.item;
        String[] parts = savedEntries;

        if (parts != null) {

            // Collect the start positions of this item's entries, which get replaced
            List<String> tempList = new ArrayList<String>();
            String itemId = "" + item.id;

            // The loops read pos+1 to pos+4, so parts is expected to hold whole groups of five.
            for (int pos = 0; pos < parts.length; pos += 5) {

                if (parts[pos].equals(itemId)) {


                    if (parts[pos + 1].equals("3")) {

                        tempList.add(String.valueOf(pos));

                    } else if (parts[pos + 1].equals("4")) {

                        tempList.add(String.valueOf(pos));

                    }

                }

            }

            StringBuffer buffer = new StringBuffer();

            // Cleared here so that only a kept group with a non-zero action, or this item's new
            // actions, can turn it back on.
            Launcher.dockGesturesEnabled = false;

            for (int pos = 0; pos < parts.length; pos += 5) {
                Boolean isTaskIndex = false;

                for (int i = 0; i < tempList.size(); i++) {

                    if (tempList.get(i).equals(String.valueOf(pos))) {

                        isTaskIndex = true;

                    }

                }

                // For parts 7,3,2,p,u,9,4,0,p,u and item id 7, tempList holds "0", so only the
                // group at position 5 is copied, and its action 0 leaves the flag off.
                if (!isTaskIndex && parts.length >= 5) {
                    if (!parts[pos + 2].equals("0"))
                        Launcher.dockGesturesEnabled = true;

                    buffer.append(parts[pos]).
                            append("::").
                            append(parts[pos + 1]).
                            append("::").
                            append(parts[pos + 2]).
                            append("::").
                            append(parts[pos + 3])
                            .append("::")
                            .append(parts[pos + 4])
                            .append("::");
                }

            }

            saveEntries(buffer);

        } else {
            // With no saved parts, dockGesturesEnabled keeps its earlier value unless this item
            // has a non-zero action.
            saveEntries(new StringBuffer());
        }
        gestureDialog.launcher.onGestureDialogClosed();
    }
}

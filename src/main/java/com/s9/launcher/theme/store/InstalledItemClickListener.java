/*
 * Handles a tap in the dialog opened for one theme of ThemeInstalledView's list. The theme is
 * fixed by the position and names captured when the dialog was built. Each branch reads or changes
 * the view's shared themes list or context before the dialog is dismissed.
 */
package com.s9.launcher.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.s9.launcher.dialog.ChoiceDialog;
import com.s9.launcher.theme.store.model.ThemeInfo;

import java.io.File;

/**
 * Choice 0 applies the theme; choice 1 uninstalls it: a downloaded theme's folder is deleted, an
 * installed theme package goes to the system uninstaller. The dialog closes either way.
 */
final class InstalledItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeInstalledView view;
    final int position;
    final String packageName;
    final String themeName;
    final ChoiceDialog dialog;

    InstalledItemClickListener(ThemeInstalledView view, int position, String packageName,
                               String themeName, ChoiceDialog dialog) {
        this.view = view;
        this.position = position;
        this.packageName = packageName;
        this.themeName = themeName;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int choice, long id) {
        if (choice == 0) {
            view.applyTheme(position);
        } else {
            // position must still index view.themes when the tap arrives, and the remote flag
            // decides how the theme is removed.
            ThemeInfo info = view.themes.get(position);
            if (info.remote) {
                // themeName is appended to folderPath with no separator added, so folderPath must
                // already end in one.
                deleteTree(new File(info.folderPath + themeName));
                view.refresh(false);
                view.context.sendBroadcast(new Intent(ThemeOnlineView.UNINSTALLED_ACTION));
            } else {
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
                // NEW_TASK lets the system uninstaller start from a context that is not an
                // Activity. The list is not refreshed here, since the uninstall finishes outside
                // this code.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.context.startActivity(intent);
            }
        }
        dialog.dismiss();
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. listFiles is
     * null for a plain file, which ends the recursion, and a failed delete is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}

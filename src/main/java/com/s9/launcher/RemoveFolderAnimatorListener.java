/*
 * When the animation ends, removes the folder icon from its workspace cell layout, then deletes
 * the folder's contents from the database.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveFolderAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The icon must still sit in a workspace cell layout at this point, because the result is
        // used without a null check.
        final CellLayout cellLayout = this.launcher.workspace.getParentCellLayoutForView(this.icon);
        cellLayout.removeView(this.icon);
        LauncherModel.deleteFolderContentsFromDatabase(this.launcher, this.folder);
    }

    RemoveFolderAnimatorListener(Launcher l, FolderIcon f, FolderInfo i) {
        launcher = l;
        icon = f;
        folder = i;
    }

    final FolderIcon icon;
    final FolderInfo folder;
    final Launcher launcher;
}

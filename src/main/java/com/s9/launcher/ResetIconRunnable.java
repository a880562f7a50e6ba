package com.s9.launcher;

import android.graphics.Bitmap;

/** After a reset, the edited icon shows the app's own picture again and the dialog closes. */
final class ResetIconRunnable implements Runnable {
    final IconEditor editor;

    ResetIconRunnable(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (editor.item instanceof AppShortcutInfo) {
            AppShortcutInfo info = (AppShortcutInfo) editor.item;
            info.iconBitmap = null;
            Bitmap icon = info.getIcon(LauncherAppState.getInstance().getModelLoader());
            if (editor.anchorView instanceof BubbleTextView) {
                ((BubbleTextView) editor.anchorView).applyFromShortcutInfo(info, 0);
            }
            if (editor.iconView != null && icon != null) {
                editor.iconView.setImageBitmap(icon);
            }
        }
        editor.iconEdited = false;
        editor.dialog.dismiss();
    }
}

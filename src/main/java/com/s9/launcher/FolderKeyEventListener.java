package com.s9.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on a folder item: Escape closes the folder; other keys keep their normal handling.
 */
final class FolderKeyEventListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && event.getAction() == KeyEvent.ACTION_UP
                && v.getContext() instanceof Launcher) {
            ((Launcher) v.getContext()).closeFolder();
            return true;
        }
        return false;
    }
}

/*
 * A name field that passes back-key releases to its Folder before the input method sees them.
 * setFolder must be called first; until then, back keys go through the normal handling.
 */
package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The open folder's name field. Back while typing closes the keyboard and commits the name.
 */
public class FolderEditText extends EditText {
    private Folder folder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is handled; the press, or any key when no folder is set, falls through
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && folder != null) {
            folder.hideKeyboardAndCommit();
            // Returning true consumes the key, so the input method does not also act on it.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

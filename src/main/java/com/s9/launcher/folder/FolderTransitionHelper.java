package com.s9.launcher.folder;

import android.animation.ObjectAnimator;
import android.view.View;

import com.s9.launcher.Folder;

/**
 * Fades the view behind an open (new-style) folder: out while the folder opens, back in as it
 * closes, and back in while a drag leaves the folder so the drop spot can be seen.
 */
public class FolderTransitionHelper {
    static final float HIDDEN_ALPHA = 0.0F;
    private final View background;

    public FolderTransitionHelper(View background) {
        this.background = background;
    }

    public ObjectAnimator createOpenAnimator(Folder folder) {
        return ObjectAnimator.ofFloat(background, "alpha", background.getAlpha(), HIDDEN_ALPHA);
    }

    public ObjectAnimator createCloseAnimator() {
        return ObjectAnimator.ofFloat(background, "alpha", background.getAlpha(), 1.0F);
    }

    public void onDragEnter(Folder folder) {
        background.setAlpha(HIDDEN_ALPHA);
    }

    public void onDragExit(Folder folder) {
        background.setAlpha(1.0F);
    }
}

/*
 * Runnable that makes an optional view visible and then runs an optional follow-up. Either may be
 * null and is then skipped, and the view is always shown before the follow-up runs.
 */
package com.s9.launcher;

import android.view.View;

final class ShowViewRunnable
implements Runnable {
    final Workspace workspace;
    final View view;
    final Runnable followUp;

    ShowViewRunnable(Workspace workspace, View view, Runnable runnable) {
        this.workspace = workspace;
        this.view = view;
        this.followUp = runnable;
    }

    @Override
    public final void run() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
        if (this.followUp != null) {
            this.followUp.run();
        }
    }
}

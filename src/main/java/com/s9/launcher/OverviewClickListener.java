/*
 * Click handler that puts the Workspace it holds into overview mode through enterOverviewMode on
 * each click.
 */
package com.s9.launcher;

import android.view.View;

final class OverviewClickListener
implements View.OnClickListener {
    final Workspace workspace;

    OverviewClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view) {
        this.workspace.enterOverviewMode();
    }
}

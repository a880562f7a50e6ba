package com.s9.launcher;

import android.view.View;

/** "Go" on the first-run screen accepts the terms and shows the desktop. */
final class TermsGoClickListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    TermsGoClickListener(LauncherLoadingTermsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ((Launcher) view.getContext()).onTermsAccepted();
    }
}

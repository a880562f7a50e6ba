package com.s9.launcher;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.s9.launcher.util.HelpActivity;

/** The "Terms of Service" link of the first-run screen opens the terms page. */
final class TermsOfServiceSpan extends ClickableSpan {
    final LauncherLoadingTermsView view;

    TermsOfServiceSpan(LauncherLoadingTermsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(view.getContext(), HelpActivity.class);
        intent.putExtra("switch_webview_select", 205);
        view.getContext().startActivity(intent);
    }
}

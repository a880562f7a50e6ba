package com.s9.launcher;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.s9.launcher.util.HelpActivity;

/** The "Privacy Policy" link of the first-run screen opens the privacy page. */
final class PrivacyPolicySpan extends ClickableSpan {
    final LauncherLoadingTermsView view;

    PrivacyPolicySpan(LauncherLoadingTermsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(view.getContext(), HelpActivity.class);
        intent.putExtra("switch_webview_select", 206);
        view.getContext().startActivity(intent);
    }
}

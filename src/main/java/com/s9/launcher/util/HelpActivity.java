/*
 * Displays one text page chosen by an integer extra, filling a title view and a body view from
 * string resources. The body is rendered from HTML. A missing or unlisted page number falls back
 * to the help page. A second extra decides whether the in-layout title is shown, while the window
 * title is always set.
 */
package com.s9.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Shows one of the launcher's text pages: help (201), about (202), user guide (203), terms of
 * service (205) or privacy policy (206). "show_or_hide_title" 101 shows the page title.
 */
public class HelpActivity extends Activity {
    static final String EXTRA_TITLE = "show_or_hide_title";
    static final String EXTRA_PAGE = "switch_webview_select";
    static final int SHOW_TITLE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        // A missing page extra defaults to 201, which the switch sends to the default help branch,
        // as it does any unlisted number such as 204.
        int page = getIntent().getIntExtra(EXTRA_PAGE, 201);
        int title;
        int text;
        switch (page) {
            case 202:
                title = R.string.pref_about_title;
                text = R.string.help_page_about;
                break;
            case 203:
                title = R.string.pref_user_guide_title;
                text = R.string.help_page_user_guide;
                break;
            case 205:
                title = R.string.pref_terms_of_service_title;
                text = R.string.help_page_terms;
                break;
            case 206:
                title = R.string.pref_privacy_policy_title;
                text = R.string.help_page_privacy;
                break;
            default:
                title = R.string.pref_help_title;
                text = R.string.help_page_help;
                break;
        }
        TextView titleView = (TextView) findViewById(R.id.help_title);
        titleView.setText(title);
        // The title view is visible when the extra is absent (default 101) or equals 101; any
        // other value, for example 100, hides it.
        titleView.setVisibility(getIntent().getIntExtra(EXTRA_TITLE, SHOW_TITLE) == SHOW_TITLE ? View.VISIBLE : View.GONE);
        setTitle(title);
        ((TextView) findViewById(R.id.help_text)).setText(Html.fromHtml(getString(text)));
    }
}

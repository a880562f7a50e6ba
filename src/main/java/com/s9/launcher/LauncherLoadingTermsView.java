/*
 * Terms screen shown while the launcher loads: after inflation it finds its logo, title, detail,
 * summary and go-button children, shrinks the button to 90% scale and wires a click listener to
 * it. The detail text gets its terms of service and privacy policy phrases turned into colored,
 * underlined spans, each with its own span handler that receives this view. hideOverlay records a
 * view and hides it.
 */
package com.s9.launcher;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class LauncherLoadingTermsView extends RelativeLayout {
    /**
     * Set by hideOverlay; holds the last view hidden there.
     */
    View overlayView;
    private View logoView;
    private TextView titleView;
    private TextView detailView;
    private TextView summaryView;
    private View goButton;

    public LauncherLoadingTermsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Keeps the view before hiding it so it stays reachable through overlayView; GONE also takes
     * it out of layout.
     */
    public final void hideOverlay(View view) {
        this.overlayView = view;
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.logoView = findViewById(R.id.terms_logo);
        this.goButton = findViewById(R.id.terms_go);
        this.goButton.setScaleX(0.9f);
        this.goButton.setScaleY(0.9f);
        this.titleView = (TextView) findViewById(R.id.terms_title);
        this.detailView = (TextView) findViewById(R.id.terms_detail);
        this.summaryView = (TextView) findViewById(R.id.terms_summary);
        this.goButton.setOnClickListener(new TermsGoClickListener(this));
        String string = getResources().getString(R.string.teams_service);
        String string2 = getResources().getString(R.string.privacy_policy);
        String string3 = getResources().getString(R.string.teams_service_detail);
        // Make the terms of service and privacy policy parts of the detail text clickable links
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string3);
        // Each span runs from the phrase's first occurrence to that index plus its length; for
        // example, if the detail text began with a 16-character terms phrase, the spans would
        // cover 0 to 16, and later repeats of the phrase stay unmarked.
        int indexOf = string3.indexOf(string);
        int length = string.length() + indexOf;
        spannableStringBuilder.setSpan(new TermsOfServiceSpan(this), indexOf, length, 33);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-2130706433), indexOf, length, 33);
        spannableStringBuilder.setSpan(new UnderlineSpan(), indexOf, length, 33);
        // The same three spans are applied to the privacy policy phrase, reusing indexOf and
        // length.
        indexOf = string3.indexOf(string2);
        length = string2.length() + indexOf;
        spannableStringBuilder.setSpan(new PrivacyPolicySpan(this), indexOf, length, 33);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-2130706433), indexOf, length, 33);
        spannableStringBuilder.setSpan(new UnderlineSpan(), indexOf, length, 33);
        // LinkMovementMethod is what passes taps on the text to its clickable spans; without it
        // the styling would show but taps would do nothing.
        this.detailView.setMovementMethod(LinkMovementMethod.getInstance());
        this.detailView.setText(spannableStringBuilder);
    }
}

/*
 * Builds a hint panel in code: centered white text on a translucent black backing, with an OK
 * button added below it.
 */
package com.s9.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A first-run hint over the desktop: a short text and a button that dismisses it for good. */
public class Cling extends LinearLayout {
    final TextView mText;
    final Button mDismiss;

    public Cling(Context context, CharSequence text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Alpha 0xcc is 204 of 255, so the backing is about 80% opaque and the desktop shows
        // faintly through.
        setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        // Clickable, so taps on the panel are taken by it.
        setClickable(true);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER);
        mText.setText(text);
        addView(mText);
        mDismiss = new Button(context);
        mDismiss.setText(android.R.string.ok);
        addView(mDismiss);
    }

    public final void hide() {
        setVisibility(GONE);
    }
}

/*
 * A single-line text view, centered horizontally, that ends an overlong title with an ellipsis.
 */
package com.s9.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One-line, centered icon-over-title cell of the hidden-apps grid.
 */
final class IconTextView extends TextView {
    public IconTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}

package com.s9.launcher;

import android.content.Intent;

/**
 * Cached row of the T9 result grid: its icon view and the app's launch intent.
 */
final class AppViewHolder {
    final TNineAppSearch search;
    BubbleTextView textView;
    Intent intent;

    AppViewHolder(TNineAppSearch search) {
        this.search = search;
    }
}

package com.s9.adcore;

import android.view.View;

/**
 * A second click listener whose onClick also ignores every click.
 */
final class NoOpClickListenerAlt implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
        }
}

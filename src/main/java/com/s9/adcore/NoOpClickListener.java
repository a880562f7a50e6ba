/*
 * Click listener whose onClick ignores every click.
 */
package com.s9.adcore;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
        }
}

/*
 * Long-click handler shared by the search widget's ripples; it returns false, so long clicks are
 * never consumed.
 */
package com.s9.customwidget;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener {
    final SearchWidgetView widget;

    NoOpLongClickListener(SearchWidgetView searchWidgetView) {
        this.widget = searchWidgetView;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}

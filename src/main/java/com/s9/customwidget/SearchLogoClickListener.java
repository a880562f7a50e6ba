/*
 * Opens the launcher search when the background-less logo is tapped, using the widget's context,
 * which must be the Launcher activity.
 */
package com.s9.customwidget;

import android.view.View;

final class SearchLogoClickListener implements View.OnClickListener {
    final SearchWidgetView widget;

    SearchLogoClickListener(SearchWidgetView searchWidgetView) {
        this.widget = searchWidgetView;
    }

    @Override
    public final void onClick(View view) {
        SearchWidgetView.startLauncherSearch(this.widget.context);
    }
}

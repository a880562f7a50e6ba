/*
 * On click, opens the all-apps screen in Applications mode, but only when the widget's context is
 * the Launcher activity. With any other context, the click does nothing.
 */
package com.s9.customwidget;

import android.view.View;

import com.s9.launcher.AppsCustomizeMode;
import com.s9.launcher.Launcher;

final class OpenAppsClickListener implements View.OnClickListener {
    final SearchWidgetView widget;

    OpenAppsClickListener(SearchWidgetView searchWidgetView) {
        this.widget = searchWidgetView;
    }

    @Override
    public final void onClick(View view) {
        if (this.widget.context instanceof Launcher) {
            ((Launcher) this.widget.context).showAllApps(true, AppsCustomizeMode.Applications, true);
        }
    }
}

/*
 * Starts the widget's voice search chain when the background-less voice image is tapped, without
 * haptic feedback.
 */
package com.s9.customwidget;

import android.view.View;

final class VoiceLogoClickListener implements View.OnClickListener {
    final SearchWidgetView widget;

    VoiceLogoClickListener(SearchWidgetView searchWidgetView) {
        this.widget = searchWidgetView;
    }

    @Override
    public final void onClick(View view) {
        this.widget.startVoiceSearch();
    }
}

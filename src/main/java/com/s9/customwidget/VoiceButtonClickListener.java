/*
 * On click of the standard bar's voice button, gives virtual-key haptic feedback on the tapped
 * view and then starts the widget's voice search fallback chain.
 */
package com.s9.customwidget;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class VoiceButtonClickListener implements View.OnClickListener {
    final SearchWidgetView widget;

    VoiceButtonClickListener(SearchWidgetView searchWidgetView) {
        this.widget = searchWidgetView;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        this.widget.startVoiceSearch();
    }
}

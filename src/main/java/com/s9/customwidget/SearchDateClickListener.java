/*
 * Handles the ripple-complete callback of the search widget's two date areas. It gives virtual-key
 * haptic feedback, then opens the launcher search through SearchWidgetView, which takes effect
 * only with a Launcher context.
 */
package com.s9.customwidget;

import android.content.Context;
import android.view.HapticFeedbackConstants;

import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;

final class SearchDateClickListener implements OnRippleCompleteListener {
    final SearchWidgetView widget;
    final Context context;

    SearchDateClickListener(SearchWidgetView searchWidgetView, Context context) {
        this.widget = searchWidgetView;
        this.context = context;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        rippleView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        SearchWidgetView.startLauncherSearch(this.context);
    }
}

package com.s9.launcher;

import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;

final class SearchRippleListener implements OnRippleCompleteListener {
    @Override
    public final void onComplete(RippleView v) {
        // Search starts only after the ripple animation completes, not on touch.
        // The search app first, or global search; the first time a notice comes before it.
        new SearchCallback(launcher).onFinished();
    }

    SearchRippleListener(Launcher l) {
        launcher = l;
    }

    final Launcher launcher;
}

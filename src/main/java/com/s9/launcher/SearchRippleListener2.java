/*
 * Asks the launcher to start its search through onSearchRequested once the ripple animation on the
 * view completes.
 */
package com.s9.launcher;

import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;

final class SearchRippleListener2 implements OnRippleCompleteListener {
    @Override
    public final void onComplete(RippleView v) {
        launcher.onSearchRequested();
    }

    SearchRippleListener2(Launcher l) {
        launcher = l;
    }

    final Launcher launcher;
}

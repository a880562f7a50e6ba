/*
 * Detaches the child view from its parent ViewGroup when run, so the removal can be posted and
 * done later instead of at once.
 */
package com.s9.launcher;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {
    public void run() {
        parent.removeView(child);
    }

    RemoveViewRunnable(Launcher l, ViewGroup p, View c) {
        launcher = l;
        parent = p;
        child = c;
    }

    final View child;
    final ViewGroup parent;
    final Launcher launcher;

}

/*
 * Gesture listener for double taps on the Workspace. A double tap acts only while the workspace's
 * mTabEmptySpace flag is set. The static mDoubleTapGestureOn switch then chooses between running
 * gesture action 7 and opening the settings screen with the "gueture" key. The superclass result
 * is returned in every case.
 */
package com.s9.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.GestureStringUtils;

final class DoubleTapListener
extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;

    DoubleTapListener(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.workspace.mTabEmptySpace) {
            if (Workspace.mDoubleTapGestureOn) {
                GestureStringUtils.runGestureAction(7, this.workspace.mLauncher);
            } else {
                SettingsActivity.openSettings(this.workspace.mLauncher, "gueture");
            }
        }
        return super.onDoubleTap(motionEvent);
    }
}

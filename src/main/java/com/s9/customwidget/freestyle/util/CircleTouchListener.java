/*
 * Gives circle-layout app icons a press effect. ACTION_DOWN plays a shrink animation and blocks
 * repeats. ACTION_UP or ACTION_CANCEL plays the release animation and re-arms the listener 100 ms
 * later through a delayed CircleResetRunnable. The listener never consumes the event, so the
 * view's click listener still fires.
 */
package com.s9.customwidget.freestyle.util;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class CircleTouchListener implements View.OnTouchListener {

    /**
     * True when a new ACTION_DOWN may start the down animation. It is cleared on press and set
     * again by the delayed reset runnable.
     */
    boolean ready;
    final CircleLayout owner;

    private final Runnable resetRunnable = new CircleResetRunnable(this);

    CircleTouchListener(CircleLayout owner) {
        this.owner = owner;
        ready = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View view = v.findViewById(R.id.icon);
        // Views without an icon child get no animation.
        if (view == null) {
            return false;
        }
        // A down event while not ready does nothing, because the branch below only handles
        // ACTION_UP and ACTION_CANCEL.
        if (event.getAction() == MotionEvent.ACTION_DOWN && ready) {
            Animation downAnim = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_down);
            downAnim.setFillAfter(true);
            view.startAnimation(downAnim);
            ready = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Animation upAnim = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_up);
            upAnim.setFillAfter(true);
            Runnable setReadyRunnable = resetRunnable;
            view.startAnimation(upAnim);
            // The layout's context must be an Activity, because its decor view's handler schedules
            // the reset.
            Window window = ((Activity) owner.context).getWindow();
            Handler handler = window.getDecorView().getHandler();
            // Removing the pending reset first keeps only one reset queued, so rapid taps push the
            // re-arm to 100 ms after the last release.
            handler.removeCallbacks(setReadyRunnable);
            handler.postDelayed(setReadyRunnable, 100);
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }
}

/*
 * Gives ShapeTemplateLayout app icons a press effect. ACTION_DOWN plays a down animation once and
 * clears ready. ACTION_UP or ACTION_CANCEL plays the up animation and posts a
 * ShapeTemplateResetRunnable 100 ms later to set ready again. It never consumes the event, so the
 * click listener still fires.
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

final class ShapeTemplateTouchListener implements View.OnTouchListener {

    /**
     * Guards against restarting the down animation: it is cleared on press and restored by the
     * delayed reset runnable.
     */
    boolean ready;

    final ShapeTemplateLayout owner;

    private final Runnable resetRunnable = new ShapeTemplateResetRunnable(this);

    ShapeTemplateTouchListener(ShapeTemplateLayout owner) {
        this.owner = owner;
        ready = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View view = v.findViewById(R.id.icon);
        if (view == null) {
            return false;
        }
        // A down event while not ready falls through both branches and changes nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && ready) {
            Animation downAnim = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_down);
            downAnim.setFillAfter(true);
            view.startAnimation(downAnim);
            ready = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Animation upAnim = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_up);
            upAnim.setFillAfter(true);
            Runnable setReadyRunnable = resetRunnable;
            view.startAnimation(upAnim);
            // The owner's context must be an Activity, because the reset is posted on its decor
            // view's handler.
            Window window = ((Activity) owner.context).getWindow();
            Handler handler = window.getDecorView().getHandler();
            // Cancelling any queued reset first means only one is pending, so ready returns 100 ms
            // after the latest release.
            handler.removeCallbacks(setReadyRunnable);
            handler.postDelayed(setReadyRunnable, 100);
        }
        // The event is left unconsumed so the view's click handling still runs.
        return false;
    }
}

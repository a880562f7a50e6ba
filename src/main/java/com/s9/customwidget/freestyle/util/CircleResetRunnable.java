/*
 * Re-arms a CircleTouchListener by setting its ready flag back to true, so the next press can play
 * the down animation.
 */
package com.s9.customwidget.freestyle.util;

final class CircleResetRunnable implements Runnable {

    final CircleTouchListener owner;

    CircleResetRunnable(CircleTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.ready = true;
    }
}

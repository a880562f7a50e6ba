package com.rey.material.animation;

/**
 * Called on every frame of a running {@link Animator}.
 */
public interface OnUpdateListener {

    void onAnimationUpdate();
}

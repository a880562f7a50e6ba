package com.rey.material.animation;

/**
 * Listener type an {@link Animator} keeps for the start of each repeated cycle.
 */
public interface OnRepeatListener {
}

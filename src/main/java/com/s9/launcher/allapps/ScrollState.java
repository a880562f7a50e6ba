package com.s9.launcher.allapps;

/**
 * States of a TouchScroller: at rest, following a finger, or settling after a fling.
 */
final class ScrollState {
    static final int IDLE = 0;
    static final int DRAGGING = 1;
    static final int FLINGING = 2;

    private ScrollState() {
    }
}

package com.s9.launcher.allapps;

/**
 * Listener which gets notified about changes in scroll state of the view
 */
interface ScrollListener {
    /**
     * Called while dragging whenever the offset changes.
     * @param offsetY vertical offset from the start of the drag
     * @param velocity px per ms
     */
    boolean canScroll(float offsetY, float velocity);
    /**
     * Called once when a drag ends. animate is true only when |velocity| exceeds 1 px per ms.
     */
    void onScrolled(float velocity, boolean animate);

    /**
     * Called when dragging starts.
     */
    void onDragStart();
}

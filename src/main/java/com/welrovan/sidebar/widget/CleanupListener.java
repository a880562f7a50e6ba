/*
 * Lets a host gate automatic cleaning on ad readiness and receive a clean's result.
 */
package com.welrovan.sidebar.widget;

public interface CleanupListener {
    boolean isAdReady();

    void onResult(String message, float sweepAngle);
}

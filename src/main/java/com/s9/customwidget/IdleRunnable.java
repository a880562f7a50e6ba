/*
 * Runnable holding a popup dialog reference; its run method performs no work.
 */
package com.s9.customwidget;

final class IdleRunnable implements Runnable {
    AdPopupDialog dialog;

    @Override
    public final void run() {
    }
}

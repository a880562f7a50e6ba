/*
 * Posted by resetToWorkspace with a 100 ms delay, it resets the controller's touch scroller.
 */
package com.s9.launcher.allapps;

final class DelayedSwitchRunnable implements Runnable {

    final AllAppsTransitionController controller;

    DelayedSwitchRunnable(AllAppsTransitionController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.touchController.reset();
    }
}

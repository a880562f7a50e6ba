package com.s9.launcher;

import com.lib.ch.ChargingVersionService;
import com.s9.launcher.util.IntentUtils;

/**
 * Shows the charging slide only when IntentUtils says it should. It then saves the slide time
 * through ChargingVersionService, so each display is recorded.
 */
final class VersionCheckRunnable implements Runnable {
    public void run() {
        if (IntentUtils.shouldShowChargingSlide(this.launcher)) {
            IntentUtils.showChargingSlide(this.launcher);
            ChargingVersionService.saveChargingFBSlideTime(this.launcher);
        }
    }

    VersionCheckRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    final Launcher launcher;

}

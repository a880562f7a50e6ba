/*
 * Each time it runs, every 20 ms, this steps the progress image and percentage of a running
 * CleanTask by one. It counts first down from the saved level to zero, then up to the level
 * measured after cleaning, swapping the low, middle and full images at 50 and 85. When the
 * count-up reaches its target, it starts the fly animation and sends the update broadcast.
 */
package com.s9.customwidget;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;

/**
 * Counts the progress level down to zero, then up to the level measured after cleaning.
 */
final class LevelAnimationTask implements Runnable{
	final CleanTask owner;

    LevelAnimationTask(CleanTask task) {
        owner = task;
    }

	@Override
	public final void run(){
		if(owner.remainingLevel > 0) {
			// The image is swapped just before the level drops below 85 and below 50.
			if(owner.remainingLevel == 50)
			{
                owner.owner.progressView.setImageDrawable(owner.owner.minDrawable);
                owner.owner.clipDrawable = (ClipDrawable) owner.owner.progressView.getDrawable();
			}
            if (owner.remainingLevel == 85) {
                owner.owner.progressView.setImageDrawable(owner.owner.midDrawable);
                owner.owner.clipDrawable = (ClipDrawable) owner.owner.progressView.getDrawable();
            }
            owner.remainingLevel--;
            owner.savedProgress = owner.remainingLevel;
            owner.owner.clipDrawable.setLevel(owner.remainingLevel * 100);

            owner.owner.progressText.setProgress(owner.remainingLevel);

            owner.owner.progressView.postDelayed(this, 20);
		}else if (owner.currentProgress != -1) {
            if (owner.displayedLevel < Math.round(owner.currentProgress*100)) {
                owner.displayedLevel++;
                owner.savedProgress = owner.displayedLevel;
                if(owner.displayedLevel == 50)
                {
                    owner.owner.progressView.setImageDrawable(owner.owner.midDrawable);
                    owner.owner.clipDrawable = (ClipDrawable) owner.owner.progressView.getDrawable();
                }
                if(owner.displayedLevel == 85)
                {
                    owner.owner.progressView.setImageDrawable(owner.owner.fullDrawable);
                    owner.owner.clipDrawable = (ClipDrawable) owner.owner.progressView.getDrawable();
                }

                owner.owner.clipDrawable.setLevel(owner.displayedLevel * 100);

                owner.owner.progressText.setProgress(owner.displayedLevel);

                owner.owner.progressView.postDelayed(this, 20);
			} else {
				// The target has been reached, e.g. after 60 up-steps for a usage of 0.6. The
				// broadcast then makes RefreshReceiver measure and redraw again.
				owner.owner.startFlyAnimation();
                owner.owner.context2.sendBroadcast(new Intent("com.s9.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                owner.owner.progressView.removeCallbacks(this);
            }
		}

	}
}

/*
 * Runnable that redraws the widget's memory level by calling its refreshProgress.
 */
package com.s9.customwidget;

final class ProgressRefreshTask implements Runnable{
    final CleanupWidget owner;

    ProgressRefreshTask(CleanupWidget widget) {
        owner = widget;
    }

	@Override
	public final void run(){
        owner.refreshProgress();
	}
};

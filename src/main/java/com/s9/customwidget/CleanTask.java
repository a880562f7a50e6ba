/*
 * Runs one memory clean for a CleanupWidget as an AsyncTask. onPreExecute, on the UI thread, reads
 * the last saved usage, marks the widget as cleaning, copies the logo into a hidden image on the
 * drag layer and starts a LevelAnimationTask. doInBackground kills background apps and measures
 * memory, and onPostExecute stores the new usage fraction in currentProgress and in preferences.
 * The level animation counts down to zero, then waits for currentProgress to leave its -1 marker
 * before counting up to the new level.
 */
package com.s9.customwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.midelor.prefs.PrefsManager;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.launcher.DragLayer;

final class CleanTask extends AsyncTask {
    String emptyText;
    String emptyLabel;
    long totalMemory;

	long remainMemory;

	/**
	 * Fraction of memory in use after cleaning. It stays -1 until onPostExecute sets it, and
	 * LevelAnimationTask reads -1 as not measured yet.
	 */
	float currentProgress;

	float savedProgress;
	long savedRemainMemory;
	int remainingLevel;
	int displayedLevel;
    Runnable levelTask;
    final CleanupWidget owner;

    CleanTask(CleanupWidget widget) {
        emptyText = "";
        emptyLabel = "";
        totalMemory = 0L;
        remainMemory = 0L;
        owner = widget;
    }

    @Override
    protected final Object doInBackground(Object[] param) {
            MemoryUtils.killBackgroundApps(owner.context2);
        	totalMemory = MemoryUtils.getTotalMemory();
        	remainMemory = totalMemory - MemoryUtils.getAvailableMemory(owner.context2);

        return 0;

    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        currentProgress = (float)remainMemory/totalMemory;
        // The count-down stops posting itself once it reaches zero while currentProgress is still
        // -1, so this post restarts the chain for the count-up.
        if(owner.clipDrawable != null && levelTask != null){
            owner.progressView.postDelayed(levelTask, 20);
        }
        PrefsManager.getInstance(owner.context2).putFloat("cleanup_widget_pref", "progress", currentProgress)
        .putLong("cleanup_widget_pref", "RemainMemorySize", remainMemory).commit("cleanup_widget_pref");
    }


    @Override
    protected final void onPreExecute() {
        SharedPreferences pref = owner.context2.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        savedProgress = pref.getFloat("progress", 0.0f);
        savedRemainMemory = pref.getLong("RemainMemorySize", 0);
        // Set before the background work starts, so another tap cannot start a second clean;
        // ResultAnimationListener and showResultDialog clear it again.
        owner.cleaning = true;
        owner.logoView.setDrawingCacheEnabled(true);
        owner.snapshot = Bitmap.createBitmap(owner.logoView.getDrawingCache());
        owner.logoView.destroyDrawingCache();

        // place a hidden copy of the logo over the touched spot on the drag layer
        if (owner.flyImage == null) {
            owner.flyImage = new ImageView(owner.context2.getApplicationContext());
        }
        owner.flyImage.setImageBitmap(owner.snapshot);
        DragLayer dl = owner.dragLayer;
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = owner.snapshot.getWidth();
        lp.height = owner.snapshot.getHeight();
        // downX - offsetX is the logo's left edge within the widget, and rawOffsetX shifts that by
        // the widget's raw position. For example, downX 40, offsetX 25 and rawOffsetX 300 give
        // 315.
        lp.x = owner.downX - owner.offsetX + owner.rawOffsetX;
        lp.y = owner.downY - owner.offsetY + owner.rawOffsetY;
        lp.customPosition = true;
        owner.flyImage.setLayoutParams(lp);
        if (owner.flyImage.getParent() == null) {
            dl.addView(owner.flyImage);
        }
        owner.flyImage.setVisibility(View.INVISIBLE);

		// The saved fraction becomes the starting percent, e.g. 0.73 gives 73, which is 73
		// down-steps of 20 ms each.
		remainingLevel = Math.round(savedProgress*100);
        displayedLevel = 0;
        currentProgress = -1;
        if (owner.clipDrawable != null) {
            levelTask = new LevelAnimationTask(this);
            owner.progressView.postDelayed(levelTask, 600);
        }
        super.onPreExecute();
    }


}

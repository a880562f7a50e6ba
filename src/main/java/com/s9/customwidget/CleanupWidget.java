/*
 * Launcher item that shows memory in use as a filling progress image with a percentage, and frees
 * memory when tapped. refreshProgress measures usage, picks the low, middle or full image and
 * stores the fraction in preferences; it runs on attach, one second after the window becomes
 * visible, and whenever the update broadcast arrives. A tap starts a CleanTask, whose
 * LevelAnimationTask animates the level and then calls startFlyAnimation. When the logo copy has
 * flown off, showResultDialog compares usage in degrees with lastProgress to report what was
 * freed, and the static cleaning flag blocks a second clean meanwhile.
 */
package com.s9.customwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.launcher.DragLayer;
import com.s9.launcher.Launcher;
import com.s9.launcher.Utilities;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.FileUtils;
import com.s9.launcher.util.IntentUtils;
import com.s9.launcher.widget.ClearProgressTextView;

public final class CleanupWidget extends ApplicationItemView {

	/**
	 * Time of the last scheduled refresh in milliseconds; -1 lets the first visibility change
	 * schedule one.
	 */
	private long lastRefreshTime = -1;
	private Handler handler = new Handler();
	private Runnable refreshTask = new ProgressRefreshTask(this);

	private BroadcastReceiver updateReceiver = new RefreshReceiver(this);

    public AnimationSet flyAnimation;

	/**
	 * Total memory as last read by calculateProgress; showResultDialog uses it to turn a
	 * difference in degrees back into an amount of memory.
	 */
	float totalMemory = 0;
	float lastProgress = 0;

    ImageView logoView;
	/**
	 * Static, so a clean running in one instance blocks taps on every instance.
	 * CleanTask.onPreExecute sets it, and it is cleared when the result is shown.
	 */
	static boolean cleaning = false;

	ImageView progressView;
	View clearView;
	ClearProgressTextView progressText;

    Drawable minDrawable;
    Drawable midDrawable;
    Drawable fullDrawable;

    /**
     * ClipDrawable of the image currently shown. It is replaced whenever the image switches, and
     * its level runs from 0 to 10000, which is percent times 100.
     */
    ClipDrawable clipDrawable;
    Context context2;

	/**
	 * The context must be a Launcher, since it is cast to get the drag layer. The inflated
	 * clear_loading layout must contain every id looked up below.
	 */
	public CleanupWidget(Context context) {
		super(context);
        context2 = context;
		dragLayer = ((Launcher)context).getDragLayer();
        
		LayoutInflater inflater = LayoutInflater.from(context);
        View clearingView = inflater.inflate(R.layout.clear_loading, null);
        addView(clearingView);
        iconFrame = clearingView;

        clearView = clearingView.findViewById(R.id.clear_view);

        progressView = (ImageView) clearingView.findViewById(R.id.iv_progress);
        clipDrawable = (ClipDrawable) progressView.getDrawable();
        progressText = (ClearProgressTextView)findViewById(R.id.clear_progress);
        logoView = (ImageView)findViewById(R.id.plane_logo);
        logoView.setVisibility(View.VISIBLE);

        String themePkgName = PreferenceUtils.getThemeFileName(context);

        Drawable mBackGroundDrawable = null;
        Drawable mLogoDrawable = null;

        // themes that are not installed as packages supply their images from the theme folder
        if (!IntentUtils.isPackageInstalled(context,PreferenceUtils.getThemePackageName(context)) && !TextUtils.isEmpty(themePkgName)){
            String mMinPath = PreferenceUtils.themeFolderPath + themePkgName + "/"+"clearing_progress_min.png";

            if(FileUtils.fileExists(mMinPath)){
                minDrawable = Drawable.createFromPath(mMinPath);
            }
            mMinPath = PreferenceUtils.themeFolderPath + themePkgName + "/"+"clearing_progress_mid.png";

            if(FileUtils.fileExists(mMinPath)){
                midDrawable = Drawable.createFromPath(mMinPath);
            }
            mMinPath = PreferenceUtils.themeFolderPath + themePkgName + "/"+"clearing_progress_full.png";
            if(FileUtils.fileExists(mMinPath)){
                fullDrawable = BitmapDrawable.createFromPath(mMinPath);
            }

            String mBackgroundPath = PreferenceUtils.themeFolderPath + themePkgName + "/"+"clearing_launcher.png";
            if(FileUtils.fileExists(mBackgroundPath)){
                mLogoDrawable = Drawable.createFromPath(mBackgroundPath);
            }
            mBackgroundPath = PreferenceUtils.themeFolderPath + themePkgName + "/"+"clearing_bg.png";

            if(FileUtils.fileExists(mBackgroundPath)){
                mBackGroundDrawable = Drawable.createFromPath(mBackgroundPath);
            }
        }
        if(minDrawable == null){
            minDrawable = getResources().getDrawable(R.drawable.clip_loading_min);
        }else{
            // Theme images are wrapped to clip vertically from the bottom, so a level fills them
            // upward. refreshProgress and LevelAnimationTask cast the shown drawable to
            // ClipDrawable, so each of the three images must be one.
            minDrawable = new ClipDrawable(minDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        }

        if(midDrawable == null){
            midDrawable = getResources().getDrawable(R.drawable.clip_loading_mid);
        }else{
            midDrawable = new ClipDrawable(midDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        }
        if(fullDrawable == null){
            fullDrawable = getResources().getDrawable(R.drawable.clip_loading_full);
        }else{
            fullDrawable = new ClipDrawable(fullDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        }
        if (mBackGroundDrawable == null) {
            mBackGroundDrawable = getResources().getDrawable(R.drawable.clearing_bg);
        }
        if (mLogoDrawable == null) {
            mLogoDrawable = getResources().getDrawable(R.drawable.clearing_launcher);
        }
        logoView.setBackgroundDrawable(mLogoDrawable);
        progressView.setBackgroundDrawable(mBackGroundDrawable);
        iconFrame.setOnClickListener(new WidgetClickListener(this));
	}

    /**
     * Measures the view at exactly its layout size times the scale and leaves the layout params
     * unchanged. For example, a 100 px wide view at scale 0.9 on a tall screen becomes 100 × 0.9 ×
     * 1.2 = 108 px.
     */
    private void scaleView(View view, float mScale) {
        if (Utilities.isTallScreen(getContext())) {
            // tall screens get slightly larger views
            mScale *= 1.2f;
        }
        ViewGroup.LayoutParams mParams = view.getLayoutParams();
        view.measure(MeasureSpec.makeMeasureSpec((int) (mParams.width * mScale),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (mParams.height * mScale),
                MeasureSpec.EXACTLY));
    }

	@Override
	public String getTitle() {
		return getResources().getString(R.string.boost);
	}
	
	/**
	 * Reads used memory as a fraction of total, e.g. 3 of 4 units used gives 0.75, which is shown
	 * as 75.
	 */
	public final void refreshProgress(){
		long totalMem = MemoryUtils.getTotalMemory();
		long remainMemory = totalMem - MemoryUtils.getAvailableMemory(context2);
		float progress = (float)remainMemory/totalMem;
		// lastProgress is kept in degrees (fraction times 360), not as a fraction, because
		// showResultDialog subtracts degrees from it. A clean keeps its starting level for that.
		if (!cleaning) lastProgress = calculateProgress();

        progressText.setProgress(Math.round(progress * 100));

        // Percent thresholds: up to 50 shows the low image, 51 to 85 the middle one, and above 85
        // the full one. LevelAnimationTask swaps images near the same points.
        if (Math.round(progress * 100) <= 50) {
            progressView.setImageDrawable(minDrawable);
            clipDrawable = (ClipDrawable) progressView.getDrawable();
        } else if (Math.round(progress * 100) > 50 && Math.round(progress * 100) <= 85) {
            progressView.setImageDrawable(midDrawable);
            clipDrawable = (ClipDrawable) progressView.getDrawable();
        } else if (Math.round(progress * 100) > 85) {
            progressView.setImageDrawable(fullDrawable);
            clipDrawable = (ClipDrawable) progressView.getDrawable();
        }
        if (clipDrawable != null) {
            // Percent times 100 maps to the ClipDrawable range, e.g. 62 % becomes level 6200 of
            // 10000.
            clipDrawable.setLevel(Math.round(progress * 100) * 100);
            // Stored so the next CleanTask can start its count-down from this value.
            PrefsManager.getInstance(context2)
                    .putFloat("cleanup_widget_pref", "progress", progress)
                    .putLong("cleanup_widget_pref", "RemainMemorySize", remainMemory).commit("cleanup_widget_pref");
        }
	}

    /**
     * Shows the hidden logo copy placed by CleanTask, then moves it 400 px up while fading it out
     * over one second; its listener then calls showResultDialog. flyImage is created in
     * CleanTask.onPreExecute, so this must run after a clean has started.
     */
    public final void startFlyAnimation() {
        flyImage.setVisibility(View.VISIBLE);
        flyImage.setAlpha(1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -400.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        flyAnimation = new AnimationSet(true);
        flyAnimation.addAnimation(translateAnimation);
        flyAnimation.addAnimation(alphaAnimation);

        flyAnimation.setDuration(1000L);
        flyAnimation.setAnimationListener(new ResultAnimationListener(this));
        flyImage.startAnimation(flyAnimation);
    }

	/**
	 * Touch data from the last ACTION_DOWN, which CleanTask.onPreExecute uses to place the logo
	 * copy.
	 */
	int downX, downY, offsetY, offsetX, rawOffsetX, rawOffsetY;

    ImageView flyImage;
    Bitmap snapshot;
    DragLayer dragLayer;
	
	// remembers where the logo was touched so the fly image can be placed over it
	public final boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			// Subtracting the logo's top and its FrameLayout parent's top leaves the touch point
			// relative to the logo.
			offsetY = downY - logoView.getTop() - ((FrameLayout) logoView.getParent()).getTop();
			offsetX = downX - logoView.getLeft() - ((FrameLayout) logoView.getParent()).getLeft();
			// The difference between raw and local coordinates gives where the widget lies on
			// screen; CleanTask adds it back when placing the copy.
			rawOffsetX = (int)(event.getRawX() - downX);
			rawOffsetY = (int)(event.getRawY() - downY);

			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns used memory as a share of a full circle, e.g. 25 % in use gives 90 degrees; it also
	 * updates totalMemory.
	 */
	private float calculateProgress() {
        totalMemory = MemoryUtils.getTotalMemory();
		long avalibleMemory = MemoryUtils.getAvailableMemory(getContext());
        float remainMemory = totalMemory - avalibleMemory;
        float percent = remainMemory / totalMemory;
        return percent * 360f;
	}
	@Override
	protected void onAttachedToWindow() {
		refreshProgress();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// onWindowVisibilityChanged may already have unregistered the receiver, so the exception
		// from unregistering twice is ignored.
		try {
			context2.unregisterReceiver(updateReceiver);
		} catch (Exception e) {
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This runs after super has measured, so these measurements replace the ones super made
		// for the three views, and the text size grows by the same scale.
		float scale = PreferenceUtils.getIconScale(getContext());
		if (progressView != null) {
			scaleView(progressView, scale);
		}
		if (logoView != null) {
			scaleView(logoView, scale);
		}
		if (progressText != null) {
			scaleView(progressText, scale);
			float textSize = scale * progressText.getTextSize();
			progressText.setProgressTextSize((int) textSize);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			long now = System.currentTimeMillis();
			// refresh at most once every five seconds
			if (now - lastRefreshTime > 5000L) {
				if (handler != null && refreshTask != null) {
					// The refresh runs one second later and is removed again if the window is
					// hidden before then.
					handler.postDelayed(refreshTask, 1000L);
				}
				lastRefreshTime = now;
			}
			// Registered on each show and unregistered on each hide, so the broadcast sent at the
			// end of a clean redraws the level only while the item is visible.
			context2.registerReceiver(updateReceiver, new IntentFilter("com.s9.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
		} else {
			if (handler != null && refreshTask != null) {
				handler.removeCallbacks(refreshTask);
			}
			try {
				context2.unregisterReceiver(updateReceiver);
			} catch (Exception e) {
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}

    /**
     * Compares usage now with lastProgress, which refreshProgress left at the level from before
     * the clean, to report how much was freed.
     */
    public final void showResultDialog() {
        Log.e("LONG", "logg:4 ");

        if (flyImage != null && flyImage.getParent() != null) flyImage.setVisibility(View.GONE);
        cleaning = false;
        float progress = calculateProgress();

        float delta = lastProgress - progress;
        // Degrees are turned back into memory units, and the shift then divides by 2^20. For
        // example, 270 before and 216 after with a total of 4,294,967,296 gives 54 / 360 ×
        // 4,294,967,296 = 644,245,094, which is 614.
        int release = (int) (delta / 360 * totalMemory) >> 20;
        lastProgress = progress;

        String string;
        // If usage did not drop, or dropped by less than 2^20 units, the nothing-to-release
        // message is shown.
        if (delta > 0 && release > 0) {
            string = getContext().getString(R.string.cleaner_widget_toast_have_release,release);

        }else {
            string = getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
        }
        // lastProgress now holds the new level in degrees and is passed to the dialog; context2
        // must be an Activity for this cast.
        AdPopupDialog.showBoost((Activity) context2, string, lastProgress);
    }
}

/*
 * Drives the vertical slide between the workspace and the all-apps panel through a single progress
 * value: 1 means the panel is pushed down by slideDistance, and 0 means it sits fully open.
 * Touches reach the TouchScroller through onInterceptTouch. Its callbacks onDragStart, canScroll
 * and onScrolled turn finger movement into setProgress calls and, on release, into
 * launcher.showAllApps or showWorkspace. animateShowAllApps and animateHideAllApps add a progress
 * animation toward 0 or 1 to a given AnimatorSet, and the listener classes snap the views and
 * reset the scroller when it ends. attach must run before all of this.
 */
package com.s9.launcher.allapps;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AnimatorUtils;
import com.s9.launcher.AppsCustomizeMode;
import com.s9.launcher.AppsCustomizeTabHost;
import com.s9.launcher.DeviceProfile;
import com.s9.launcher.Hotseat;
import com.s9.launcher.Launcher;
import com.s9.launcher.PageIndicator;
import com.s9.launcher.TranslationAxis;
import com.s9.launcher.Utilities;
import com.s9.launcher.Workspace;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.TouchEventHandler;

public class AllAppsTransitionController implements View.OnLayoutChangeListener, ScrollListener, TouchEventHandler {

    public static final String className = AllAppsTransitionController.class.getName();
    /**
     * Drawer background color from preferences. setProgress fades toward it as the panel opens.
     */
    protected int baseColor;
    public final TouchScroller touchController;

    AnimatorSet currentAnimation;
    private final Launcher launcher;
    private AppsCustomizeTabHost allAppsView;
    private Hotseat hotseat;
    private CaretProgressController caretController;
    private final ArgbEvaluator argbEvaluator;
    private Workspace workspace;
    /**
     * 1 means the panel is down at slideDistance and 0 means it is fully up. setProgress stores
     * this field unclamped.
     */
    private float progress;
    /**
     * Travel of the panel in pixels, taken from the hotseat's top or bottom in onLayoutChange. The
     * value 10 holds only until the first layout.
     */
    private float slideDistance;
    /**
     * Panel translation when a drag or animation began. canScroll adds the finger offset to it.
     */
    private float startTranslationY;
    /**
     * Animation length in ms. It is set by updateDuration after a release, or from the delay
     * argument of the animate methods when no touch is in progress.
     */
    private long duration;

    private final Interpolator accelerateInterpolator = new AccelerateInterpolator(2);
    private final Interpolator fastAccelerateInterpolator = new AccelerateInterpolator(4);
    private final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    private final OvershootInterpolator scrollInterpolator = new OvershootInterpolator();

    private boolean hotseatTranslated;
    private AnimatorSet pendingAnimation;
    /**
     * Set on ACTION_DOWN when the gesture must be left to other views, and kept for the rest of
     * that gesture.
     */
    private boolean touchIntercepted;
    /**
     * Height of the strip above the bottom edge that accepts the opening swipe when the device has
     * a landscape nav bar.
     */
    private int bezelSwipeHeight;
    /**
     * baseColor with its alpha byte cleared, i.e. the fully transparent form of the same color,
     * used while the panel is closed.
     */
    private int baseColorRgb;
    /**
     * Top system inset, read from the drag layer in prepareForAllApps. It decides when the panel
     * counts as at the top.
     */
    private float insetTop;

    /**
     * Last scroll velocity, from canScroll or from updateVelocity in setProgress. It feeds the
     * overshoot choice and the caret.
     */
    private float velocity;

    public AllAppsTransitionController(Launcher launcher) {
        hotseatTranslated = false;
        this.launcher = launcher;
        touchController = new TouchScroller(launcher);
        touchController.listener = this;
        slideDistance = 10;
        progress = 1;
        bezelSwipeHeight = launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_bezel_swipe_height);
        argbEvaluator = new ArgbEvaluator();
        baseColor = PreferenceUtils.getDrawerIconBgColor(launcher);
        baseColorRgb = baseColor & 0x00FFFFFF;
    }

    /**
     * Hardware layers are turned on for the moving views while a transition runs and off again at
     * its end, in snapToAllApps and resetToWorkspace.
     */
    private void setLayerTypes(boolean isOpening) {
        int layerType = isOpening ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        hotseat.setLayerType(layerType, null);
        if (workspace != null) {
            View currentPage = workspace.getChildAt(workspace.getCurrentPage());
            if (currentPage != null) {
                currentPage.setLayerType(layerType, null);
            }
        }
        allAppsView.content.setLayerType(layerType, null);
        allAppsView.setContentLayerType(layerType);
    }

    private void updateDuration(float velocity, float distance) {
        // calculate the duration according to the distance to be moved.
        float verticalRange = slideDistance;
        // Duration scales with the share of slideDistance still to travel (at least 0.2) and
        // inversely with half the speed (divisor at least 2), floored at 100 ms. Example:
        // slideDistance 1000, distance 500 and velocity -8 give 1200 / 4 * 0.5 = 150 ms. Any speed
        // under 4 uses the divisor 2, which gives 300 ms.
        float distRatio = distance / verticalRange;
        float minDist = Math.max(0.2f, distRatio);

        long duration = (long) (1200f / Math.max(2, Math.abs(velocity / 2)) * minDist);
        this.duration = Math.max(100, duration);
    }

    private boolean isNearOpen() {
        // Progress above 0.9125, within 0.0875 of the resting value 1.
        return this.progress > 0.9125f;
    }

    private boolean isNearClosed() {
        return this.progress < 0.0875f;
    }

    private void prepareForAllApps() {
        // Zero means the inset has not been read yet, so it is fetched here.
        if (insetTop == 0) {
            insetTop = launcher.getDragLayer().getInsets().top;
        }
        if (hotseat.getVisibility() != View.VISIBLE) {
            hotseat.setVisibility(View.VISIBLE);
        }

        // The panel views are made visible and reset to the transparent background only when all
        // apps is not already showing, so an open panel keeps its state.
        if (!launcher.isAllAppsVisible()) {
            if (allAppsView.getVisibility() != View.VISIBLE) {
                allAppsView.setVisibility(View.VISIBLE);
            }
            allAppsView.setBgColor(baseColorRgb);
            if (allAppsView.content.getVisibility() != View.VISIBLE) {
                allAppsView.content.setVisibility(View.VISIBLE);
            }
        }
        if (workspace != null) {
            if (workspace.getVisibility() != View.VISIBLE) {
                workspace.setVisibility(View.VISIBLE);
            }
            PageIndicator pageIndicator = launcher.getWorkspace().getPageIndicator();
            if (pageIndicator != null && pageIndicator.getVisibility() != View.VISIBLE) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }

        setLayerTypes(true);
    }

    public final void cancelPendingAnimation() {
        if (pendingAnimation != null) {
            pendingAnimation.cancel();
            pendingAnimation = null;
        }
    }

    public final boolean animateShowAllApps(final AnimatorSet go, final long delay) {

        if (go != null) {
            OvershootInterpolator scrollInterpolator;
            boolean zEverythingMoves = false;
            // With no touch in progress, the views are prepared here and the duration comes from
            // delay. After a fling, the duration set by updateDuration in onScrolled is kept.
            if (touchController.isIdle()) {
                prepareForAllApps();
                zEverythingMoves = true;
                long openAnimDuration = delay;
                this.duration = openAnimDuration;
                startTranslationY = allAppsView.getTranslationY();
                this.scrollInterpolator.setOvershootFromVelocity(Math.abs(this.velocity));
                scrollInterpolator = this.scrollInterpolator;
                // Moves progress one step along the current velocity before animating, but never
                // below 0. Example: progress 0.5, velocity -2 and slideDistance 1000 give 0.5 - 32
                // / 1000 = 0.468.
                float p = progress + (velocity * 16 / slideDistance);
                if (p >= 0) {
                    progress = p;
                }
            } else {
                this.scrollInterpolator.setOvershootFromVelocity(Math.abs(this.velocity));
                scrollInterpolator = this.scrollInterpolator;
                float p = progress + (velocity * 16 / slideDistance);
                if (p >= 0) {
                    progress = p;
                }
            }

            // Animates to 0 (panel fully open) through setProgress, via the progress property.
            // CloseAnimationListener then snaps to all apps unless the set was cancelled.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", progress, 0);
            anim.setDuration(duration);
            anim.setInterpolator(scrollInterpolator);
            go.play(anim);
            go.addListener(new CloseAnimationListener(this));
            this.currentAnimation = go;
            // True only when the transition started with no touch in progress. A null set returns
            // true without animating.
            return zEverythingMoves;
        }
        return true;

    }

    /**
     * Intercepts all touch events, not just those when in motion.
     * 
     * @param ev The MotionEvent.
     * 
     * @see #onTouchEvent(MotionEvent)
     * @return whether the touch event is intercepted
     */
    public final boolean onInterceptTouch(MotionEvent ev) {
        // Decisions about the gesture are made once, on ACTION_DOWN, and touchIntercepted keeps
        // them for the following move and up events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchIntercepted = false;
            // The gesture is left alone when the workspace is in a modal state with the panel
            // closed, or when the panel is open and the touch falls outside its content.
            if (!launcher.isAllAppsVisible() && launcher.getWorkspace().workspaceInModalState()) {
                touchIntercepted = true;
            } else if (launcher.isAllAppsVisible() && !allAppsView.isEventInContent(ev)) {
                // 如果触摸的点不在AllApps内容范围内
                touchIntercepted = true;
            } else if (!launcher.isAllAppsVisible()) {
                boolean canTouch;
                final DeviceProfile grid = Launcher.getDeviceProfile();
                // With the panel closed and at rest, a drag may start only from the bottom strip
                // of height bezelSwipeHeight on landscape-nav-bar devices, or over the hotseat or
                // page indicator otherwise. While in motion, any point is accepted.
                if (touchController.isIdle()) {
                    if (grid.hasLandscapeNavBar()) {
                        int tappedHeight = grid.availableHeight - bezelSwipeHeight;
                        canTouch = ev.getY() > tappedHeight;
                    } else {
                        canTouch = launcher.getDragLayer().isEventOverHotseat(ev)
                                || launcher.getDragLayer().isEventOverPageIndicator(ev);
                    }
                } else {
                    canTouch = true;
                }

                if (!canTouch) {
                    touchIntercepted = true;
                }
            }
            // Returning false lets the event reach other views.
            if (touchIntercepted) {
                return false;
            }
            // 设置可检测的滑动方向
            int dir = 2;
            // Direction codes go to the scroller as they stand. The code is 2 at rest with the
            // panel open or near progress 0, and 1 at rest with the panel closed or near progress
            // 1. It is 3, with the slop check skipped, while the panel is between.
            boolean ignoreSlop = true;
            if (touchController.isIdle()) {
                if (launcher.isAllAppsVisible()) {
                    // 正好在All apps时，
                    ignoreSlop = false;
                } else {
                    dir = 1;
                    ignoreSlop = false;
                }
            } else if (isNearOpen()) {
                dir = 1;
                ignoreSlop = false;
            } else if (isNearClosed()) {
                ignoreSlop = false;
            } else {
                dir = 3;
            }
            touchController.setDirection(dir, ignoreSlop);
        }
        if (!touchIntercepted) {
            touchController.onTouchEvent(ev);
            // Events are claimed while the scroller is active, except during a fling that has come
            // within 0.0875 of either end, which is left to finish.
            if (!touchController.isFlinging() || !isNearOpen() && !isNearClosed()) {
                return touchController.isActive();
            }
        }
        return false;
    }

    /**
     * 重置到Workspace页面
     */
    public final void resetToWorkspace() {
        // End state of a close: panel hidden at progress 1 with hardware layers off. The scroller
        // is reset 100 ms later through DelayedSwitchRunnable.
        allAppsView.setVisibility(View.INVISIBLE);
        hotseat.setVisibility(View.VISIBLE);
        allAppsView.reset();

        setProgress(1f);
        setLayerTypes(false);
        allAppsView.postDelayed(new DelayedSwitchRunnable(this), 100);
    }

    public final boolean animateHideAllApps(final AnimatorSet go, final long delay) {
        if (go != null) {
            boolean everythingMoves = false;
            OvershootInterpolator scrollInterpolator;
            // Mirrors animateShowAllApps, but the one-step advance is kept only while it stays at
            // or below 1. The animation targets progress 1 and uses OpenAnimationListener, which
            // calls resetToWorkspace when it ends uncancelled.
            if (touchController.isIdle()) {
                prepareForAllApps();
                everythingMoves = true;
                duration = delay;

                startTranslationY = allAppsView.getTranslationY();
                this.scrollInterpolator.setOvershootFromVelocity(Math.abs(velocity));
                scrollInterpolator = this.scrollInterpolator;
                float p = progress + (velocity * 16 / slideDistance);
                if (p <= 1) {
                    progress = p;
                }
            } else {
                this.scrollInterpolator.setOvershootFromVelocity(Math.abs(velocity));
                scrollInterpolator = this.scrollInterpolator;
                float p = progress + (velocity * 16 / slideDistance);
                if (p <= 1) {
                    progress = p;
                }
            }
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", progress, 1);

            anim.setDuration(duration);
            anim.setInterpolator(scrollInterpolator);
            go.play(anim);
            go.addListener(new OpenAnimationListener(this));
            this.currentAnimation = go;
            return everythingMoves;
        }
        return true;
    }

    /**
     * Called when we receive a touch event.
     * 
     * @param ev The MotionEvent.
     * 
     * @see #onInterceptTouch(MotionEvent)
     * @return whether the touch event is consumed
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Hands every event straight to the scroller, without the checks made in onInterceptTouch.
        return touchController.onTouchEvent(ev);
    }

    public final void snapToAllApps() {
        // End state of an open: progress 0, hotseat hidden behind the panel and layers off.
        hotseat.setVisibility(View.INVISIBLE);
        setProgress(0f);
        setLayerTypes(false);
    }

    /**
     * 拖动开始时，重置小箭头状态并取消正在进行的动画。
     */
    @Override
    public final void onDragStart() {
        // Cancelling the running set fires its listener's cancel callback, so neither
        // snapToAllApps nor resetToWorkspace runs for that set.
        caretController.reset();
        if (currentAnimation != null) {
            currentAnimation.cancel();
            currentAnimation = null;
        }
        cancelPendingAnimation();
        // Create a new animation to now follow the finger.
        currentAnimation = AnimatorUtils.createAnimatorSet();
        // canScroll measures finger movement from this translation.
        this.startTranslationY = allAppsView.getTranslationY();

        // A drag that starts from the workspace, at progress 1, opens the Applications content.
        if (progress == 1 && allAppsView.pagedView.getContentType() != AppsCustomizeMode.Applications) {
            // 判断当前打开的是否是Apps，如果不是则设置为Apps
            allAppsView.pagedView.setContentType(AppsCustomizeMode.Applications);
        }
        prepareForAllApps();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {

        // Panel travel equals the hotseat's top edge, or its bottom edge when there is a landscape
        // nav bar.
        if (!Launcher.getDeviceProfile().hasLandscapeNavBar()) {
            slideDistance = top;
        } else {
            slideDistance = bottom;
        }
        // Reapplying the current progress moves the views to the new distance. This is skipped
        // when the launcher is not showing, other content is open or the workspace is in overview
        // mode.
        if (Launcher.isShowing && allAppsView != null && allAppsView.pagedView != null
                && allAppsView.pagedView.getContentType() == AppsCustomizeMode.Applications
                && (workspace == null || !workspace.isInOverviewMode())) {
            setProgress(progress);
        }
    }

    @Override
    public final void onScrolled(float velocity, boolean fling) {
        if (allAppsView == null) {
            return;
        }
        // Negative velocity is an upward fling, which opens the panel over its current
        // translation; a downward fling closes it over the remaining distance. Without a fling,
        // the panel closes if it is more than halfway down. Example: slideDistance 1000 and
        // translation 600 close over a distance of 400.
        if (fling) {
            if (velocity < 0) {
                // 向上滑动
                updateDuration(velocity, allAppsView.getTranslationY());
                launcher.isAllAppsVisible();
                launcher.showAllApps(true,
                        AppsCustomizeMode.Applications, false);
            } else {
                updateDuration(velocity, Math.abs((slideDistance - allAppsView.getTranslationY())));
                launcher.showWorkspace(true);
            }
        } else {
            if (allAppsView.getTranslationY() > (slideDistance / 2 )) {
                updateDuration(velocity, Math.abs(slideDistance - allAppsView.getTranslationY()));
                launcher.showWorkspace(true);
            } else {
                updateDuration(velocity, Math.abs((allAppsView.getTranslationY())));
                launcher.isAllAppsVisible();
                launcher.showAllApps(true,
                        AppsCustomizeMode.Applications, false);
            }
        }
    }

    /**
     * 绑定AllApps、Hotseat和Workspace
     * 
     * @param allApps The all apps view
     * @param hotseat The hotseat
     * @param workspace The workspace
     */
    public final void attach(AppsCustomizeTabHost allApps, Hotseat hotseat,
            Workspace workspace) {
        // These references are null until attach runs, and setLayerTypes, setProgress and
        // onDragStart use them without checks, so attach must come first.
        this.allAppsView = allApps;
        this.hotseat = hotseat;
        this.workspace = workspace;

        // Hotseat layouts update slideDistance through onLayoutChange.
        this.hotseat.addOnLayoutChangeListener(this);
        PageIndicator allAppsIndicator = this.workspace.getPageIndicator();
        if (allAppsIndicator == null) {
            allAppsIndicator = this.workspace.getPageIndicatorFouce();
        }
        // The caret drawable comes from the page indicator when there is one, and otherwise from a
        // standalone CaretDrawable.
        if (allAppsIndicator != null) {
            this.caretController = new CaretProgressController(allAppsIndicator.getCaretDrawable(), launcher);
        } else {
            this.caretController = new CaretProgressController(new CaretDrawable(launcher),
                    launcher);
        }
    }

    @Override
    public final boolean canScroll(float dY, float velocity) {
        if (allAppsView == null) {
            return false;
        }
        // Stored here for the overshoot decision at release.
        this.velocity = velocity;
        // Translation is the start translation plus the finger offset, held within 0 to
        // slideDistance. Example: slideDistance 1200, start 1200 and dY -300 give 900, which is
        // progress 0.75.
        float dist = Math.min(Math.max(0, startTranslationY + dY), slideDistance);

        PageIndicator allAppsIndicator = launcher.getWorkspace().getPageIndicator();
        if (allAppsIndicator != null) {
            allAppsIndicator.onDragging();
        }

        setProgress(dist / slideDistance);
        return true;
    }

    public void setProgress(float progress) {

        // Translation uses the raw progress. The old progress gives the translation set by the
        // previous call, which the velocity update below compares against.
        final float translation = progress * slideDistance;
        final float startTranslationY = this.progress * slideDistance;
        this.progress = progress;

        // Only the local copy is clamped and the field keeps the raw value, so an animation
        // outside 0..1 can move the panel beyond its range while colors and alphas stay within it.
        progress = Utilities.clamp(progress);
        float invertedProgress = 1 - progress;

        float alphaProgress = accelerateInterpolator.getInterpolation(progress);
        // 按invertedProgress在baseColorRgb与baseColor之间逐通道线性插值
        int startA = (baseColorRgb >> 24) & 0xff;
        int startR = (baseColorRgb >> 16) & 0xff;
        int startG = (baseColorRgb >> 8) & 0xff;
        int startB = baseColorRgb & 0xff;
        int endA = (baseColor >> 24) & 0xff;
        int endR = (baseColor >> 16) & 0xff;
        int endG = (baseColor >> 8) & 0xff;
        int endB = baseColor & 0xff;
        // Because baseColorRgb has alpha 0, only alpha changes. Example: baseColor 0xCC112233 at
        // progress 0.5 gives alpha 0 + (int) (204 * 0.5) = 102 with the same RGB.
        int color = ((startA + (int) ((endA - startA) * invertedProgress)) << 24)
                | ((startR + (int) ((endR - startR) * invertedProgress)) << 16)
                | ((startG + (int) ((endG - startG) * invertedProgress)) << 8)
                | (startB + (int) ((endB - startB) * invertedProgress));
        allAppsView.setBgColor(color);
        // Content fades in as the panel opens, with alpha 1 - progress.
        allAppsView.content.setAlpha(invertedProgress);

        allAppsView.setTranslationY(translation);
        if (launcher.getWorkspace() != null) {
            // Page indicator alpha follows the accelerating curve of progress, so it fades out
            // early as progress leaves 1.
            PageIndicator allAppsIndicator = launcher.getWorkspace().getPageIndicator();
            if (allAppsIndicator != null) {
                allAppsIndicator.setAlpha(alphaProgress);
            }
        }

        float p = fastAccelerateInterpolator.getInterpolation(progress);
        if (workspace != null) {
            // The hotseat moves by translation - slideDistance, which is 0 when closed and
            // -slideDistance when open, and fades by the steeper curve. The workspace moves one
            // eighth as far.
            if (!Launcher.getDeviceProfile().hasLandscapeNavBar()) {
                workspace.setHotseatTranslationAndAlpha(
                        TranslationAxis.Y, -this.slideDistance + translation, p);
            } else {
                if (hotseatTranslated) {
                    workspace.setHotseatTranslationAndAlpha(TranslationAxis.Y,
                            0.125f * (-this.slideDistance + translation), p);
                }
            }
            workspace.setWorkspaceYTranslationAndAlpha(0.125f * (-this.slideDistance + translation),
                    alphaProgress);
        }

        // When no drag is in progress, for example during an animation, velocity is derived from
        // the change in translation since the previous call.
        if (!touchController.isDragging()) {
            this.velocity = touchController.updateVelocity((translation - startTranslationY),
                    System.currentTimeMillis());
        }
        caretController.updateCaret(this.progress, this.velocity, touchController.isDragging());

        // The panel counts as at the top within half the top inset on API 23 and later, and only
        // at translation 0 or less before that. This is not updated with a landscape nav bar.
        if (!Launcher.getDeviceProfile().hasLandscapeNavBar()) {
            boolean flag;
            if (translation <= insetTop / 2) {
                flag = true;
            } else {
                flag = false;
            }

            if (Utilities.atLeastApi23) {
                launcher.setAllAppsAtTop(flag);
            } else {
                launcher.setAllAppsAtTop(translation <= 0);
            }
        }
    }

}

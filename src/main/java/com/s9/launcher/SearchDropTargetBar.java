/*
 * Coordinates the drag-time swap between the search bar and a bar of three drop targets (info,
 * edit, delete). onFinishInflate finds the targets and builds dragBarAnimator, which slides or
 * fades the target bar in. setup must run after that and before any show, hide or drag call: it
 * registers everything with the DragController and builds workspaceAnimator, which slides the
 * search bar up by slideDistance or fades it out. onDragStart runs both animators forward and
 * onDragEnd reverses them. showBar and hideBar move only the search bar and record that in
 * barShown, so drags skip animating it again.
 */
package com.s9.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;

public class SearchDropTargetBar extends FrameLayout implements DragListener {
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private Context context;
    /**
     * One-shot flag set by ignoreNextDragEnd; the next onDragEnd clears it instead of reversing
     * the animations.
     */
    private boolean ignoreDragEnd = false;
    private View workspace;
    private View dragTargetBar;
    /**
     * True once showBar has moved the search bar away; drag start and end then leave the search
     * bar alone.
     */
    private boolean barShown;
    /**
     * Read from resources in onFinishInflate; chooses sliding on translationY over fading alpha
     * for both animators.
     */
    private boolean useTranslationY;
    private ObjectAnimator dragBarAnimator;
    private ObjectAnimator workspaceAnimator;
    /**
     * Search bar background stashed by updateBackground while it is cleared, so it can be put back
     * later.
     */
    private Drawable savedBackground;
    private ButtonDropTarget infoTarget;
    private ButtonDropTarget editTarget;
    private ButtonDropTarget deleteTarget;
    /**
     * Search bar total height from the device profile; both animators slide by this many pixels.
     */
    private int slideDistance;
    /**
     * Cached halved top margin; 0 means it has not been computed yet.
     */
    private int savedTopMargin = 0;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void setupAnimator(ObjectAnimator alphaAnim, final View targetView) {
        alphaAnim.setInterpolator(accelerateInterpolator);
        // Duration scales with Launcher.animationDurationScale, e.g. 200 ms at scale 0.5 gives 100
        // ms.
        alphaAnim.setDuration((int) ((getEnterDuration() * Launcher.animationDurationScale)));
        alphaAnim.addListener(new SearchBarFadeListener(this, targetView));
    }

    public static int getEnterDuration() {
        return 200;
    }

    public static int getExitDuration() {
        return 175;
    }

    /**
     * Only the search bar animator is re-timed; dragBarAnimator keeps the duration set in
     * onFinishInflate.
     */
    final void updateAnimatorDuration() {
        if (workspaceAnimator != null) {
            workspaceAnimator.setDuration((int) ((getEnterDuration() * Launcher.animationDurationScale)));
        }
    }

    public final void setup(Launcher launcher, DragController dragController) {
        this.context = launcher;
        // Listeners are this bar plus all three targets, so each target hears drag start and end;
        // only the targets receive drops, and deleteTarget is also named the controller's delete
        // target.
        dragController.addDragListener((DragListener) this);
        dragController.addDragListener((DragListener) infoTarget);
        dragController.addDragListener((DragListener) editTarget);
        dragController.addDragListener((DragListener) deleteTarget);

        dragController.addDropTarget((DropTarget) infoTarget);
        dragController.addDropTarget((DropTarget) editTarget);
        dragController.addDropTarget((DropTarget) deleteTarget);

        dragController.setDeleteDropTarget(deleteTarget);
        infoTarget.setLauncher(launcher);
        editTarget.setLauncher(launcher);
        deleteTarget.setLauncher(launcher);
        // workspace holds the launcher's search bar view; the animator below moves it from 0 to
        // -slideDistance, or from alpha 1 to 0.
        workspace = launcher.getSearchBarView();
        if (useTranslationY) {
            workspaceAnimator = AnimatorUtils.createFloatAnimator(workspace, "translationY",
                    new float[]{0, -slideDistance});
        } else {
            workspaceAnimator = AnimatorUtils.createFloatAnimator(workspace, "alpha",
                    new float[]{1f, 0f});
        }
        setupAnimator(workspaceAnimator, workspace);
    }

    public final void hideBar(boolean animated) {
        // An immediate hide still acts while an animation is in flight, so a running slide is
        // cancelled and the view snapped back rather than left midway.
        boolean updateWorkspace = workspaceAnimator.isRunning() && !animated;
        if (barShown || updateWorkspace) {
            // An animated hide plays the search bar back to its resting position; otherwise the
            // animator is cancelled and the view snapped to translationY 0 or alpha 1.
            if (animated) {
                workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                workspaceAnimator.reverse();
            } else {
                workspaceAnimator.cancel();
                if (useTranslationY) {
                    workspace.setTranslationY(0);
                } else {
                    workspace.setAlpha(1f);
                }
            }
            barShown = false;
        }
    }

    /**
     * Stashes and clears the search bar background when neither dragging nor changing state, and
     * restores the stashed drawable when either flag is set. The stash is only ever overwritten,
     * so repeated restores reuse the same drawable.
     */
    public final void updateBackground(boolean dragging, boolean changeState) {
        if (workspace != null) {
            Drawable workspaceBackground = workspace.getBackground();
            if (workspaceBackground != null && !dragging && !changeState) {
                this.savedBackground = workspaceBackground;
                workspace.setBackgroundResource(0);
            } else if (this.savedBackground != null && (dragging || changeState)) {
                // setBackground exists from API 16; older releases need setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    workspace.setBackground(this.savedBackground);
                } else {
                    workspace.setBackgroundDrawable(this.savedBackground);
                }
            }
        }
    }

    /**
     * Plays both animators backwards regardless of barShown, unlike onDragEnd.
     */
    public final void reverseAnimations() {
        dragTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        dragBarAnimator.reverse();
        workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        workspaceAnimator.reverse();
    }

    public final void showBar(boolean animated) {
        // Same rule as hideBar: an immediate call cancels a running animation even when barShown
        // is already true.
        boolean updateWorkspace = workspaceAnimator.isRunning() && !animated;
        if (barShown && !updateWorkspace) {
            return;
        }

        if (animated) {
            workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            workspaceAnimator.start();
        } else {
            // Snaps straight to the end state, translationY -slideDistance or alpha 0.
            workspaceAnimator.cancel();
            if (useTranslationY) {
                workspace.setTranslationY(-slideDistance);
            } else {
                workspace.setAlpha(0f);
            }
        }
        barShown = true;
    }

    public final void ignoreNextDragEnd() {
        ignoreDragEnd = true;
    }

    // Get the screen size of the workspace.
    public final Rect getWorkspaceBounds() {
        // Returns null until setup has set workspace. Example: a view at screen position (0, 48)
        // sized 1080 by 150 gives Rect(0, 48, 1080, 198).
        Rect bounds = null;
        if (workspace != null) {
            int[] locationXY = new int[2];
            bounds = new Rect();
            workspace.getLocationOnScreen(locationXY);
            bounds.left = locationXY[0];
            bounds.top = locationXY[1];
            bounds.right = bounds.left + workspace.getWidth();
            bounds.bottom = bounds.top + workspace.getHeight();
        }
        return bounds;
    }

    @Override
    public void onDragEnd() {
        if (!ignoreDragEnd) {
            dragTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            dragBarAnimator.reverse();

            // Skipped when showBar already moved the search bar, so it stays away after the drag.
            if (!barShown) {
                workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                workspaceAnimator.reverse();
            }
        } else {
            ignoreDragEnd = false;
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info,
                            int dragAction) {
        // Without a persistent search bar, the drop bar's top margin is halved for drags. The
        // halved value is cached on the first drag so later drags reuse it instead of halving
        // again: a margin of 40 becomes 20 every time, not 20 then 10.
        if (!PreferenceUtils.isPersistentSearchBar(context)) {
            LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            if (this.savedTopMargin == 0) {
                this.savedTopMargin = lp.topMargin / 2;
            }
            lp.topMargin = this.savedTopMargin;
            setLayoutParams(lp);
        }

        // The target bar animates in on a hardware layer, and the search bar moves out only if
        // showBar has not already moved it.
        dragTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        dragBarAnimator.start();

        if (!barShown) {
            workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            workspaceAnimator.start();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Get the individual components
        dragTargetBar = findViewById(R.id.drag_target_bar);
        // The casts require these three ids to be ButtonDropTarget views inside drag_target_bar;
        // each gets a back-reference to this bar.
        infoTarget = (ButtonDropTarget) dragTargetBar.findViewById(R.id.info_target_text);
        editTarget = (ButtonDropTarget) dragTargetBar.findViewById(R.id.edit_target_text);
        deleteTarget = (ButtonDropTarget) dragTargetBar.findViewById(R.id.delete_target_text);
        infoTarget.setSearchDropTargetBar(this);
        editTarget.setSearchDropTargetBar(this);
        deleteTarget.setSearchDropTargetBar(this);

        // The target bar starts hidden, either slideDistance above its place or fully transparent,
        // so dragBarAnimator runs from there to its resting state.
        useTranslationY = getResources().getBoolean(R.bool.drop_target_use_translation_y);
        if (useTranslationY) {
            slideDistance = LauncherAppState.getInstance().getDimensionUtils().getDeviceProfile().
                    searchBarTotalHeight;
            dragTargetBar.setTranslationY(-slideDistance);
            dragBarAnimator = AnimatorUtils.createFloatAnimator(dragTargetBar, "translationY",
                    new float[]{-slideDistance, 0f});
        } else {
            dragTargetBar.setAlpha(0f);
            dragBarAnimator = AnimatorUtils.createFloatAnimator(dragTargetBar, "alpha", new float[]{0f, 1f});
        }
        setupAnimator(dragBarAnimator, dragTargetBar);
    }
}

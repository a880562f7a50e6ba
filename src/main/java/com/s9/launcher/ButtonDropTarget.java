/*
 * Drag callbacks drive the view. onDragStart decides once per drag whether this target can take
 * the dragged item, then shows or hides the target and resets its color. Enter and exit switch the
 * label between the hover red and the color captured at construction. onDrop acts according to the
 * view id and then cancels the drag. setLauncher must be called before any drop or hit-rect query,
 * because both use mLauncher.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * A target in the bar that shows while an item is dragged. Dropped on, the info target opens the
 * app's details and the edit target the item's edit dialog; DeleteDropTarget removes the item.
 */
public class ButtonDropTarget extends TextView implements DropTarget, DragListener {
    protected Launcher mLauncher;
    protected SearchDropTargetBar mSearchDropTargetBar;
    protected boolean mActive;
    /**
     * Read from the text color the view was inflated with, so each reset restores the styled color
     * rather than a fixed one.
     */
    private final int mOriginalColor;
    protected final int mHoverColor = Color.rgb(0xe5, 0x39, 0x35);

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mOriginalColor = getCurrentTextColor();
    }

    public final void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public final void setSearchDropTargetBar(SearchDropTargetBar bar) {
        mSearchDropTargetBar = bar;
    }

    /** Whether this target takes the dragged item. */
    protected boolean supportsDrop(Object info) {
        // The view id selects the behavior. The info target needs an item whose intent names a
        // component, because the details screen is opened by package name. Any other id accepts
        // every ItemInfo.
        if (getId() == R.id.info_target_text) {
            return info instanceof ShortcutInfo && componentOf(info) != null;
        }
        return info instanceof ItemInfo;
    }

    static ComponentName componentOf(Object info) {
        if (info instanceof AppShortcutInfo && ((AppShortcutInfo) info).intent != null) {
            return ((AppShortcutInfo) info).intent.getComponent();
        }
        return null;
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // Acceptance is decided once at drag start. A target that can't take the item is GONE for
        // the whole drag, not just disabled.
        mActive = supportsDrop(info);
        setTextColor(mOriginalColor);
        setVisibility(mActive ? VISIBLE : GONE);
    }

    @Override
    public void onDragEnd() {
        mActive = false;
        setTextColor(mOriginalColor);
    }

    @Override
    public boolean isDropEnabled() {
        return mActive;
    }

    @Override
    public void onDragEnter(DragObject d) {
        setTextColor(mHoverColor);
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        setTextColor(mOriginalColor);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return supportsDrop(d.dragInfo);
    }

    @Override
    public void onDrop(DragObject d) {
        ItemInfo info = (ItemInfo) d.dragInfo;
        // onDrop is only reached after acceptDrop has passed supportsDrop, so for the info target
        // cn is not null here.
        if (getId() == R.id.info_target_text) {
            ComponentName cn = componentOf(info);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", cn.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mLauncher.startActivitySafely(this, intent, null);
        } else {
            // Every other target gets the edit dialog for the workspace's drag cell in the
            // WORKSPACE state and passes it the dragged item.
            mLauncher.getEditDialog(mLauncher.workspace.mDragCell, LauncherState.WORKSPACE).editItem(info);
        }
        // The item goes back where it came from.
        d.cancelled = true;
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // Drop hit-testing uses this view's bounds mapped into drag-layer coordinates.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
    }
}

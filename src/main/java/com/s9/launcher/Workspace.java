/*
 * Keeps one CellLayout page per screen id, with mScreenOrder holding the ids in the same order as
 * the child pages so that ids and page indexes convert both ways. Bound items go through
 * addInScreen to a page or a dock layout, and the removal and update methods walk every item view
 * on the pages and the dock. A drag starts in startDrag or beginDragShared, passes through
 * onDragEnter and onDragOver (target layout, edge snapping, folder and reorder alarms), then
 * acceptDrop and onDrop, and ends with onDropCompleted and onDragEnd, which clear the shared drag
 * fields for the next drag. Touches feed the double-tap detector in dispatchTouchEvent, while the
 * interception and touch handlers feed the multi-finger detectors and a one-finger vertical swipe.
 * The static gesture flags read in refreshGestureFlags decide which detectors run, and
 * handleTwoFingersGesture runs the action stored for a gesture.
 */
package com.s9.launcher;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.gesture.ShoveGestureDetector;
import com.s9.launcher.gesture.TwoFingerSwipeDetector;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.GestureStringUtils;
import com.s9.launcher.widget.ActionMenuListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The desktop: one CellLayout per screen, paged sideways. It places the items the model binds,
 * runs drags of its items (reorder, move to the dock or another page, drop on an icon to make a
 * folder, drop on a folder to add to it), scrolls the wallpaper with the pages and turns
 * multi-finger gestures and double taps into the actions chosen in settings.
 */
public class Workspace extends PagedView implements DropTarget, DragSource, DragListener {
    /**
     * Values of mDragMode: onDragOver moves between them as the drag hovers, and onDrop reads the
     * mode to choose between adding to a folder, making a folder or moving the item.
     */
    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    static final int DRAG_MODE_REORDER = 3;
    /**
     * Delays given to mFolderCreationAlarm when the drag rests on an icon and to mReorderAlarm
     * when the target cell changes.
     */
    private static final int FOLDER_CREATION_TIMEOUT = 0;
    private static final int REORDER_TIMEOUT = 350;
    /**
     * Value of the inherited mTouchState once a gesture owns the touch stream:
     * onInterceptTouchEvent then claims the events and onTouchEvent consumes them.
     */
    static final int TOUCH_STATE_GESTURE = 6;

    /**
     * Static, so shared by every Workspace; refreshGestureFlags sets them and dispatchGestures
     * feeds a detector only while its flag is on.
     */
    public static boolean mDoubleTapGestureOn;
    public static boolean mPinchGestureOn;
    public static boolean mSwipeGestureOn;
    public static boolean sTwoFingersRotateOn;
    public static boolean sTwoFingersUpDownOn;
    public static boolean sAccessibilityEnabled;

    Launcher mLauncher;
    DragController mDragController;
    /**
     * Index i holds the screen id of child page i; ensureScreen, removeCurrentScreen and
     * removeAllWorkspaceScreens change the list and the children together, and the id lookups rely
     * on that.
     */
    final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    WorkspaceState mState = WorkspaceState.NORMAL;
    /**
     * isDesktopLooper follows the infinite-scrolling setting; isEnableWallpaperScroll is false
     * whenever there is no WallpaperManager.
     */
    boolean isDesktopLooper;
    boolean isEnableWallpaperScroll = true;
    boolean isNeedRefreshDrawer;
    /**
     * Set on each ACTION_DOWN by dispatchTouchEvent to whether the touch landed on an empty cell
     * of the current page.
     */
    boolean mTabEmptySpace;
    boolean mReduceInfo = true;
    boolean mVertical;
    Runnable mDeferredAction;
    /**
     * Read by isSwitchingState and isFinishedSwitchingState; onDragStart clears it.
     */
    private boolean mSwitchingState;

    // Wallpaper.
    WallpaperManager mWallpaperManager;
    /**
     * Set when attached to a window, null again after detaching.
     */
    IBinder mWindowToken;
    /**
     * mWallpaperOffset is refreshed on every scroll change and after binding finishes.
     */
    WallpaperOffset mWallpaperOffset;
    WallpaperOffsetIcs mWallpaperOffset_ICS;

    // Drag state.
    CellLayout mDragTargetLayout;
    CellLayout mDragSourceLayout;
    /**
     * Set by removeCellToHotseat to the dock page it compacted.
     */
    CellLayout mHotseatCellLayout;
    /**
     * The hidden view being dragged, or null when the item is new; onDrop and acceptDrop branch on
     * this.
     */
    View mDragCell;
    /**
     * Cell picked by onDragOver (nearest area, taken or not) and by acceptDrop (nearest free
     * area); onDrop places the item here.
     */
    int[] mTargetCell = new int[2];
    /**
     * Visual centre of the drag view in the target layout's coordinates, filled by
     * mapPointToLayout.
     */
    float[] mDragViewVisualCenter = new float[2];
    /**
     * Picture drawn at the drop spot by visualizeDropLocation while hovering.
     */
    Bitmap mDragOutline;
    /**
     * Cell of the last reorder; setDragMode(DRAG_MODE_NONE) resets both to -1, so the next cell
     * always schedules a reorder.
     */
    int mLastReorderX = -1;
    int mLastReorderY = -1;
    private int mDragMode = DRAG_MODE_NONE;
    FolderRingAnimator mDragFolderRingAnimator;
    /**
     * Item under the target cell on the last onDragOver, never the dragged view; a change cancels
     * the folder alarm and ring.
     */
    private View mDragOverView;
    private final DelayTimer mFolderCreationAlarm = new DelayTimer();
    private final DelayTimer mReorderAlarm = new DelayTimer();
    /**
     * Popup shown on long press; onDragOver dismisses it once the drag leaves mDragStartPoint by
     * more than the touch slop.
     */
    private PopupMenu mItemMenu;
    /**
     * Drag-layer point where the drag began (the view's centre); null between drags.
     */
    private int[] mDragStartPoint;
    private final Rect mTempRect = new Rect();
    private final int[] mTempXY = new int[2];
    /**
     * Scroll saved by setFinalScrollForPageChange and restored by resetFinalScrollForPageChange;
     * -1 means nothing is saved.
     */
    private int mFinalScrollForPageChange = -1;
    /** 1 down or 2 up while a one-finger swipe on the desktop is followed, else 0. */
    private int mSwipeDirection;

    // Gestures.
    private final GestureDetector mDoubleTapDetector;
    private final ScaleGestureDetector mPinchDetector;
    private final TwoFingerSwipeDetector mTwoFingerSwipeDetector;
    private final ShoveGestureDetector mShoveDetector;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Content refreshing and the fade of adjacent pages are turned off; each gesture listener is
     * given this Workspace so it can act on it.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContentIsRefreshable = false;
        mFadeInAdjacentScreens = false;
        try {
            mWallpaperManager = WallpaperManager.getInstance(context);
        } catch (LinkageError e) {
            // A host without the wallpaper service (the test host): the wallpaper stays still.
            mWallpaperManager = null;
        }
        mWallpaperOffset = new WallpaperOffset(this);
        mWallpaperOffset_ICS = new WallpaperOffsetIcs(this);
        mDoubleTapDetector = new GestureDetector(context, new DoubleTapListener(this));
        mPinchDetector = new ScaleGestureDetector(context, new PinchZoomListener(this, (byte) 0));
        mTwoFingerSwipeDetector = new TwoFingerSwipeDetector(context, new TwoFingerSwipeListener(this, (byte) 0));
        mShoveDetector = new ShoveGestureDetector(context, new ShoveGestureListener(this, (byte) 0));
        // Must come after mWallpaperManager is set, since the wallpaper-scroll flag needs the
        // manager to be non-null.
        refreshGestureFlags(context);
    }

    /** Reads which desktop gestures have an action set. */
    final void refreshGestureFlags(Context context) {
        // The double tap counts as on whenever its stored action is non-zero.
        mDoubleTapGestureOn = PreferenceUtils.getGestureDesktopDoubleTap(context) != 0;
        mPinchGestureOn = PreferenceUtils.hasPinchGesture(context);
        mSwipeGestureOn = PreferenceUtils.hasSwipeGesture(context);
        sTwoFingersUpDownOn = PreferenceUtils.hasTwoFingersVerticalGesture(context);
        sTwoFingersRotateOn = PreferenceUtils.hasTwoFingersRotateGesture(context);
        isDesktopLooper = PreferenceUtils.isInfiniteScrollingDesktop(context);
        isEnableWallpaperScroll = PreferenceUtils.isWallpaperScrollingEnabled(context) && mWallpaperManager != null;
    }

    /**
     * Must run before items are placed or dragged, since those paths use mLauncher and
     * mDragController; snapToTarget and onDragEnd use the PageSnapper made here.
     */
    final void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
        // mVertical mirrors whether the dock is laid out transposed.
        mVertical = Hotseat.isTransposed();
        mPageSnapper = new PageSnapper(launcher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Kept for wallpaper calls that need the window token.
        mWindowToken = getWindowToken();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mWindowToken = null;
    }

    // ---- screens ----

    /** The page for the screen id, created (in id order) when it doesn't exist yet. */
    final CellLayout ensureScreen(long screenId) {
        // An id that already has a page returns that page, so calling again for the same id adds
        // nothing.
        CellLayout existing = getScreenWithId(screenId);
        if (existing != null) {
            return existing;
        }
        // Finds the first id larger than screenId: with order [0, 2, 5] and id 3 the index is 2,
        // giving [0, 2, 3, 5], and the page is added at that same child index so ids and pages
        // stay aligned.
        int index = 0;
        while (index < mScreenOrder.size() && mScreenOrder.get(index) < screenId) {
            index++;
        }
        CellLayout page = new CellLayout(getContext());
        // Long presses on empty page space go to the launcher.
        page.setOnLongClickListener(mLauncher);
        mScreenOrder.add(index, screenId);
        addView(page, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    public final CellLayout getScreenWithId(long screenId) {
        // indexOf compares boxed Long values; the result is null when the id is not listed.
        int index = mScreenOrder.indexOf(screenId);
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    public final long getIdForScreen(CellLayout layout) {
        // -1 when layout is not one of the pages, for example a dock layout.
        int index = indexOfChild(layout);
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1L;
    }

    public final int getPageIndexForScreenId(long screenId) {
        return mScreenOrder.indexOf(screenId);
    }

    /**
     * Views and ids are cleared together so both stay empty and aligned.
     */
    final void removeAllWorkspaceScreens() {
        removeAllViews();
        mScreenOrder.clear();
    }

    /** Adds an empty page after the last one and stores the new page order. */
    public final long addEmptyScreenBeforeSpecialScreen() {
        // ensureScreen keeps the list sorted, so the last id is the largest: order [0, 1, 4] gives
        // id 5, and an empty order gives 0.
        long id = mScreenOrder.isEmpty() ? 0L : mScreenOrder.get(mScreenOrder.size() - 1) + 1;
        ensureScreen(id);
        // Saves the new page order in the model.
        mLauncher.getModel().updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        return id;
    }

    /** Removes the current page when it is empty and another is left; false when it stays. */
    public final boolean removeCurrentScreen() {
        CellLayout page = getChildAt(getCurrentPage());
        // At least one page always remains, and a page with any item on it is kept.
        if (getChildCount() < 2 || page.getShortcutsAndWidgets().getChildCount() > 0) {
            return false;
        }
        // getCurrentPage returns an int, so this removes by index (ArrayList.remove(int)), not by
        // the id's value, matching the view removed next.
        mScreenOrder.remove(getCurrentPage());
        removeView(page);
        mLauncher.getModel().updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        // Keeps the current page in range: removing page 2 of 3 leaves index min(2, 1) = 1.
        setCurrentPage(Math.min(getCurrentPage(), getChildCount() - 1));
        return true;
    }

    /**
     * No custom pages exist, and hasExtraEmptyScreen likewise always reports false.
     */
    public final int numCustomPages() {
        return 0;
    }

    public final boolean hasExtraEmptyScreen() {
        return false;
    }

    public final int getFirstChildLeft() {
        return getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
    }

    @Override
    public CellLayout getChildAt(int index) {
        return (CellLayout) super.getChildAt(index);
    }

    // ---- items ----

    /** Places a bound item: on the dock when container is -101, else on the page of screen. */
    public final void addInScreenFromBind(View child, long container, long screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screen, x, y, spanX, spanY);
    }

    /**
     * Puts child at cell (x, y) with the given spans on a dock layout or on the page for screen,
     * creating that page when needed.
     */
    public final void addInScreen(View child, long container, long screen, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == Launcher.CONTAINER_HOTSEAT) {
            Hotseat hotseat = mLauncher.getHotseat();
            // The dock page is taken from the hundreds digit of large screen ids: screen 1234
            // gives 1234 % 1000 = 234, then 234 / 100 = 2; ids below 1000 use dock page 0.
            int page = screen >= 1000 ? (int) (screen % 1000 / 100) : 0;
            layout = hotseat.getLayoutByScreen(page);
            // A missing dock page falls back to the first one; when the dock has no layout at all
            // the item is not placed.
            if (layout == null && hotseat.getChildCount() > 0) {
                layout = (CellLayout) hotseat.getChildAt(0);
            }
            if (layout == null) {
                return;
            }
            // Stored coordinates outside the dock grid are replaced with the first free 1x1 cell,
            // and the item is skipped when none is free.
            if (x >= layout.getCountX() || y >= layout.getCountY()) {
                int[] cell = new int[2];
                if (!layout.findCellForSpan(cell, 1, 1)) {
                    return;
                }
                x = cell[0];
                y = cell[1];
            }
        } else {
            layout = ensureScreen(screen);
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        // Existing cell params are reused so their other fields are kept; only the position and
        // spans are overwritten.
        if (genericLp instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        // A view can have only one parent, so it is detached from its former container first.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // The item id is narrowed to int; views without an ItemInfo tag get -1.
        int childId = child.getTag() instanceof ItemInfo ? (int) ((ItemInfo) child.getTag()).id : -1;
        // When the layout refuses the view, no listeners are set and it is not registered as a
        // drop target.
        if (!layout.addViewToCellLayout(child, -1, childId, lp, true)) {
            return;
        }
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(mLauncher);
        // Views that are drop targets register with the drag controller; removeItemView and
        // clearDropTargets unregister them.
        if (child instanceof DropTarget) {
            mDragController.addDropTarget((DropTarget) child);
        }
    }

    /** The page or dock layout holding v, or null. */
    public final CellLayout getParentCellLayoutForView(View v) {
        // Matches on the view's direct parent, so only items sitting straight on a page or dock
        // layout are found; a null view gives null.
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            if (v != null && v.getParent() == layout.getShortcutsAndWidgets()) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Pages in page order, then dock layouts; before setup mLauncher is null and the dock is left
     * out.
     */
    final ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add(getChildAt(i));
        }
        Hotseat hotseat = mLauncher != null ? mLauncher.getHotseat() : null;
        if (hotseat != null) {
            for (int i = 0; i < hotseat.getChildCount(); i++) {
                layouts.add((CellLayout) hotseat.getChildAt(i));
            }
        }
        return layouts;
    }

    /** Every item view on the pages and the dock. */
    final ArrayList<View> getAllItemViews() {
        // Only direct children of each layout's container are listed, so items held inside folders
        // are not among them.
        ArrayList<View> views = new ArrayList<View>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer c = layout.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                views.add(c.getChildAt(i));
            }
        }
        return views;
    }

    /** The icons whose shortcuts open the intent's component (its data too, when it has some). */
    public final ArrayList<View> getViewForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        // An intent without a component matches nothing and gives an empty list.
        if (intent == null || intent.getComponent() == null) {
            return views;
        }
        for (View v : getAllItemViews()) {
            Object tag = v.getTag();
            if (tag instanceof AppShortcutInfo && ((AppShortcutInfo) tag).intent != null) {
                Intent other = ((AppShortcutInfo) tag).intent;
                // An intent without data matches every shortcut of the same component; with data,
                // the data must be equal too.
                if (intent.getComponent().equals(other.getComponent())
                        && (intent.getData() == null || intent.getData().equals(other.getData()))) {
                    views.add(v);
                }
            }
        }
        return views;
    }

    final boolean containsIntent(Intent intent) {
        return !getViewForIntent(intent).isEmpty();
    }

    final void removeItemsById(ArrayList<Long> ids) {
        // The set makes each lookup constant time and collapses duplicate ids.
        HashSet<Long> set = new HashSet<Long>(ids);
        // getAllItemViews builds a new list, so views can be removed while it is iterated.
        for (View v : getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo && set.contains(((ItemInfo) v.getTag()).id)) {
                removeItemView(v);
            }
        }
    }

    final void removeItems(ArrayList<ItemInfo> items) {
        ArrayList<Long> ids = new ArrayList<Long>();
        for (ItemInfo item : items) {
            ids.add(item.id);
        }
        removeItemsById(ids);
    }

    /** Takes off the pages, the dock and their folders every item of the removed packages. */
    final void removeItemsByPackageName(ArrayList<String> packages) {
        // The item infos of all page and dock views, with duplicates collapsed by the set.
        HashSet<ItemInfo> items = new HashSet<ItemInfo>();
        for (View v : getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo) {
                items.add((ItemInfo) v.getTag());
            }
        }
        HashSet<ComponentName> components = new HashSet<ComponentName>();
        // The filter receives the package names and the empty components set;
        // removeItemsByComponentName then acts on whatever components that set holds afterwards.
        filterItems(items, new PackageComponentFilter(this, new HashSet<String>(packages), components));
        removeItemsByComponentName(components);
    }

    /** Takes the items of the components off each layout, and out of the folders there. */
    final void removeItemsByComponentName(HashSet<ComponentName> components) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            // Maps each item info on this layout to its view, for the filter to look up.
            HashMap<ItemInfo, View> views = new HashMap<ItemInfo, View>();
            ShortcutsAndWidgetsContainer c = layout.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                if (c.getChildAt(i).getTag() instanceof ItemInfo) {
                    views.put((ItemInfo) c.getChildAt(i).getTag(), c.getChildAt(i));
                }
            }
            // folderItems and removed are filled by the filter; the folder contents and views are
            // only removed after filterItems returns.
            HashMap<FolderInfo, ArrayList<AppShortcutInfo>> folderItems = new HashMap<FolderInfo, ArrayList<AppShortcutInfo>>();
            ArrayList<View> removed = new ArrayList<View>();
            filterItems(views.keySet(), new ComponentCollectFilter(this, components, folderItems, removed, views));
            for (FolderInfo folder : folderItems.keySet()) {
                for (AppShortcutInfo item : folderItems.get(folder)) {
                    folder.remove((ShortcutInfo) item);
                }
            }
            for (View v : removed) {
                removeItemView(v);
            }
        }
    }

    /** The model's walk over items and folder contents, with a ShortcutMatcher as its filter. */
    private static void filterItems(java.util.Collection<ItemInfo> items, final ShortcutMatcher matcher) {
        // Adapts the ShortcutMatcher to the model's ItemInfoFilter by forwarding each call to
        // matchesItem.
        LauncherModel.filterItemInfos(items, new ItemInfoFilter() {
            @Override
            boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName) {
                return matcher.matchesItem(parent, info, componentName);
            }
        });
    }

    private void removeItemView(View v) {
        // A view found in no layout is still unregistered as a drop target.
        CellLayout layout = getParentCellLayoutForView(v);
        if (layout != null) {
            layout.removeView(v);
        }
        if (v instanceof DropTarget) {
            mDragController.removeDropTarget(v);
        }
    }

    /** Icons of the updated apps take their new title and picture. */
    final void updateShortcuts(ArrayList<AppInfo> apps) {
        // A null list changes nothing.
        if (apps == null) {
            return;
        }
        for (View v : getAllItemViews()) {
            // Only text icons carrying a ShortcutInfo can take an app's title and picture.
            if (!(v instanceof BubbleTextView) || !(v.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) v.getTag();
            for (AppInfo app : apps) {
                // Matching is by component; the title is copied and the icon reapplied for each
                // app in the list that matches.
                if (info.intent != null && app.componentName != null
                        && app.componentName.equals(info.intent.getComponent())) {
                    info.title = app.title;
                    ((BubbleTextView) v).applyFromShortcutInfo(info, 0);
                }
            }
        }
    }

    final void clearDropTargets() {
        for (View v : getAllItemViews()) {
            if (v instanceof DropTarget) {
                mDragController.removeDropTarget(v);
            }
        }
    }

    final void onFinishBindingItems() {
        // After binding there is always at least one page, the one for screen id 0.
        if (getChildCount() == 0) {
            ensureScreen(0L);
        }
        // The indicator is set again now that the pages exist.
        if (mPageIndicator != null) {
            setPageIndicator(mPageIndicator);
        }
        // Keeps the current page in range: with 5 pages bound and current page 7, the current page
        // becomes 4.
        setCurrentPage(Math.min(mCurrentPage, getChildCount() - 1));
        mWallpaperOffset.updateOffset();
    }

    /** The home page set in edit mode (the first one until set). */
    final int getDefaultPage() {
        // A negative stored value maps to page 0.
        return Math.max(0, PreferenceUtils.getDefaultHomeScreenPage(getContext()));
    }

    /** The size in pixels of an item of spanX by spanY cells. */
    public final int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        // Uses the current page's cell size, falling back to the DeviceProfile cell size when
        // there is no page or its cells are still zero sized: a 2 by 1 item with 120 by 140 cells
        // gives 240 by 140.
        CellLayout layout = getChildCount() > 0 ? getChildAt(Math.max(0, getCurrentPage())) : null;
        DeviceProfile grid = Launcher.getDeviceProfile();
        int cellW = layout != null && layout.getCellWidth() > 0 ? layout.getCellWidth() : grid.cellWidthWithPadding;
        int cellH = layout != null && layout.getCellHeight() > 0 ? layout.getCellHeight() : grid.cellHeightWithPadding;
        return new int[]{spanX * cellW, spanY * cellH};
    }

    /** Dock positions follow the icons' order; each moved icon is saved. */
    public final void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        // Each item on the dock layout is saved with its current cell params and the layout's dock
        // screen id.
        ShortcutsAndWidgetsContainer c = layout.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            View child = c.getChildAt(i);
            if (child.getTag() instanceof ItemInfo) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                ItemInfo info = (ItemInfo) child.getTag();
                LauncherModel.moveItemInDatabase(mLauncher, info, Launcher.CONTAINER_HOTSEAT,
                        layout.mHotseatScreenId, lp.cellX, lp.cellY);
            }
        }
    }

    /** Drops the empty cell the removed icon left on the current dock page. */
    public final void removeCellToHotseat() {
        // Only a HotseatCellLayout can close up the gap, and it becomes mHotseatCellLayout.
        CellLayout current = mLauncher.getHotseat().getCurrentLayout();
        if (current instanceof HotseatCellLayout) {
            mHotseatCellLayout = current;
            ((HotseatCellLayout) current).compactReorder();
        }
    }

    // ---- state ----

    public final boolean isInOverviewMode() {
        return mState == WorkspaceState.OVERVIEW;
    }

    /** Edit mode (the shrunk pages) takes the touches, not the drawer. */
    public final boolean workspaceInModalState() {
        return isInOverviewMode();
    }

    public final boolean isSwitchingState() {
        return mSwitchingState;
    }

    public final boolean isFinishedSwitchingState() {
        return !mSwitchingState;
    }

    /** Shrinks the pages and shows the overview panel (wallpapers, widgets, settings). */
    public final void enterOverviewMode() {
        // Sets the state, the launcher-wide overview flag, a 0.7 scale and a visible overview
        // panel; exitOverviewMode undoes each of these.
        mState = WorkspaceState.OVERVIEW;
        Launcher.setOverviewMode(true);
        setScaleX(0.7f);
        setScaleY(0.7f);
        View panel = mLauncher.findViewById(R.id.overview_panel);
        if (panel != null) {
            panel.setVisibility(VISIBLE);
        }
    }

    public final void exitOverviewMode(boolean animated) {
        mState = WorkspaceState.NORMAL;
        Launcher.setOverviewMode(false);
        setScaleX(1f);
        setScaleY(1f);
        View panel = mLauncher.findViewById(R.id.overview_panel);
        if (panel != null) {
            panel.setVisibility(GONE);
        }
    }

    /**
     * Maps 0..1 to 0..255: alpha 0.5 gives 127 after the int cast.
     */
    public final void setBackgroundAlpha(float alpha) {
        if (getBackground() != null) {
            getBackground().setAlpha((int) (alpha * 255));
        }
    }

    /**
     * The page indicator moves and fades together with the pages.
     */
    public final void setWorkspaceYTranslationAndAlpha(float translation, float alpha) {
        setTranslationY(translation);
        setAlpha(alpha);
        if (mPageIndicator != null) {
            mPageIndicator.setTranslationY(translation);
            mPageIndicator.setAlpha(alpha);
        }
    }

    /**
     * X is used where the dock sits at the side, Y otherwise, as the caller chooses.
     */
    public final void setHotseatTranslationAndAlpha(TranslationAxis axis, float translation, float alpha) {
        View hotseat = mLauncher.getHotseat();
        if (axis == TranslationAxis.X) {
            hotseat.setTranslationX(translation);
        } else {
            hotseat.setTranslationY(translation);
        }
        hotseat.setAlpha(alpha);
    }

    public final PageIndicator getPageIndicatorFouce() {
        return mPageIndicator;
    }

    public final void setFinalScrollForPageChange(int pageIndex) {
        // Nothing is saved or scrolled for a page index out of range.
        CellLayout page = pageIndex >= 0 && pageIndex < getChildCount() ? getChildAt(pageIndex) : null;
        if (page != null) {
            // The current scroll is kept so resetFinalScrollForPageChange can return to it.
            mFinalScrollForPageChange = getScrollX();
            setScrollX(getScrollForPage(pageIndex));
        }
    }

    public final void resetFinalScrollForPageChange(int pageIndex) {
        // Restores only when a scroll was saved, then marks it gone with -1.
        if (pageIndex >= 0 && mFinalScrollForPageChange >= 0) {
            setScrollX(mFinalScrollForPageChange);
            mFinalScrollForPageChange = -1;
        }
    }

    // ---- wallpaper ----

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The wallpaper offset follows every scroll of the pages.
        super.onScrollChanged(l, t, oldl, oldt);
        mWallpaperOffset.updateOffset();
    }

    /** Each page moves the wallpaper by one step. */
    final float getWallpaperOffsetStepsX() {
        // One step per page gap: 5 pages give 1 / 4 = 0.25; fewer than 2 pages count as 2, giving
        // 1.0 and avoiding a division by zero.
        int pages = Math.max(2, getChildCount());
        return 1.0f / (pages - 1);
    }

    // ---- gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events with several pointers go to the gesture detectors first; when that leaves
        // mTouchState at TOUCH_STATE_GESTURE the Workspace takes the stream from its children.
        if (ev.getPointerCount() > 1) {
            dispatchGestures(ev);
            if (mTouchState == TOUCH_STATE_GESTURE) {
                return true;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new touch starts with no swipe direction.
            mSwipeDirection = 0;
        }
        // Checked before PagedView's own interception, so a clear vertical swipe is claimed
        // instead of turning into a page scroll.
        if (startVerticalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** A move mostly up or down the desktop: its action runs when the finger lifts. */
    private boolean startVerticalSwipe(MotionEvent ev) {
        // Only tested while the swipe gesture is set and no scroll or other gesture is under way.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mSwipeGestureOn && mTouchState == TOUCH_STATE_REST) {
            float dx = Math.abs(ev.getX() - mDownMotionX);
            float dy = ev.getY() - mDownMotionY;
            // With a touch slop of 8, dy must exceed 24 and be more than twice dx: dy -30 with dx
            // 10 qualifies as up, while dy 30 with dx 20 does not, since 30 < 40.
            if (Math.abs(dy) > 3 * mTouchSlop && Math.abs(dy) > 2 * dx) {
                // Negative dy is upward in view coordinates, giving 2 (swipe up); positive gives 1
                // (swipe down), matching gesturePreferenceKey.
                mSwipeDirection = dy < 0 ? 2 : 1;
                mTouchState = TOUCH_STATE_GESTURE;
                // Stops the page's pending long press so it cannot fire during the swipe.
                cancelCurrentPageLongPress();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded on the down event, before any child gets the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTabEmptySpace = isOverEmptySpace(ev);
        }
        // The double-tap detector sees every event, including those that children go on to
        // consume.
        mDoubleTapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events that reach the Workspace also go to the detectors, and a vertical swipe can still
        // begin here.
        dispatchGestures(ev);
        startVerticalSwipe(ev);
        if (mTouchState == TOUCH_STATE_GESTURE) {
            int action = ev.getActionMasked();
            // The swipe action runs only when the finger lifts; a cancel ends the gesture without
            // running it, and with no swipe direction the state is left unchanged.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSwipeDirection != 0) {
                int gesture = mSwipeDirection;
                mSwipeDirection = 0;
                mTouchState = TOUCH_STATE_REST;
                if (action == MotionEvent.ACTION_UP) {
                    handleTwoFingersGesture(gesture);
                }
            }
            // While in gesture state every event is consumed, so paging does not react to it.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void dispatchGestures(MotionEvent ev) {
        if (mPinchGestureOn) {
            mPinchDetector.onTouchEvent(ev);
        }
        if (sTwoFingersUpDownOn) {
            mTwoFingerSwipeDetector.onTouchEvent(ev);
        }
        // The shove detector serves both the rotate gestures and the swipe setting.
        if (sTwoFingersRotateOn || mSwipeGestureOn) {
            mShoveDetector.onTouchEvent(ev);
        }
    }

    private boolean isOverEmptySpace(MotionEvent ev) {
        // With no page, any touch counts as empty space.
        CellLayout page = getChildCount() > 0 ? getChildAt(getCurrentPage()) : null;
        if (page == null) {
            return true;
        }
        // Converts view coordinates to page coordinates: x 100 with scrollX 1080 on a page whose
        // left is 1080 gives 100.
        int x = (int) ev.getX() + getScrollX() - page.getLeft();
        int y = (int) ev.getY() + getScrollY() - page.getTop();
        int[] cell = new int[2];
        page.pointToCellExact(x, y, cell);
        // The touch is over empty space when no item covers the cell under it.
        return page.getChildAt(cell[0], cell[1]) == null;
    }

    /**
     * The setting that holds the action of a desktop gesture: 1 swipe down, 2 swipe up, 5 pinch
     * in, 6 pinch out, 7 double tap, 10 and 11 rotate (shove) left and right, 12 and 13 two
     * fingers up and down; null for any other.
     */
    static String gesturePreferenceKey(int gesture) {
        switch (gesture) {
            case 1: return "pref_guesture_swipe_down";
            case 2: return "pref_guesture_swipe_up";
            case 5: return "pref_guesture_pinch_in";
            case 6: return "pref_guesture_pinch_out";
            case 7: return "pref_guesture_desktop_double_tap";
            case 10: return "pref_guesture_two_fingers_rotate_ccw";
            case 11: return "pref_guesture_two_fingers_rotate_cw";
            case 12: return "pref_guesture_two_fingers_up";
            case 13: return "pref_guesture_two_fingers_down";
            default: return null;
        }
    }

    /** Runs the action chosen in settings for the gesture, with its app or shortcut target. */
    public final void handleTwoFingersGesture(int gesture) {
        String key = gesturePreferenceKey(gesture);
        // Unknown gesture codes, edit mode and a Workspace not yet set up all leave the gesture
        // without effect.
        if (mLauncher == null || isInOverviewMode() || key == null) {
            return;
        }
        Context context = getContext();
        int action;
        // The earlier null-key check limits gesture to the listed codes, so the default branch is
        // reached only by 13 (two fingers down).
        switch (gesture) {
            case 1: action = PreferenceUtils.getGuestureSwipeDown(context); break;
            case 2: action = PreferenceUtils.getGuestureSwipeUp(context); break;
            case 5: action = PreferenceUtils.getGuesturePinchIn(context); break;
            case 6: action = PreferenceUtils.getGuesturePinchOut(context); break;
            case 7: action = PreferenceUtils.getGestureDesktopDoubleTap(context); break;
            case 10: action = PreferenceUtils.getGestureRotateCcw(context); break;
            case 11: action = PreferenceUtils.getGestureRotateCw(context); break;
            case 12: action = PreferenceUtils.getGestureTwoFingersUp(context); break;
            default: action = PreferenceUtils.getGestureTwoFingersDown(context); break;
        }
        // An app target is stored beside the key, a shortcut's intent under its own key.
        String target = action == 7 ? PreferenceUtils.getShortcutIntent(context, key)
                : android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(key + "_string", null);
        // The last two arguments are always null from here.
        GestureStringUtils.performGestureAction(gesture, mLauncher, action, target, null, null);
    }

    // ---- dragging items ----

    /** Long press on an item: its menu shows and a drag starts. */
    final void startDrag(View child) {
        CellLayout layout = getParentCellLayoutForView(child);
        // Views outside the pages and dock, or without an ItemInfo tag, start nothing.
        if (layout == null || !(child.getTag() instanceof ItemInfo)) {
            return;
        }
        ItemInfo info = (ItemInfo) child.getTag();
        // The menu opens before the drag begins; onDragOver closes it once the finger moves past
        // the touch slop.
        showItemMenu(child, info);
        beginDragShared(child, this);
    }

    /** Starts dragging child for source; the view stays hidden in its cell until the drop ends. */
    public final void beginDragShared(View child, DragSource source) {
        // The fields set here are read by onDragOver and onDrop and cleared by onDropCompleted.
        mDragCell = child;
        mDragSourceLayout = getParentCellLayoutForView(child);
        int[] loc = new int[2];
        // The touch point is the centre of the scaled view: location (200, 300) for a 100 by 120
        // view at scale 1 gives (250, 360).
        float scale = mLauncher.getDragLayer().getLocationInDragLayer(child, loc);
        int touchX = loc[0] + (int) (child.getWidth() * scale / 2);
        int touchY = loc[1] + (int) (child.getHeight() * scale / 2);
        mDragStartPoint = new int[]{touchX, touchY};
        // One bitmap serves as both the drag image and the drop outline.
        Bitmap b = DragController.createDragBitmap(child);
        mDragOutline = b;
        // INVISIBLE, not GONE, so the view stays in its layout; onDropCompleted shows it again or
        // removes it.
        child.setVisibility(INVISIBLE);
        mDragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_MOVE, touchX, touchY);
    }

    public final void onDragStartedWithItem(View v) {
        mDragOutline = DragController.createDragBitmap(v);
    }

    /** An item from edit mode is dragged in: its outline is the picture b (copied, b is recycled). */
    public final void onDragStartedWithItem(ItemInfo info, Bitmap b, boolean clipAlpha) {
        // Null drag cell and source mark the item as new, which onDrop uses to create it rather
        // than move a view.
        mDragCell = null;
        mDragSourceLayout = null;
        mDragOutline = b.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void showItemMenu(final View anchor, final ItemInfo info) {
        // A DragObject built only to hand the item and its source to the menu listener.
        final DragObject menuDrag = new DragObject();
        menuDrag.dragInfo = info;
        menuDrag.dragSource = this;
        final ActionMenuListener listener = new WorkspaceMenuListener(this, info, anchor);
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        // App info, uninstall and share appear only for ShortcutInfo items and resize only for
        // widgets; remove, edit and gestures appear for every item, and ids 101 to 107 go to
        // WorkspaceMenuListener.
        boolean isApp = info instanceof ShortcutInfo;
        boolean isWidget = info instanceof LauncherAppWidgetInfo;
        if (isApp) {
            menu.getMenu().add(0, 101, 0, R.string.menu_app_info);
        }
        menu.getMenu().add(0, 102, 1, R.string.menu_remove);
        if (isApp) {
            menu.getMenu().add(0, 103, 2, R.string.menu_uninstall);
        }
        if (isWidget) {
            menu.getMenu().add(0, 104, 3, R.string.menu_resize);
        }
        menu.getMenu().add(0, 105, 4, R.string.menu_edit);
        if (isApp) {
            menu.getMenu().add(0, 106, 5, R.string.menu_share);
        }
        menu.getMenu().add(0, 107, 6, R.string.menu_gestures);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                // A drag still under way is cancelled before the chosen action runs.
                if (mDragController.isDragging()) {
                    mDragController.cancelDrag();
                }
                listener.onMenuAction(item.getItemId(), anchor, menuDrag);
                return true;
            }
        });
        // Kept so dismissItemMenu can close it.
        mItemMenu = menu;
        menu.show();
    }

    private void dismissItemMenu() {
        if (mItemMenu != null) {
            mItemMenu.dismiss();
            mItemMenu = null;
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        mSwitchingState = false;
    }

    @Override
    public void onDragEnd() {
        // Stops any page snap, clears the snap target and both alarms, and returns to
        // DRAG_MODE_NONE, which also reverts a temporary reorder.
        mPageSnapper.scroller.cancel();
        mSnapTarget = -1;
        mFolderCreationAlarm.cancelAlarm();
        mReorderAlarm.cancelAlarm();
        setDragMode(DRAG_MODE_NONE);
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The hit area joins the Workspace and the dock, so drops over the dock also reach this
        // target.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
        Rect hotseat = new Rect();
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(mLauncher.getHotseat(), hotseat);
        outRect.union(hotseat);
    }

    /** The layout under the drag: the dock when over it, else the current page. */
    final CellLayout findDropLayout(DragObject d) {
        Hotseat hotseat = mLauncher.getHotseat();
        // The dock counts only while visible and under the drag point; otherwise the page being
        // scrolled to is used.
        if (hotseat.getVisibility() == VISIBLE) {
            mLauncher.getDragLayer().getDescendantRectRelativeToSelf(hotseat, mTempRect);
            if (mTempRect.contains(d.x, d.y)) {
                return hotseat.getCurrentLayout();
            }
        }
        return getChildCount() > 0 ? getChildAt(getNextPage()) : null;
    }

    public final CellLayout getCurrentDropLayout() {
        // Falls back to the page being scrolled to when no drag layout is tracked.
        return mDragTargetLayout != null ? mDragTargetLayout : getChildAt(getNextPage());
    }

    /** Moves the drag point into layout's coordinates. */
    private void mapPointToLayout(DragObject d, CellLayout layout, float[] out) {
        // Drag-layer centre minus the layout's origin: centre (540, 900) with origin (0, 200)
        // gives (540, 700).
        float[] center = d.getVisualCenter(null);
        int[] origin = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(layout, origin);
        out[0] = center[0] - origin[0];
        out[1] = center[1] - origin[1];
    }

    @Override
    public void onDragEnter(DragObject d) {
        // Clearing it makes onDragOver treat the layout as newly entered and call its onDragEnter.
        mDragTargetLayout = null;
        onDragOver(d);
    }

    @Override
    public void onDragOver(DragObject d) {
        // Moving about 14 px from the start with (10, 10) offsets closes the menu whenever the
        // slop is smaller than that.
        if (mDragStartPoint != null && Math.hypot(d.x - mDragStartPoint[0], d.y - mDragStartPoint[1]) > mTouchSlop) {
            dismissItemMenu();
        }
        CellLayout layout = findDropLayout(d);
        // Switching layouts sends exit to the old one and enter to the new one, and resets the
        // drag mode.
        if (layout != mDragTargetLayout) {
            if (mDragTargetLayout != null) {
                mDragTargetLayout.onDragExit();
            }
            mDragTargetLayout = layout;
            if (layout != null) {
                layout.onDragEnter();
            }
            setDragMode(DRAG_MODE_NONE);
        }
        if (layout == null) {
            return;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        mapPointToLayout(d, layout, mDragViewVisualCenter);
        snapToTarget(layout, d);
        // Spans below 1 count as 1, so such an item is treated as 1x1.
        int spanX = Math.max(1, item.spanX);
        int spanY = Math.max(1, item.spanY);
        mTargetCell = findNearestArea((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1], spanX, spanY, layout, mTargetCell);
        View over = layout.getChildAt(mTargetCell[0], mTargetCell[1]);
        // The dragged view's own cell never counts as a drop target.
        if (over == mDragCell) {
            over = null;
        }
        // A new item under the drag cancels the pending folder alarm and takes down any folder
        // ring shown.
        if (over != mDragOverView) {
            mFolderCreationAlarm.cancelAlarm();
            if (mDragFolderRingAnimator != null) {
                mDragFolderRingAnimator.animateToNaturalState();
                layout.hideFolderAccept(mDragFolderRingAnimator);
                mDragFolderRingAnimator = null;
            }
            mDragOverView = over;
            setDragMode(DRAG_MODE_NONE);
        }
        // Near the centre means within 55% of the smaller cell side: cells of 100 by 120 allow up
        // to 55 px.
        boolean overCentre = over != null && layout.getDistanceFromCell(mDragViewVisualCenter[0],
                mDragViewVisualCenter[1], mTargetCell) < Math.min(layout.getCellWidth(), layout.getCellHeight()) * 0.55f;
        // Only a shortcut dropped near the centre of another shortcut or a folder icon takes the
        // folder path, which cancels any reorder and returns before the reorder code.
        if (over != null && overCentre && item instanceof ShortcutInfo
                && (over.getTag() instanceof ShortcutInfo || over instanceof FolderIcon)) {
            mReorderAlarm.cancelAlarm();
            if (over instanceof FolderIcon) {
                setDragMode(DRAG_MODE_ADD_TO_FOLDER);
            } else if (mDragMode != DRAG_MODE_CREATE_FOLDER && !mFolderCreationAlarm.alarmPending()) {
                layout.visualizeDropLocation(over, mDragOutline, d.x, d.y, mTargetCell[0], mTargetCell[1], 1, 1, false, null, null);
                mFolderCreationAlarm.setOnAlarmListener(new FolderRingRunnable(this, layout, mTargetCell[0], mTargetCell[1]));
                mFolderCreationAlarm.setAlarm(FOLDER_CREATION_TIMEOUT);
            }
            return;
        }
        // Reordering runs only in NONE or REORDER mode; a new reorder alarm is set only when the
        // target cell differs from the last reorder cell, while the outline is redrawn on every
        // call.
        if (mDragMode == DRAG_MODE_NONE || mDragMode == DRAG_MODE_REORDER) {
            if (mTargetCell[0] != mLastReorderX || mTargetCell[1] != mLastReorderY || !mReorderAlarm.alarmPending()) {
                if (mTargetCell[0] != mLastReorderX || mTargetCell[1] != mLastReorderY) {
                    mReorderAlarm.setOnAlarmListener(new ReorderRunnable(this, mDragViewVisualCenter, spanX, spanY,
                            spanX, spanY, d.dragView, mDragCell));
                    mReorderAlarm.setAlarm(REORDER_TIMEOUT);
                }
            }
            layout.visualizeDropLocation(mDragCell, mDragOutline, d.x, d.y, mTargetCell[0], mTargetCell[1], spanX, spanY, false, null, null);
        }
    }

    /**
     * A drag held at the left or right edge turns to the page beside; held over a full dock it
     * makes room there. PageSnapper waits before either happens.
     */
    private void snapToTarget(CellLayout layout, DragObject d) {
        if (mLauncher.isHotseatLayout(layout)) {
            // Over the dock the hover point goes to the Hotseat, and the snapper is retargeted
            // only when the dock first becomes the snap target.
            mLauncher.getHotseat().setHoverPoint(mDragViewVisualCenter[0], mDragViewVisualCenter[1]);
            if (mSnapTarget != SNAP_DOCK) {
                mSnapTarget = SNAP_DOCK;
                mPageSnapper.setTargetLayout(null);
            }
            return;
        }
        // Edge strip width is the larger of the touch slop and 1/20 of the width: 54 px on a 1080
        // px Workspace.
        int edge = Math.max(mTouchSlop, getWidth() / 20);
        int page = -1;
        // The left edge aims at the previous page and the right edge at the next, only when that
        // page exists.
        if (d.x < edge && getNextPage() > 0) {
            page = getNextPage() - 1;
        } else if (d.x > getWidth() - edge && getNextPage() < getChildCount() - 1) {
            page = getNextPage() + 1;
        }
        // Leaving the edge strip cancels a pending snap.
        if (page < 0) {
            if (mSnapTarget != -1) {
                mPageSnapper.scroller.cancel();
                mSnapTarget = -1;
            }
        } else if (mSnapTarget != page) {
            mSnapTarget = page;
            mPageSnapper.setTargetLayout(getChildAt(page));
        }
    }

    /**
     * mSnapTarget holds -1 for none, SNAP_DOCK for the dock, or the index of the page to turn to.
     */
    private static final int SNAP_DOCK = -2;
    private int mSnapTarget = -1;
    private PageSnapper mPageSnapper;

    /** The nearest area of spanX by spanY cells to the point, whether it is taken or not. */
    final int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] recycle) {
        // Taken areas are returned too, so an icon under the drag can become a folder target;
        // acceptDrop looks for a free area itself.
        return layout.findNearestAnyArea(pixelX, pixelY, spanX, spanY, recycle);
    }

    final void setDragMode(int dragMode) {
        if (dragMode != mDragMode) {
            // Leaving REORDER reverts the target layout's temporary arrangement; entering NONE
            // clears the last reorder cell.
            if (dragMode != DRAG_MODE_REORDER && mDragTargetLayout != null && mDragMode == DRAG_MODE_REORDER) {
                mDragTargetLayout.revertTempState();
            }
            if (dragMode == DRAG_MODE_NONE) {
                mLastReorderX = -1;
                mLastReorderY = -1;
            }
            mDragMode = dragMode;
        }
    }

    @Override
    public void onDragExit(DragObject d) {
        // Both alarms and any folder ring end on exit; a drag still going gets onDragExit, while a
        // completed one only has its outlines cleared.
        mReorderAlarm.cancelAlarm();
        mFolderCreationAlarm.cancelAlarm();
        if (mDragTargetLayout != null) {
            if (mDragFolderRingAnimator != null) {
                mDragTargetLayout.hideFolderAccept(mDragFolderRingAnimator);
                mDragFolderRingAnimator = null;
            }
            if (!d.dragComplete) {
                mDragTargetLayout.onDragExit();
            } else {
                mDragTargetLayout.clearDragOutlines();
            }
        }
        mDragOverView = null;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        CellLayout layout = mDragTargetLayout != null ? mDragTargetLayout : findDropLayout(d);
        if (layout == null) {
            return false;
        }
        // Folder drops are accepted without checking for a free area.
        if (mDragMode == DRAG_MODE_CREATE_FOLDER || mDragMode == DRAG_MODE_ADD_TO_FOLDER) {
            return true;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        // In REORDER mode mTargetCell already holds the rearranged cell; otherwise the nearest
        // free area is sought, counting the dragged view's own cells as free, and a full layout
        // shows the out-of-space message (dock or desktop) and rejects the drop.
        if (mDragMode != DRAG_MODE_REORDER) {
            // No room was made yet: take the nearest free area.
            mapPointToLayout(d, layout, mDragViewVisualCenter);
            int[] cell = layout.findNearestArea((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1],
                    Math.max(1, item.spanX), Math.max(1, item.spanY), mDragCell, false, mTargetCell);
            if (cell[0] < 0) {
                mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(layout));
                return false;
            }
        }
        return mTargetCell[0] >= 0;
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout layout = mDragTargetLayout != null ? mDragTargetLayout : findDropLayout(d);
        ItemInfo item = (ItemInfo) d.dragInfo;
        // Dock drops take the layout's dock screen id; page drops take the page's screen id.
        boolean hotseat = mLauncher.isHotseatLayout(layout);
        long container = hotseat ? Launcher.CONTAINER_HOTSEAT : Launcher.CONTAINER_DESKTOP;
        long screen = hotseat ? layout.mHotseatScreenId : getIdForScreen(layout);
        View target = layout.getChildAt(mTargetCell[0], mTargetCell[1]);
        // Branches are tried in order: add to folder, make a folder, new launcher widget, new
        // pending item, new app shortcut, else move the dragged view.
        if (mDragMode == DRAG_MODE_ADD_TO_FOLDER && target instanceof FolderIcon && item instanceof ShortcutInfo) {
            removeDraggedView();
            ((FolderIcon) target).addItem((ShortcutInfo) item);
        } else if (mDragMode == DRAG_MODE_CREATE_FOLDER && target != null && target != mDragCell
                && target.getTag() instanceof ShortcutInfo && item instanceof ShortcutInfo) {
            createUserFolder(layout, container, target, (ShortcutInfo) item);
        } else if (mDragCell == null && item instanceof WidgetItemInfo) {
            // A launcher widget from edit mode: its setup screen first, where it has one.
            new WidgetLaunchRunnable(this, (WidgetItemInfo) item, item, container, screen).run();
        } else if (mDragCell == null && item instanceof PendingAddItemInfo) {
            // A widget or shortcut from edit mode is created for the cell.
            new ItemLaunchRunnable(this, (PendingAddItemInfo) item, item, container, screen).run();
        } else if (mDragCell == null && item instanceof AppInfo) {
            mLauncher.addAppShortcut(((AppInfo) item).intent, container, screen, mTargetCell[0], mTargetCell[1]);
        } else {
            moveDraggedItem(layout, container, screen, item);
        }
        // Resetting the mode also clears the last reorder cell.
        setDragMode(DRAG_MODE_NONE);
    }

    /** Replaces the icon at target with a folder holding it and the dragged item. */
    final FolderIcon createUserFolder(CellLayout layout, long container, View target, ShortcutInfo dragged) {
        // The target's cell is read before it is removed, so the new folder takes its place; the
        // target's item goes in before the dragged one.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) target.getLayoutParams();
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        ShortcutInfo targetInfo = (ShortcutInfo) target.getTag();
        removeDraggedView();
        layout.removeView(target);
        FolderIcon folder = mLauncher.addFolder(layout, container, cellX, cellY);
        folder.addItem(targetInfo);
        folder.addItem(dragged);
        return folder;
    }

    private void removeDraggedView() {
        // The dragged view is taken from its source layout when both are known; mDragCell is
        // cleared either way.
        if (mDragCell != null && mDragSourceLayout != null) {
            mDragSourceLayout.removeView(mDragCell);
        }
        mDragCell = null;
    }

    /** Puts the dragged view at mTargetCell of layout and saves it and the items moved aside. */
    private void moveDraggedItem(CellLayout layout, long container, long screen, ItemInfo item) {
        // New items have no view here, so there is nothing to move.
        View cell = mDragCell;
        if (cell == null) {
            return;
        }
        // The view's own cell params are reused when present, otherwise new ones at the target
        // cell with spans of at least 1.
        CellLayout.LayoutParams lp = cell.getLayoutParams() instanceof CellLayout.LayoutParams
                ? (CellLayout.LayoutParams) cell.getLayoutParams()
                : new CellLayout.LayoutParams(mTargetCell[0], mTargetCell[1], Math.max(1, item.spanX), Math.max(1, item.spanY));
        // Across layouts the view moves from source to target; within one layout its old cells are
        // freed before the coordinates change and the new ones are marked after, or the old cells
        // would stay occupied.
        if (layout != mDragSourceLayout) {
            if (mDragSourceLayout != null) {
                mDragSourceLayout.removeView(cell);
            }
            lp.cellX = mTargetCell[0];
            lp.cellY = mTargetCell[1];
            layout.addViewToCellLayout(cell, -1, (int) item.id, lp, true);
        } else {
            layout.markCellsAsUnoccupiedForView(cell);
            lp.cellX = mTargetCell[0];
            lp.cellY = mTargetCell[1];
            layout.markCellsAsOccupiedForView(cell);
        }
        // Cleared so the layout places the view by cellX and cellY rather than temporary
        // coordinates.
        lp.useTmpCoords = false;
        cell.requestLayout();
        // The dragged item is saved first, then each item that commitTempState reports as moved
        // aside, all with the same container and screen.
        LauncherModel.moveItemInDatabase(mLauncher, item, container, screen, lp.cellX, lp.cellY);
        for (View moved : layout.commitTempState()) {
            if (moved.getTag() instanceof ItemInfo) {
                CellLayout.LayoutParams mlp = (CellLayout.LayoutParams) moved.getLayoutParams();
                LauncherModel.moveItemInDatabase(mLauncher, (ItemInfo) moved.getTag(), container, screen, mlp.cellX, mlp.cellY);
            }
        }
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
        // The desktop is not a fling target: the remove target handles flings.
    }

    @Override
    public boolean supportsFlingToDelete() {
        // The desktop reports fling-to-delete support as a drag source.
        return true;
    }

    @Override
    public void onFlingToDeleteCompleted() {
        // After a fling deletes the item its view leaves the source layout.
        removeDraggedView();
    }

    /** The drag that began here ended on target; success false puts the item back. */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // A failed drop reverts the temporary reorder on the last target layout.
        if (mDragTargetLayout != null && !success) {
            mDragTargetLayout.revertTempState();
        }
        // A successful drop elsewhere removes the view from its source; a drop on this Workspace
        // or a failure shows it again.
        if (success && target != this && mDragCell != null) {
            removeDraggedView();
        } else if (mDragCell != null) {
            mDragCell.setVisibility(VISIBLE);
        }
        if (mDragCell != null) {
            mDragCell.setVisibility(VISIBLE);
        }
        // Every drag field returns to null for the next drag.
        mDragCell = null;
        mDragSourceLayout = null;
        mDragTargetLayout = null;
        mDragOverView = null;
        mDragStartPoint = null;
    }
}

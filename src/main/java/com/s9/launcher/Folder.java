/*
 * Displays and edits the contents of one open launcher folder in one of two layouts: a paged grid
 * (FolderPagedView) or a single CellLayout that grows and shrinks with the item count. The static
 * inflate method reads a setting into the shared useNewStyle flag, and onFinishInflate then wires
 * up either pagedContent or contentLayout; most methods branch on which one is non-null. The
 * expected call order is inflate, then setFolderIcon and setDragController, then bindFolderInfo
 * (which fills the views and lays the window out), then animateOpen and later animateClose and
 * onCloseComplete. Dragging runs through onLongClick, the DropTarget callbacks onDragEnter,
 * onDragOver, onDragExit and onDrop, and finally onDropCompleted, with several DelayTimer alarms
 * and flags shared between those steps. Item positions, the title and the chosen colour are
 * written back through LauncherModel and preference stores.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.widget.AutoScrollHelper;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtanix.ads.AdHelper;
import com.midelor.prefs.PrefStore;
import com.reveal.widget.RevealBackgroundView;
import com.s9.adcore.AdItem;
import com.s9.analytics.Analytics;
import com.s9.launcher.folder.FolderPagedView;
import com.s9.launcher.folder.FolderTransitionHelper;
import com.s9.launcher.setting.data.SettingData;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.AppUtil;
import com.s9.launcher.util.LockDesktopPrompt;
import com.s9.launcher.widget.SimpleSpinner;
import com.s9.launcher.widget.SimpleSpinnerAdapter;
import com.s9.launcher.widget.SimpleSpinnerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Acts as its own click, long-click, focus and editor-action listener, and as the drop target and
 * FolderInfo listener for its folder, so the model, the drag controller and its child views all
 * call back into this one object.
 */
public class Folder extends RevealBackgroundView implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, TextView.OnEditorActionListener, DropTarget, DropTargetItem, FolderListener {
    /**
     * Static, so it is shared by every Folder instance; inflate overwrites it from the settings,
     * and the most recent inflation decides which branches all instances take in measuring, layout
     * and drag handling.
     */
    private static boolean useNewStyle = true;
    /**
     * Loaded from resources once per process by the first constructed folder; bindFolderInfo
     * compares the folder title with it to decide whether to leave the name field empty.
     */
    private static String folderName;
    private static String folderHintText;
    /**
     * Set by animateOpen when the folder holds exactly one item and read by completeBind, which
     * then places the created shortcut on the workspace; completeBind clears it only on its
     * animated path.
     */
    public static boolean singleItemFolder = false;
    FolderIcon folderIcon;
    private Drawable dragOutline;
    /**
     * The item lifted out of the folder by onLongClick, together with its view on the next line;
     * both stay null when no drag started here, and onDrop compares the dropped info with it by
     * identity to know the item is coming back.
     */
    private ShortcutInfo draggedInfo;
    private View draggedView;
    /**
     * Where inside the folder icon a drag should register, as set by layoutFolderWindow: half the
     * icon size in the new portrait layout, otherwise scaled from the folder pivot.
     */
    private float dragOffsetX;
    private float dragOffsetY;
    protected DragController dragController;
    private FolderTransitionHelper folderListener;
    private CellLayout currentDragTarget;
    private BroadcastReceiver gameAdReceiver;
    /**
     * In paged mode these hold item ranks: hoverPageIndex is the rank under the drag,
     * lastHoverPageIndex the one that last armed the reorder alarm (reset to -1 on drag enter so
     * the first hover always arms it), and draggedRank the rank of the lifted item.
     */
    int hoverPageIndex;
    int lastHoverPageIndex;
    int draggedRank;
    private int originalPage;
    private int measuredHeight;
    private int measuredWidth;
    /**
     * Half the drag region width minus the touch offset inside it, recomputed on each drag enter;
     * getHitRectRelativeToDragLayer widens the drop area by this amount on both sides.
     */
    private int hitRectOffsetX;
    private boolean destroyStarted;
    private AutoScrollHelper autoScrollHelper;
    /**
     * Deferred-drop handshake: deferDropCompletion sets dropPending, onDropCompleted then stores
     * its work in pendingDropRunnable instead of running it, and completePendingDrop clears the
     * flag, records the outcome in dropSucceeded and runs the stored work.
     */
    Runnable pendingDropRunnable;
    private boolean dropPending;
    private boolean dropSucceeded;
    private LinearLayout actionBar;
    private SimpleSpinner menuButton;
    private int actionBarHeight;
    Runnable startAnimationRunnable;
    Runnable endAnimationRunnable;
    private CellLayout secondaryContent;
    private View folderContentContainer;
    private View bottomLineView;
    View colorPicker;
    View optionButton;
    /**
     * Maps each FolderColor to its swatch view in the colour picker; filled only in the new style,
     * so it stays null in the old layout.
     */
    HashMap<FolderColor, ImageView> colorViews;
    private int outerAddButtonHeight;
    private int outerAddButtonMargin;
    private int headerHeight;
    private int footerHeight;
    private int minContentMargin;
    private int borderMargin;
    private int minContentHeight;
    private View addButtonContainer;
    private View folderFooter;
    private View folderHeader;
    private View outerAddButton;
    private View folderBorder;
    /**
     * -1 until an opening animation starts, when animateOpen sets it to 0; removeItem treats the
     * value 1 as a state in which relayout must wait, and sets needsRebind instead.
     */
    int animState = -1;
    /**
     * Set when a relayout had to be postponed (by removeItem or resetDragState); onCloseComplete
     * performs the relayout and clears it.
     */
    boolean needsRebind = false;
    /**
     * Cached list of item views in display order, rebuilt by getItemViews only while
     * itemViewsDirty is true; every method that adds, removes or rearranges views sets the flag.
     */
    ArrayList<View> itemViews = new ArrayList<>();
    boolean itemViewsDirty = false;
    /**
     * True between onDrop re-inserting the dragged view and the end of the drop, so
     * addItemToFolder does not create and place a second view for the same item when the model
     * reports the re-added item.
     */
    boolean dropping = false;
    /**
     * Grid cells as {x, y}: nearestCell is the cell under the drag, lastTargetCell the one that
     * last armed the reorder alarm (reset to -1, -1 on enter), and dropCell the lifted item's
     * original cell, used by onDrop to put it back.
     */
    int[] nearestCell = new int[2];
    private int[] lastTargetCell = new int[2];
    int[] dropCell = new int[2];
    /**
     * Four independent alarms: hoverPageTimer fires the reorder callback 250 ms after the hovered
     * cell or rank changes, hoverFolderTimer fires the exit callback 800 ms after the drag leaves,
     * pageScrollTimer turns pages after 500 ms near an edge, and reorderTimer blocks new hover
     * handling in paged mode while pending.
     */
    private DelayTimer hoverPageTimer;
    private DelayTimer hoverFolderTimer;
    private final DelayTimer pageScrollTimer;
    final DelayTimer reorderTimer;
    private Rect hitRect;
    /**
     * Drag lifecycle flags: itemDragStarted from a long click until onDropCompleted, pendingClose
     * when the folder should close once that drag finishes, pendingCloseOnDrag when the drag left
     * the folder, and dragCanceled set by markDragDone; onDropCompleted resets the first, second
     * and fourth of these.
     */
    boolean itemDragStarted;
    boolean pendingClose;
    boolean pendingCloseOnDrag;
    private boolean dragCanceled;
    private boolean nameFocused;
    /**
     * Assigned 0, 1 and 2 in the constructor and used as values of dragState and folderHoverState;
     * STATE_HOVER marks that an item was already handed back to the app drawer during the current
     * old-style drag.
     */
    private int STATE_NONE;
    private int STATE_MOVE;
    private int STATE_HOVER;
    private int dragState;
    private int folderHoverState;
    private ActionMode.Callback actionModeCallback;
    protected CellLayout contentLayout;
    private ScrollView scrollView;
    private LinearLayout extraLayout;
    private int extraHeight;
    View folderView;
    FolderEditText folderNameEditText;
    private final ModelLoader iconCache;
    protected FolderPagedView pagedContent;
    private final LayoutInflater inflater;
    /**
     * Grid limits: maxColumns comes from the device profile, maxItems is fixed at 300 and used by
     * isFull, and maxRows is the row count needed to hold maxItems at maxColumns per row.
     */
    private int maxColumns;
    private int maxRows;
    private int maxItems;
    TimerCallback pageHoverCallback;
    TimerCallback folderHoverCallback;
    /**
     * Duration in ms of the fade-in and fade-out used by showView and animateViewVisibility.
     */
    int scrollDuration;
    /**
     * Page-edge hover state in paged mode: -1 for none, 0 for the previous page and 1 for the
     * next; activePage is the edge whose scroll hint is shown and pendingPage the direction the
     * armed page scroll alarm will take.
     */
    int activePage;
    int pendingPage;
    /**
     * Cleared by toggleColorPicker; a request to toggle the picker is marked here until the toggle
     * runs.
     */
    boolean pendingColorToggle;
    public FolderInfo folderInfo;
    private InputMethodManager inputMethodManager;
    private int folderAnimDuration;
    private int expandDuration;
    private int expandStagger;
    public Launcher launcher;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hoverPageTimer = new DelayTimer();
        this.hoverFolderTimer = new DelayTimer();
        this.pageScrollTimer = new DelayTimer();
        this.reorderTimer = new DelayTimer();
        this.hitRect = new Rect();
        this.itemDragStarted = false;
        this.pendingClose = false;
        this.pendingCloseOnDrag = false;
        this.dragCanceled = false;
        this.nameFocused = false;
        this.STATE_NONE = 0;
        this.STATE_MOVE = 1;
        this.STATE_HOVER = 2;
        this.dragState = this.STATE_NONE;
        this.folderHoverState = this.STATE_NONE;
        this.actionModeCallback = new FolderNameActionModeCallback(this);
        this.pageHoverCallback = new FolderReorderAlarmListener(this);
        this.folderHoverCallback = new FolderExitAlarmListener(this);
        this.scrollDuration = 300;
        // Both start at -1 so the first call to startPageHover always shows a scroll hint and arms
        // the page scroll alarm.
        this.activePage = -1;
        this.pendingPage = -1;
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        this.setAlwaysDrawnWithCacheEnabled(false);
        this.inflater = LayoutInflater.from(context);
        this.iconCache = app.getModelLoader();
        Resources res = this.getResources();
        this.maxColumns = grid.folderMaxColumns;
        // Rounds 300 / maxColumns up
        this.maxRows = (300.0F / this.maxColumns - 300 / this.maxColumns > 0.0F ? 1 : 0) + 300 / this.maxColumns;
        // Because maxRows is rounded up, maxRows * maxColumns is never below this cap; with 7
        // columns, 300 / 7 gives 42 with a remainder, so maxRows is 43 and the grid can hold 301
        // cells.
        this.maxItems = 300;
        // "input_method" is the platform's input method service name; the manager is used only to
        // hide the keyboard when the rename is committed.
        this.inputMethodManager = (InputMethodManager) this.getContext().getSystemService("input_method");
        this.folderAnimDuration = res.getInteger(com.experience.galaxylauncher.s9edge.s9plus.R.integer.config_folderAnimDuration);
        this.expandDuration = res.getInteger(com.experience.galaxylauncher.s9edge.s9plus.R.integer.config_materialFolderExpandDuration);
        this.expandStagger = res.getInteger(com.experience.galaxylauncher.s9edge.s9plus.R.integer.config_materialFolderExpandStagger);
        // The static strings are filled by whichever Folder is constructed first and reused by
        // later instances.
        if (folderName == null) {
            folderName = res.getString(com.experience.galaxylauncher.s9edge.s9plus.R.string.folder_name);
        }

        if (folderHintText == null) {
            folderHintText = res.getString(com.experience.galaxylauncher.s9edge.s9plus.R.string.folder_hint_text);
        }

        // The context must be the Launcher activity, because many methods reach workspace, drag
        // layer and settings through this field; any other context makes this cast throw.
        this.launcher = (Launcher) context;
        this.setFocusableInTouchMode(true);
        // In the new style the revealed background itself stays transparent, and setFolderColor
        // keeps it that way on later calls.
        if (useNewStyle) {
            this.setFillPaintColor(Color.TRANSPARENT);
        }

        this.setBackgroundRoundCorner(18.0F);
    }

    /**
     * The folder is as wide as the wider of the header and the content plus a side margin on each
     * side; for example a 1000 px header and 800 px of content with a 24 px margin give max(1000,
     * 848) = 1000.
     */
    private int getFolderWidth() {
        return Math.max(this.folderHeader.getMeasuredWidth(), this.getDesiredContentWidth() + this.minContentMargin * 2);
    }

    /**
     * Gives the content width from whichever content view is present, with a floor of 5 px so an
     * empty folder never measures to zero width.
     */
    private int getDesiredContentWidth() {
        return this.pagedContent != null ? Math.max(this.pagedContent.getDesiredWidth(), 5) : Math.max(this.contentLayout.getDesiredWidth(), 5);
    }

    private int getScreenWidth() {
        Point point = new Point();
        Utilities.getScreenSize(this.getContext(), point);
        return point.x;
    }

    /**
     * Fills vec with the drag's visual centre, converts it into coordinates below the header and
     * inside the padding, and asks the paged content for the nearest rank; it uses pagedContent,
     * so it serves only the paged layout.
     */
    private int getCellIndexForDrag(DragObject dragObject, float[] vec) {
        float[] mapXY = dragObject.getVisualCenter(vec);
        // The drag controller gives drag layer coordinates: they are made the folder's own.
        mapXY[0] -= (float) this.getLeft();
        mapXY[1] -= (float) this.getTop();
        mapXY[1] -= (float) this.headerHeight;
        return this.pagedContent.findNearestArea((int) mapXY[0] - this.getPaddingLeft(), (int) mapXY[1] - this.getPaddingTop());
    }

    /**
     * Reads the style setting on every inflation and stores it in the shared flag before choosing
     * between the two layouts, so the flag already matches when onFinishInflate of the new view
     * runs.
     */
    static Folder inflate(Context context) {
        return (useNewStyle = SettingData.isNewFolderStyle(context))
                ? (Folder) LayoutInflater.from(context).inflate(com.experience.galaxylauncher.s9edge.s9plus.R.layout.user_folder_s, null)
                : (Folder) LayoutInflater.from(context).inflate(com.experience.galaxylauncher.s9edge.s9plus.R.layout.user_folder, null);
    }

    /**
     * The scroll hint is refreshed only when the edge changes; the 500 ms alarm is re-armed only
     * when none is pending or the direction changed, so repeated calls while hovering the same
     * edge do not keep postponing the scroll. Arming it also cancels any pending reorder and
     * resets hoverPageIndex to the dragged item's own rank.
     */
    private void startPageHover(int direction, DragObject dragObject) {
        if (this.activePage != direction) {
            this.pagedContent.showScrollHint(direction);
            this.activePage = direction;
        }

        if (!this.pageScrollTimer.alarmPending() || this.pendingPage != direction) {
            this.pendingPage = direction;
            this.pageScrollTimer.cancelAlarm();
            this.pageScrollTimer.setOnAlarmListener(new FolderPageScrollAlarmListener(this, dragObject));
            this.pageScrollTimer.setAlarm(500L);
            this.hoverPageTimer.cancelAlarm();
            this.hoverPageIndex = this.draggedRank;
        }

    }

    /**
     * The key is "folder_icon_color_" followed by the folder id, the same key bindFolderInfo
     * reads; this removes the saved colour, which then reads back as the default 0.
     */
    public static void removeFolderIconColor(Context context, long folderId) {
        PrefStore.getInstance(context).remove(PrefStore.getPrefName(context), "folder_icon_color_" + folderId);
    }

    public static void saveFolderIconColor(Context context, long folderId, int colorId) {
        PrefStore.getInstance(context).putInt(PrefStore.getPrefName(context), "folder_icon_color_" + folderId, colorId);
    }

    /**
     * Hides a view, animated or at once. The colour picker is handled whether or not it is
     * visible, and its swatches each run their own dismiss animation beside the picker's; any
     * other view is handled only while visible and fades out over scrollDuration, with the view
     * handed to the hide listener.
     */
    private void animateViewVisibility(View v, boolean animate) {
        if (v != null) {
            if (v.equals(this.colorPicker)) {
                if (animate) {
                    Animation colorPickerDismiss = AnimationUtils.loadAnimation(this.getContext(), com.experience.galaxylauncher.s9edge.s9plus.R.anim.folder_colorpicker_dismiss);
                    for (View colorView : this.colorViews.values()) {
                        if (colorView != null) {
                            colorView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), com.experience.galaxylauncher.s9edge.s9plus.R.anim.folder_colorpicker_item_dismiss));
                        }
                    }

                    colorPickerDismiss.setAnimationListener(new FolderColorPickerHideListener(this, v));
                    v.startAnimation(colorPickerDismiss);
                } else {
                    v.setVisibility(View.INVISIBLE);
                }
            } else if (v.getVisibility() == View.VISIBLE) {
                if (animate) {
                    Animation alphaOut = new AlphaAnimation(1.0F, 0.0F);
                    alphaOut.setDuration(this.scrollDuration);
                    alphaOut.setAnimationListener(new FolderViewHideListener(this, v));
                    v.startAnimation(alphaOut);
                } else {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Leaves the old target before entering the new one, so at most one CellLayout believes a drag
     * is over it; passing null simply exits the current one.
     */
    private void setDragTarget(CellLayout target) {
        if (this.currentDragTarget != null) {
            this.currentDragTarget.onDragExit();
        }

        this.currentDragTarget = target;
        if (this.currentDragTarget != null) {
            this.currentDragTarget.onDragEnter();
        }

    }

    // Shifts the items lying between the empty cell and the target cell one step towards the empty cell
    void realTimeReorder(int[] empty, int[] target) {
        int delay = 0;
        float delayAmount = 30.0F;
        // The target lies later in row-major order than the empty cell, so items in between move
        // one step back; otherwise they move one step forward.
        if (target[1] > empty[1] || (target[1] == empty[1] && target[0] > empty[0])) {
            // When the empty cell sits in the last column there is nothing after it on its row, so
            // the scan starts on the next row.
            int startY = empty[0] >= this.contentLayout.getCountX() - 1 ? empty[1] + 1 : empty[1];
            for (int y = startY; y <= target[1]; y++) {
                int startX = y == empty[1] ? empty[0] + 1 : 0;
                int endX = y < target[1] ? this.contentLayout.getCountX() - 1 : target[0];
                for (int x = startX; x <= endX; x++) {
                    View v = this.contentLayout.getChildAt(x, y);
                    if (this.contentLayout.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay = (int) (delay + delayAmount);
                        delayAmount = (float) (delayAmount * 0.9);
                    }
                }
            }
        } else {
            // Mirror of the forward case: when the empty cell is in column 0 the scan begins at
            // the end of the previous row.
            int startY = empty[0] == 0 ? empty[1] - 1 : empty[1];
            for (int y = startY; y >= target[1]; y--) {
                int startX = y == empty[1] ? empty[0] - 1 : this.contentLayout.getCountX() - 1;
                int endX = y > target[1] ? 0 : target[0];
                for (int x = startX; x >= endX; x--) {
                    View v = this.contentLayout.getChildAt(x, y);
                    if (this.contentLayout.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay = (int) (delay + delayAmount);
                        delayAmount = (float) (delayAmount * 0.9);
                    }
                }
            }
        }
    }

    /**
     * Sends the message as an accessibility event of type 32, the platform's window-state-changed
     * type, only when the launcher supports accessibility and the service is enabled.
     */
    void announceText(String message) {
        if (Launcher.supportsAccessibility) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) this.getContext().getSystemService("accessibility");
            if (accessibilityManager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(32);
                this.onInitializeAccessibilityEvent(event);
                event.getText().add(message);
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }

    }

    /**
     * Folders whose id is in the sorted-folder setting are ordered by title; others keep their
     * stored order through FolderItemComparator, which is given the widest stored column plus one.
     * Afterwards every item's cell is rewritten row-major for the current column count: with 3
     * columns the item at index 4 gets cell (1,1).
     */
    void sortItems(ArrayList<ShortcutInfo> items) {
        int count = items.size();
        if (SettingData.getSortedFolderIds(this.launcher).contains("" + this.folderInfo.id)) {
            Collections.sort(items, LauncherModel.getShortcutNameComparator());
        } else {
            int maxX = 0;

            for (int i = 0; i < count; ++i) {
                ShortcutInfo info = items.get(i);
                maxX = info.cellX > maxX ? info.cellX : maxX;
            }

            Collections.sort(items, new FolderItemComparator(this, maxX + 1));
        }

        int cols = this.contentLayout.getCountX();

        for (int i = 0; i < count; ++i) {
            int x = i % cols;
            int y = i / cols;
            ShortcutInfo info = items.get(i);
            info.cellX = x;
            info.cellY = y;
        }

    }

    /**
     * In paged mode the children are simply re-flowed in current order. In grid mode the loop
     * resizes the grid one row or column at a time until it neither grows nor shrinks, then
     * re-adds each view to the next vacant cell and stores any cell that changed.
     */
    private void arrangeItems(int itemCount) {
        if (this.pagedContent != null) {
            ArrayList<View> itemViews = this.getItemViews();
            this.pagedContent.arrangeChildren(itemViews, Math.max(-1, itemViews.size()));
            this.itemViewsDirty = true;
        } else {
            ArrayList<View> itemViews = this.getItemViews();
            int columnCount = this.contentLayout.getCountX();
            int rowCount = this.contentLayout.getCountY();
            boolean done = false;

            // Example with maxColumns 4 starting from the 0x0 grid set in onFinishInflate and 5
            // items: 1x1, 2x1, 2x2, then 3x2 holds 6 >= 5; neither 3x1 nor 2x2 fits 5 items, so
            // the next pass changes nothing and the loop stops at 3 columns by 2 rows.
            while (!done) {
                int newColumnCount;
                int newRowCount;
                if (columnCount * rowCount < itemCount) {
                    // Growth alternates: a row is added while columns outnumber rows (and rows are
                    // below maxRows) or columns reached maxColumns; otherwise a column is added.
                    // If both limits are reached the size stays, which also ends the loop.
                    if ((columnCount > rowCount && rowCount != this.maxRows) || columnCount >= this.maxColumns) {
                        if (rowCount < this.maxRows) {
                            newRowCount = rowCount + 1;
                            newColumnCount = columnCount;
                        } else {
                            newRowCount = rowCount;
                            newColumnCount = columnCount;
                        }
                    } else {
                        newColumnCount = columnCount + 1;
                        newRowCount = rowCount;
                    }

                    if (newRowCount == 0) {
                        ++newRowCount;
                    }
                } else if ((rowCount - 1) * columnCount >= itemCount && rowCount >= columnCount) {
                    newRowCount = Math.max(0, rowCount - 1);
                    newColumnCount = columnCount;
                } else if ((columnCount - 1) * rowCount >= itemCount) {
                    newColumnCount = Math.max(0, columnCount - 1);
                    newRowCount = rowCount;
                } else {
                    newRowCount = rowCount;
                    newColumnCount = columnCount;
                }

                done = newColumnCount == columnCount && newRowCount == rowCount;
                rowCount = newRowCount;
                columnCount = newColumnCount;
            }

            // Toolbox folders ignore the computed shape and use maxColumns with enough rows for
            // the items: 9 items at 4 columns give (4 + 9 - 1) / 4 = 3 rows.
            if (this.folderInfo.isToolBox) {
                this.contentLayout.setGridSize(this.maxColumns, (this.maxColumns + itemCount - 1) / this.maxColumns);
            } else {
                this.contentLayout.setGridSize(columnCount, rowCount);
            }

            int[] vacant = new int[2];
            if (itemViews == null) {
                itemViews = this.getItemViews();
            }

            // The list from getItemViews keeps the old display order after the views are detached,
            // so re-adding them in that order preserves the sequence while packing them into the
            // new grid.
            this.contentLayout.removeAllViews();

            for (int i = 0; i < itemViews.size(); ++i) {
                View v = itemViews.get(i);
                this.contentLayout.getVacantCell(vacant, 1, 1);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                lp.cellX = vacant[0];
                lp.cellY = vacant[1];
                ItemInfo info = (ItemInfo) v.getTag();
                // Only items whose cell actually changed are written to the database, under the
                // folder id with screen 0.
                if (info.cellX != vacant[0] || info.cellY != vacant[1]) {
                    info.cellX = vacant[0];
                    info.cellY = vacant[1];
                    LauncherModel.moveItemInDatabase(this.launcher, info, this.folderInfo.id, 0L, info.cellX, info.cellY);
                }

                this.contentLayout.addViewToCellLayout(v, -1, (int) info.id, lp, true);
            }

            this.itemViewsDirty = true;
        }

    }

    /**
     * Shows a view with a fade-in over scrollDuration, or with the picker's own animations for the
     * colour picker. Showing the name field first commits any rename in progress and drops its
     * focus.
     */
    private void showView(View v) {
        if (v != null) {
            if (v.equals(this.folderNameEditText)) {
                this.hideKeyboardAndCommit();
                this.folderNameEditText.clearFocus();
            }

            if (v.equals(this.colorPicker)) {
                Animation colorPickerAppear = AnimationUtils.loadAnimation(this.getContext(), com.experience.galaxylauncher.s9edge.s9plus.R.anim.folder_colorpicker_appear);
                Iterator<ImageView> iterator = this.colorViews.values().iterator();

                while (iterator.hasNext()) {
                    ImageView colorView = iterator.next();
                    if (colorView != null) {
                        colorView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), com.experience.galaxylauncher.s9edge.s9plus.R.anim.folder_colorpicker_item_appear));
                    }
                }

                colorPickerAppear.setDuration(this.scrollDuration);
                v.setVisibility(View.VISIBLE);
                v.startAnimation(colorPickerAppear);
            } else {
                AlphaAnimation alphaIn = new AlphaAnimation(0.0F, 1.0F);
                alphaIn.setDuration(this.scrollDuration);
                v.setVisibility(View.VISIBLE);
                v.startAnimation(alphaIn);
            }
        }

    }

    /**
     * Opening only runs completeBind; closing plays the folder icon's destroy animation with a
     * FolderDestroyRunnable to run when it ends. Both steps need a first item view and are skipped
     * without one, but destroyStarted is set in every case.
     */
    private void animateOpenOrClose(boolean open) {
        Runnable onCompleteRunnable = new FolderDestroyRunnable(this);
        View animView = this.getChildAtIndex(0);
        if (animView != null) {
            if (open) {
                this.completeBind(open);
            } else {
                this.folderIcon.performDestroyAnimation(animView, onCompleteRunnable);
            }
        }

        this.destroyStarted = true;
    }

    /**
     * Rearranges the items, then makes sure drag layer layout params with a custom position exist,
     * because layoutFolderWindow casts them and writes the folder's size and position into them.
     */
    private void updateLayoutForCount(int itemCount) {
        this.arrangeItems(itemCount);
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) this.getLayoutParams();
        if (lp == null) {
            DragLayer.LayoutParams newLp = new DragLayer.LayoutParams(0, 0);
            newLp.customPosition = true;
            this.setLayoutParams(newLp);
        }

        this.layoutFolderWindow();
    }

    /**
     * Runs for folders whose container is not -200. A non-system, non-toolbox folder with one item
     * has a shortcut created for that item and the item moved in the database to the folder's own
     * cell; with one item or none, the folder record, icon, drop target and model entry are
     * removed. The created shortcut is placed on the workspace only when singleItemFolder is set.
     */
    private void completeBind(boolean animate) {
        CellLayout cl = this.launcher.getCellLayout(this.folderInfo.container, this.folderInfo.screen);
        View finalItem = null;
        if (this.folderInfo.container != -200L) {
            if (this.getItemCount() == 1 && !this.folderInfo.isSystemFolder && !this.folderInfo.isToolBox) {
                ShortcutInfo info = this.folderInfo.contents.get(0);
                finalItem = this.launcher.createShortcut(cl, info);
                if (cl != null) {
                    long mHotseatScreenId = cl.mHotseatScreenId;
                }

                LauncherModel.moveItemInDatabase(this.launcher, info, this.folderInfo.container, this.folderInfo.screen, this.folderInfo.cellX, this.folderInfo.cellY);
            }

            if (this.getItemCount() <= 1 && !this.folderInfo.isSystemFolder && !this.folderInfo.isToolBox) {
                LauncherModel.deleteItemFromDatabase((Context) this.launcher, (ItemInfo) this.folderInfo);
                if (cl != null) {
                    cl.removeView(this.folderIcon);
                }

                if (this.folderIcon instanceof DropTargetItem) {
                    this.dragController.removeDropTarget((DropTargetItem) this.folderIcon);
                }

                this.launcher.removeFolder(this.folderInfo);
            }

            if (finalItem != null && singleItemFolder) {
                if (animate) {
                    singleItemFolder = false;
                }

                this.launcher.workspace.addInScreenFromBind(finalItem, this.folderInfo.container, this.folderInfo.screen, this.folderInfo.cellX, this.folderInfo.cellY, 1, 1);
            }
        }

    }

    /**
     * In paged mode only two answers exist: index 0 gives the first item and any other index the
     * last item, which is what setFocusLinks relies on when it passes count - 1.
     */
    private View getChildAtIndex(int index) {
        return this.pagedContent != null ? (index == 0 ? this.pagedContent.getFirstItem() : this.pagedContent.getLastItem()) : this.contentLayout.getShortcutsAndWidgets().getChildAt(index);
    }

    private void setOuterAddButtonVisible(boolean visible) {
        if (this.outerAddButton != null) {
            if (visible) {
                this.showView(this.outerAddButton);
            } else {
                this.outerAddButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Writes the found cell into the item only on success, leaving its old cell untouched when the
     * grid has no room for its span.
     */
    private boolean findSpanForItem(ShortcutInfo item) {
        boolean success = false;
        int[] vacant = new int[2];
        if (this.contentLayout.findCellForSpan(vacant, item.spanX, item.spanY)) {
            item.cellX = vacant[0];
            item.cellY = vacant[1];
            success = true;
        }

        return success;
    }

    /**
     * Total folder height is padding plus content plus header and footer; for example 16 + 16 +
     * 600 + 120 + 80 = 832 px.
     */
    private int computeFolderHeight(int contentHeight) {
        return this.getPaddingTop() + this.getPaddingBottom() + contentHeight + this.headerHeight + this.footerHeight;
    }

    /**
     * Builds the item's view, a badged icon with its title, and places it at the item's stored
     * cell. The return is false only when that cell is unusable and no vacant cell exists, which
     * bindFolderInfo treats as overflow.
     */
    private boolean addItemView(ShortcutInfo item) {
        boolean success = true;
        BubbleTextView bubble = (BubbleTextView) this.inflater.inflate(com.experience.galaxylauncher.s9edge.s9plus.R.layout.application, this, false);
        bubble.setCompoundDrawables(null, Utilities.createBadgedDrawable(this.getContext(), item.getIcon(this.iconCache), 4), null, null);
        if (this.iconCache.getNewInstallTracker() != null && item.intent != null && item.intent.getComponent() != null && this.iconCache.getNewInstallTracker().isNewlyInstalled(item.intent.getComponent())) {
            this.launcher.markNewlyInstalled(bubble);
        }

        bubble.setText(item.title);
        bubble.setTag(item);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Unit 2 is scaled pixels; with no scale factor the text size is derived from the icon
        // gap, otherwise the scale factor itself is the size and the folder text colour and
        // typeface settings apply.
        if (grid.scaleFactor == 0.0F) {
            bubble.setTextSize(2, grid.iconGap * 0.0001F);
        } else {
            bubble.setTextColor(SettingData.getFolderTextColor(this.launcher));
            bubble.setTextSize(2, grid.scaleFactor);
            if (grid.typeface != null) {
                bubble.setTypeface(grid.typeface, grid.typefaceStyle);
            }
        }

        bubble.setTextVisibility(Launcher.showIconText);
        bubble.setOnClickListener(this);
        bubble.setOnLongClickListener(this);
        // A stored cell that is taken or outside the current grid is replaced by the first vacant
        // cell before the view is added.
        if (this.contentLayout.getChildAt(item.cellX, item.cellY) != null || item.cellX < 0 || item.cellY < 0 || item.cellX >= this.contentLayout.getCountX() || item.cellY >= this.contentLayout.getCountY()) {
            Log.e("Launcher.Folder", "Folder order not properly persisted during bind");
            if (!this.findSpanForItem(item)) {
                return false;
            }
        }

        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY);
        bubble.setOnKeyListener(new FolderKeyEventListener());
        this.contentLayout.addViewToCellLayout(bubble, -1, (int) item.id, lp, true);
        return success;
    }

    /**
     * Finds the view whose tag is this exact ShortcutInfo object, scanning the grid row by row or
     * letting the paged content search; returns null when none matches.
     */
    private View getViewForItem(ShortcutInfo item) {
        if (this.pagedContent == null) {
            for (int y = 0; y < this.contentLayout.getCountY(); ++y) {
                for (int x = 0; x < this.contentLayout.getCountX(); ++x) {
                    View view = this.contentLayout.getChildAt(x, y);
                    if (view != null && view.getTag() == item) {
                        return view;
                    }
                }
            }

            return null;
        }
        return this.pagedContent.iterateOverItems(new FolderItemMatcher(this, item));
    }

    /**
     * Moves focus to the item in the top-left cell of the current page or grid; nothing happens
     * when that cell is empty.
     */
    void focusOnFirstChild() {
        if (this.pagedContent != null) {
            CellLayout layout = this.pagedContent.getCurrentCellLayout();
            if (layout != null) {
                View firstChild = layout.getChildAt(0, 0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                }
            }
        } else {
            View firstChild = this.contentLayout.getChildAt(0, 0);
            if (firstChild != null) {
                firstChild.requestFocus();
            }
        }
    }

    // Detaches the folder after it has been closed and applies the pending rebind or destroy
    void onCloseComplete() {
        // Detaching from the drag layer first means the folder no longer draws or receives events
        // before its focus is handed back to the folder icon.
        DragLayer parent = (DragLayer) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        this.dragController.removeDropTarget((DropTargetItem) this);
        this.clearFocus();
        this.folderIcon.requestFocus();
        // A relayout postponed during animation is done now, with the current item count.
        if (this.needsRebind) {
            this.updateLayoutForCount(this.getItemCount());
            this.needsRebind = false;
        }

        // A folder left with at most one item is dismantled at once unless a drag from it is
        // running; during such a drag pendingClose is set so onDropCompleted performs the close
        // once the drop finishes.
        if (this.getItemCount() <= 1 && !this.folderInfo.isSystemFolder && !this.folderInfo.isToolBox) {
            if (!this.itemDragStarted && !this.pendingCloseOnDrag) {
                this.animateOpenOrClose(false);
            } else if (this.itemDragStarted) {
                this.pendingClose = true;
            }
        }

        this.pendingCloseOnDrag = false;
        // The picker is reset without animation and the name field shown again, so the folder
        // reopens in its normal header state.
        if (this.colorPicker != null) {
            this.animateViewVisibility(this.colorPicker, false);
            this.showView(this.folderNameEditText);
        }
    }

    /**
     * Writes every item view's cell with addOrMove, so items not yet in the database are inserted
     * and the rest are moved, all under this folder's id and screen 0.
     */
    private void saveItemPositions() {
        ArrayList<View> views = this.getItemViews();

        for (int i = 0; i < views.size(); ++i) {
            ItemInfo info = (ItemInfo) views.get(i).getTag();
            LauncherModel.addOrMoveItemInDatabase(this.launcher, info, this.folderInfo.id, 0L, info.cellX, info.cellY);
        }

    }

    /**
     * Sends the items in display order in one batch call, after drags complete; the model derives
     * the stored order from this list.
     */
    final void persistItemOrder() {
        ArrayList<View> views = this.getItemViews();
        ArrayList<ItemInfo> items = new ArrayList<>();

        for (int i = 0; i < views.size(); ++i) {
            items.add((ItemInfo) views.get(i).getTag());
        }

        LauncherModel.moveItemsInDatabase(this.launcher, items, this.folderInfo.id);
    }

    /**
     * Does nothing until the workspace has at least one page. The new style spans the full screen
     * width and centres vertically on the height without the footer: a 2220 px screen with a 900
     * px folder and an 80 px footer gives top (2220 - 820) / 2 = 700. In landscape the add button
     * sits to the right of the folder header; in portrait it sits centred above the footer.
     */
    private void layoutFolderWindow() {
        if (this.launcher != null && this.launcher.workspace != null && this.launcher.workspace.getChildCount() > 0) {
            if (useNewStyle) {
                Point screenSize = new Point();
                Utilities.getScreenSize(this.getContext(), screenSize);
                DragLayer.LayoutParams lp = (DragLayer.LayoutParams) this.getLayoutParams();
                int width = this.getScreenWidth();
                int folderHeight = this.computeFolderHeight(this.getContentHeight());
                int footer = this.footerHeight;
                int left = (screenSize.x - width) / 2;
                int top = (screenSize.y - (folderHeight - footer)) / 2;
                lp.width = width;
                lp.height = folderHeight;
                lp.x = left;
                lp.y = top;
                FrameLayout.LayoutParams addButtonLp = (FrameLayout.LayoutParams) this.addButtonContainer.getLayoutParams();
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int folderWidth = this.getFolderWidth();
                    addButtonLp.gravity = Gravity.TOP | Gravity.LEFT;
                    addButtonLp.topMargin = (this.headerHeight - this.outerAddButtonHeight) / 2 + this.outerAddButtonMargin;
                    addButtonLp.bottomMargin = 0;
                    addButtonLp.leftMargin = folderWidth + (width - folderWidth) / 2;
                } else {
                    addButtonLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    addButtonLp.topMargin = 0;
                    addButtonLp.bottomMargin = this.footerHeight + this.outerAddButtonMargin;
                    addButtonLp.leftMargin = 0;
                    this.dragOffsetX = (int) (this.folderIcon.getMeasuredWidth() * 0.5F);
                    this.dragOffsetY = (int) (this.folderIcon.getMeasuredHeight() * 0.5F);
                }
            } else {
                // The old style centres the folder on its icon, then clamps it inside the current
                // page's item area; the workspace's final scroll for that page is applied only
                // while those bounds are measured and reset right after.
                DragLayer.LayoutParams lp = (DragLayer.LayoutParams) this.getLayoutParams();
                DragLayer dragLayer = (DragLayer) this.launcher.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.drag_layer);
                int paddingX = this.folderView.getPaddingLeft() + this.folderView.getPaddingRight();
                int width = this.contentLayout.getDesiredWidth() + paddingX;
                int height = this.getFolderHeight();
                float scale = dragLayer.getDescendantRectRelativeToSelf(this.folderIcon, this.hitRect);
                DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
                int centerX = (int) (this.hitRect.left + this.hitRect.width() * scale / 2.0F);
                float iconTop = this.hitRect.top;
                int centerY = (int) (scale * this.hitRect.height() / 2.0F + iconTop);
                int centeredLeft = centerX - width / 2;
                int centeredTop = centerY - height / 2;
                int currentPage = this.launcher.workspace.getNextPage();
                this.launcher.workspace.setFinalScrollForPageChange(currentPage);
                CellLayout currentLayout = this.launcher.workspace.getChildAt(currentPage);
                if (currentLayout != null) {
                    ShortcutsAndWidgetsContainer boundingLayout = currentLayout.getShortcutsAndWidgets();
                    Rect bounds = new Rect();
                    dragLayer.getDescendantRectRelativeToSelf(boundingLayout, bounds);
                    this.launcher.workspace.resetFinalScrollForPageChange(currentPage);
                    int left = Math.min(Math.max(bounds.left, centeredLeft), bounds.left + bounds.width() - width);
                    int top = Math.min(Math.max(bounds.top, centeredTop), bounds.top + bounds.height() - height);
                    // In landscape with too little spare width, or whenever the folder is at least
                    // as wide as the page, it is centred horizontally instead of following the
                    // icon; the same centring applies vertically when it is too tall.
                    if (grid.isLandscape && grid.availableWidth - width < grid.edgeMargin) {
                        left = (grid.availableWidth - width) / 2;
                    } else if (width >= bounds.width()) {
                        left = bounds.left + (bounds.width() - width) / 2;
                    }

                    if (height >= bounds.height()) {
                        top = bounds.top + (bounds.height() - height) / 2;
                    }

                    // The pivot is the icon centre relative to the clamped folder, so open and
                    // close scaling start from the icon. Example: width 800, centred left -100
                    // clamped to 0 gives pivotX 400 + (-100 - 0) = 300, and dragOffsetX is 300 /
                    // 800 of the icon width.
                    int pivotX = width / 2 + (centeredLeft - left);
                    int pivotY = height / 2 + (centeredTop - top);
                    this.setPivotX(pivotX);
                    this.setPivotY(pivotY);
                    this.dragOffsetX = (int) (pivotX * 1.0F / width * this.folderIcon.getMeasuredWidth());
                    this.dragOffsetY = (int) (this.folderIcon.getMeasuredHeight() * (pivotY * 1.0F / height));
                    lp.width = width;
                    lp.height = height;
                    lp.x = left;
                    lp.y = top;
                    this.folderView.setLayoutParams(lp);
                }
            }
        }

    }

    /**
     * New style: page height plus a top margin plus room for the outer add button, with a minimum;
     * for example 500 + 24 + max(24, 96 + 16) = 636, above a 400 px minimum. Old style: the
     * smaller of the grid's two desired heights.
     */
    private int getContentHeight() {
        return useNewStyle ? Math.max(this.minContentHeight, this.pagedContent.getDesiredHeight() + this.minContentMargin + Math.max(this.minContentMargin, this.outerAddButtonHeight + this.outerAddButtonMargin)) : Math.min(this.contentLayout.getDesiredHeightOther(), this.contentLayout.getDesiredHeight());
    }

    /**
     * New style prefers the real measured height and falls back to the content formula before the
     * first measure. Old style adds padding and the action bar height to the content height, plus
     * the smaller of the two secondary heights, which is 0 when there is no secondary content.
     */
    private int getFolderHeight() {
        int secondaryHeight = 0;
        int height;
        if (useNewStyle) {
            height = this.getMeasuredHeight();
            if (height == 0) {
                height = Math.max(this.minContentHeight, this.pagedContent.getDesiredHeight() + this.minContentMargin + Math.max(this.minContentMargin, this.outerAddButtonHeight + this.outerAddButtonMargin));
            }
        } else {
            int contentHeight = this.folderView.getPaddingTop() + this.folderView.getPaddingBottom() + this.getContentHeight();
            int contentWithActionBar = this.actionBarHeight + contentHeight;
            int secondaryHeightOther;
            if (this.secondaryContent != null) {
                int desiredHeightOther = this.secondaryContent.getDesiredHeightOther();
                secondaryHeightOther = this.folderNameEditText.getMeasuredHeight() + desiredHeightOther;
                secondaryHeight = this.secondaryContent.getDesiredHeight() + this.folderNameEditText.getMeasuredHeight();
            } else {
                secondaryHeightOther = 0;
            }

            height = Math.min(secondaryHeightOther, secondaryHeight) + contentWithActionBar;
        }

        return height;
    }

    /**
     * Matches the swatch view by identity; a view that is not a swatch maps to FOLDER_COLOR_1.
     */
    final FolderColor getColorForView(View view) {
        FolderColor[] colors = FolderColor.values();

        for (int i = 0; i < colors.length; ++i) {
            FolderColor color = colors[i];
            if (this.colorViews.get(color) == view) {
                return color;
            }
        }

        return FolderColor.FOLDER_COLOR_1;
    }

    /**
     * Only the old style takes the requested background colour; the new style keeps a transparent
     * fill whatever colour is passed.
     */
    public final void setFolderColor(int color) {
        if (!useNewStyle) {
            this.setFillPaintColor(color);
        } else {
            this.setFillPaintColor(Color.TRANSPARENT);
        }

    }

    final void setFolderIcon(FolderIcon icon) {
        this.folderIcon = icon;
    }

    public final void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * The transition helper is kept only in the new style, so in the old style folderListener
     * stays null and the open, close and drag callbacks skip it.
     */
    public final void setFolderListener(FolderTransitionHelper listener) {
        if (useNewStyle) {
            this.folderListener = listener;
        }

    }

    /**
     * Requires onFinishInflate and setFolderIcon to have run, since layoutFolderWindow reads the
     * folder icon. It places every item, drops items that did not fit from the model and database,
     * registers this folder as a listener, fills the name field and menu, and stores the item
     * positions.
     */
    final void bindFolderInfo(FolderInfo info) {
        this.folderInfo = info;
        ArrayList<ShortcutInfo> items = info.contents;
        ArrayList<ShortcutInfo> overflow = new ArrayList<>();
        if (this.pagedContent != null) {
            overflow = this.pagedContent.bindItems(items);
            if ((DragLayer.LayoutParams) this.getLayoutParams() == null) {
                DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
                lp.customPosition = true;
                this.setLayoutParams(lp);
            }

            this.layoutFolderWindow();
            FolderInfo folder = this.folderInfo;
            Context context = this.launcher;
            long folderId = info.id;
            // The colour is read from the "pref_folder_preview_icon" private preferences under the
            // per-folder key, defaulting to 0; it tints a copy of the option button bitmap and
            // marks the matching swatch, with swatch 1 marked when no other matches.
            folder.color = context.getSharedPreferences("pref_folder_preview_icon", 0).getInt("folder_icon_color_" + folderId, 0);
            Drawable optionDrawable = ((ImageView) this.optionButton).getDrawable();
            if (optionDrawable instanceof BitmapDrawable) {
                Drawable tintedDrawable = new BitmapDrawable(((BitmapDrawable) optionDrawable).getBitmap());
                tintedDrawable.setColorFilter(this.folderInfo.color, PorterDuff.Mode.SRC_ATOP);
                ((ImageView) this.optionButton).setImageDrawable(tintedDrawable);
                if (this.folderInfo.color == FolderColor.FOLDER_COLOR_2.color) {
                    this.colorViews.get(FolderColor.FOLDER_COLOR_2).setImageResource(com.experience.galaxylauncher.s9edge.s9plus.R.drawable.homescreen_folder_color_selected);
                } else if (this.folderInfo.color == FolderColor.FOLDER_COLOR_3.color) {
                    this.colorViews.get(FolderColor.FOLDER_COLOR_3).setImageResource(com.experience.galaxylauncher.s9edge.s9plus.R.drawable.homescreen_folder_color_selected);
                } else if (this.folderInfo.color == FolderColor.FOLDER_COLOR_4.color) {
                    this.colorViews.get(FolderColor.FOLDER_COLOR_4).setImageResource(com.experience.galaxylauncher.s9edge.s9plus.R.drawable.homescreen_folder_color_selected);
                } else if (this.folderInfo.color == FolderColor.FOLDER_COLOR_5.color) {
                    this.colorViews.get(FolderColor.FOLDER_COLOR_5).setImageResource(com.experience.galaxylauncher.s9edge.s9plus.R.drawable.homescreen_folder_color_selected);
                } else {
                    this.colorViews.get(FolderColor.FOLDER_COLOR_1).setImageResource(com.experience.galaxylauncher.s9edge.s9plus.R.drawable.homescreen_folder_color_selected);
                }
            }
        } else {
            // Grid mode sizes the grid for every item first so stored cells are in range, sorts,
            // adds the views, then sizes again for only the items that were actually placed.
            this.updateLayoutForCount(items.size());
            this.sortItems(items);
            int count = 0;

            for (int i = 0; i < items.size(); ++i) {
                ShortcutInfo item = items.get(i);
                if (!this.addItemView(item)) {
                    overflow.add(item);
                } else {
                    ++count;
                }
            }

            this.updateLayoutForCount(count);
        }

        // Overflow items are removed from both the folder model and the database, so they do not
        // come back on the next bind.
        for (ShortcutInfo item : overflow) {
            this.folderInfo.remove(item);
            LauncherModel.deleteItemFromDatabase(this.launcher, item);
        }

        this.itemViewsDirty = true;
        this.setFocusLinks();
        this.folderInfo.addListener(this);
        // A title equal to the default folder name is shown as an empty field, which lets the hint
        // text appear instead.
        if (!folderName.contentEquals(this.folderInfo.title)) {
            this.folderNameEditText.setText(this.folderInfo.title);
        } else {
            this.folderNameEditText.setText("");
        }

        this.saveItemPositions();
        this.menuButton = (SimpleSpinner) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.menu_button);
        if (this.menuButton != null) {
            Resources res = this.getResources();
            // Menu entries carry ids 0, 1 and 2 for add, sort and the style toggle, whose label
            // depends on whether the folder uses folder style; system folders hide the menu
            // button.
            ArrayList<SimpleSpinnerItem> entries = new ArrayList<>();
            entries.add(new SimpleSpinnerItem(0, res.getString(com.experience.galaxylauncher.s9edge.s9plus.R.string.folder_inside_menu_add)));
            entries.add(new SimpleSpinnerItem(1, res.getString(com.experience.galaxylauncher.s9edge.s9plus.R.string.folder_inside_menu_sort)));
            int styleOption = this.folderInfo.isFolderStyle ? com.experience.galaxylauncher.s9edge.s9plus.R.string.folder_make_cover : com.experience.galaxylauncher.s9edge.s9plus.R.string.folder_make_folder;
            entries.add(new SimpleSpinnerItem(2, res.getString(styleOption)));
            this.menuButton.setMenuAdapter(new SimpleSpinnerAdapter(this.getContext(), entries));
            this.menuButton.setOnMenuItemClickListener(new FolderMenuItemClickListener(this));
            if (this.folderInfo.isSystemFolder) {
                this.menuButton.setVisibility(View.GONE);
                this.menuButton.setOnClickListener(this);
            } else {
                this.menuButton.setVisibility(View.VISIBLE);
            }
        }

        // Toolbox folders request an ad placement when the user is not a prime user.
        if (this.folderInfo.isToolBox && !AppUtil.isPrimeUser(this.launcher)) {
            SettingData.requestAd(this.launcher, "ad_other_afthour_0100");
        }

    }

    /**
     * Hides the item's view without removing it, so its cell stays occupied; showItem is the
     * counterpart.
     */
    public final void hideItem(ShortcutInfo item) {
        View view = this.getViewForItem(item);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public final void removeItem(ShortcutInfo item, boolean animate) {
        this.itemViewsDirty = true;
        if (item != this.draggedInfo) {
            View v = this.getViewForItem(item);
            if (this.pagedContent != null) {
                this.pagedContent.removeView(v);
            } else {
                this.contentLayout.removeView(v);
            }

            if (this.animState == 1) {
                this.needsRebind = true;
            } else {
                this.updateLayoutForCount(this.getItemCount());
            }

            if (this.getItemCount() <= 1 && !this.folderInfo.isSystemFolder && !this.folderInfo.isToolBox) {
                this.animateOpenOrClose(animate);
            }
        }

    }

    @Override
    public final void onTitleChanged(CharSequence title) {
    }

    /**
     * Must follow deferDropCompletion; the deferred onDropCompleted work runs here with
     * dropPending already false, so it takes the normal path.
     */
    public final void completePendingDrop(boolean succeeded) {
        this.dropPending = false;
        this.dropSucceeded = succeeded;
        if (this.pendingDropRunnable != null) {
            this.pendingDropRunnable.run();
        }
    }

    public final boolean isNameFocused() {
        return this.nameFocused;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        int itemType = ((ItemInfo) dragObject.dragInfo).itemType;
        return (itemType == 0 || itemType == 1) && !this.isFull();
    }

    public final void hideKeyboardAndCommit() {
        this.inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
        this.commitRename();
    }

    public final void showItem(ShortcutInfo item) {
        View view = this.getViewForItem(item);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Saves the typed name as the title, notifies every folder listener, writes the folder to the
     * database and announces it. Any exception from resetting the selection is swallowed, and the
     * name is marked unfocused again.
     */
    public final void commitRename() {
        this.folderNameEditText.setHint(folderHintText);
        String newTitle = this.folderNameEditText.getText().toString();
        FolderInfo info = this.folderInfo;
        info.title = newTitle;
        for (int i = 0; i < info.listeners.size(); i++) {
            info.listeners.get(i).onTitleChanged(newTitle);
        }

        LauncherModel.updateItemInDatabase((Context) this.launcher, (ItemInfo) this.folderInfo);
        this.announceText(String.format(this.getContext().getString(com.experience.galaxylauncher.s9edge.s9plus.R.string.folder_renamed), newTitle));
        this.requestFocus();

        try {
            Selection.setSelection(this.folderNameEditText.getText(), 0, 0);
        } catch (Exception e) {
        }

        this.nameFocused = false;
    }

    @Override
    public final void addItemToFolder(ShortcutInfo item) {
        this.itemViewsDirty = true;
        if (!this.dropping) {
            if (this.pagedContent != null) {
                FolderPagedView content = this.pagedContent;
                int rank = this.pagedContent.allocateRankForNewItem();
                content.addViewForRank(content.createNewView(item), item, rank);
                this.itemViewsDirty = true;
            } else {
                if (!this.findSpanForItem(item)) {
                    this.updateLayoutForCount(this.getItemCount() + 1);
                    this.findSpanForItem(item);
                }

                this.addItemView(item);
            }

            LauncherModel.moveItemInDatabase(this.launcher, item, this.folderInfo.id, 0L, item.cellX, item.cellY);
        }

    }

    public final void animateOpen() {
        // The background colour chosen in the folder settings, read at each opening.
        this.setFolderColor(com.s9.launcher.setting.preferences.PreferenceUtils.getFolderBackgroundColor(this.launcher));
        ObjectAnimator dynamicAnimation;
        if (this.folderListener != null) {
            dynamicAnimation = this.folderListener.createOpenAnimator(this);
        } else {
            dynamicAnimation = null;
        }

        // A one-item folder is flagged here so completeBind can later turn that item back into a
        // shortcut on the workspace.
        if (this.folderInfo.contents.size() == 1) {
            singleItemFolder = true;
        }

        if (this.getParent() instanceof DragLayer) {
            if (Utilities.hasLollipop()) {
                PowerManager powerManager = (PowerManager) this.launcher.getSystemService("power");
                if (powerManager != null && powerManager.isPowerSaveMode()) {
                    this.setToFinishedFrame();
                    this.layoutFolderWindow();
                    this.setAlpha(1.0F);
                    this.folderView.setAlpha(1.0F);
                    return;
                }
            }

            if (!Utilities.areAnimationsEnabled(this.launcher)) {
                this.setToFinishedFrame();
                this.layoutFolderWindow();
                this.setAlpha(1.0F);
                this.folderView.setAlpha(1.0F);
            } else {
                this.startAnimationRunnable = null;
                String slideType = SettingData.getFolderAnimation(this.launcher);
                // "Circle" and "SlideUp" share the reveal path with "CircleSpeedy"; "Zoom" scales
                // from 0.8 and fades in.
                boolean isCircleAnimation = TextUtils.equals(slideType, "Circle") || TextUtils.equals(slideType, "SlideUp");
                Animator anim;
                if (TextUtils.equals(slideType, "Zoom")) {
                    // The zoom runs on a hardware layer; with a transition helper present its
                    // animator runs together with the zoom in one set.
                    this.setToFinishedFrame();
                    this.setScaleX(0.8F);
                    this.setScaleY(0.8F);
                    this.setAlpha(0.0F);
                    this.animState = 0;
                    this.layoutFolderWindow();
                    ObjectAnimator zoomAnim = AnimatorUtils.ofPropertyValuesHolder(this,
                            new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 1.0F),
                            PropertyValuesHolder.ofFloat("scaleX", 1.0F), PropertyValuesHolder.ofFloat("scaleY", 1.0F)});
                    zoomAnim.setDuration(this.folderAnimDuration);
                    if (dynamicAnimation != null) {
                        AnimatorSet set = AnimatorUtils.createAnimatorSet();
                        anim = set;
                        set.setDuration(this.folderAnimDuration);
                        set.play(zoomAnim);
                        dynamicAnimation.setDuration(this.folderAnimDuration);
                        set.playTogether(dynamicAnimation);
                    } else {
                        anim = zoomAnim;
                    }

                    this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    this.startAnimationRunnable = new FolderZoomOpenRunnable(this);
                } else if (!TextUtils.equals(slideType, "CircleSpeedy") && !isCircleAnimation) {
                    anim = null;
                } else {
                    this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    this.setScaleX(1.0F);
                    this.setScaleY(1.0F);
                    this.setAlpha(1.0F);
                    this.animState = 0;
                    this.layoutFolderWindow();
                    int paddingX = this.folderView.getPaddingLeft() + this.folderView.getPaddingRight();
                    int contentWidth;
                    if (this.pagedContent != null) {
                        contentWidth = this.pagedContent.getDesiredWidth();
                    } else {
                        contentWidth = paddingX + this.contentLayout.getDesiredWidth();
                    }

                    int contentHeight = this.getFolderHeight();
                    // The folder starts 7.5% of the way from its pivot toward its centre and
                    // slides back to 0: width 1000 with pivot 300 gives -0.075 * (500 - 300) = -15
                    // px.
                    float initialTranslationX = -0.075F * (contentWidth / 2 - this.getPivotX());
                    float initialTranslationY = -0.075F * (contentHeight / 2 - this.getPivotY());
                    this.setTranslationX(initialTranslationX);
                    this.setTranslationY(initialTranslationY);
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", initialTranslationX, 0.0F);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", initialTranslationY, 0.0F);
                    int xSize = (int) Math.max(Math.max(contentWidth - this.getPivotX(), 0.0F), this.getPivotX());
                    int ySize = (int) Math.max(Math.max(contentHeight - this.getPivotY(), 0.0F), this.getPivotY());
                    Math.sqrt(xSize * xSize + ySize * ySize);
                    AnimatorSet revealAnimatorSet = AnimatorUtils.createAnimatorSet();
                    int[] startLocation = {(int) this.getPivotX(), (int) this.getPivotY()};
                    this.setDuration(this.expandDuration);
                    this.setToFinishedFrame();
                    // The reveal grows from the pivot point to the full content size while the
                    // inner view fades in after expandStagger with an accelerating curve.
                    revealAnimatorSet.playTogether(this.startFromLocationWithWH(startLocation, -100, contentWidth, contentHeight));
                    this.folderView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    this.folderView.setAlpha(0.0F);
                    Animator alphaAnim = AnimatorUtils.ofFloat(this.folderView, "alpha", new float[]{0.0F, 1.0F});
                    alphaAnim.setDuration(this.expandDuration);
                    alphaAnim.setStartDelay(this.expandStagger);
                    alphaAnim.setInterpolator(new AccelerateInterpolator(1.5F));
                    revealAnimatorSet.play(alphaAnim);
                    Animator translateAnim = AnimatorUtils.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{translationX, translationY});
                    translateAnim.setDuration(this.expandDuration);
                    translateAnim.setStartDelay(this.expandStagger);
                    translateAnim.setInterpolator(new FolderOpenInterpolator(60));
                    revealAnimatorSet.play(translateAnim);
                    if (dynamicAnimation != null) {
                        dynamicAnimation.setDuration(this.folderAnimDuration);
                        revealAnimatorSet.playTogether(dynamicAnimation);
                    }

                    // With hardware layers enabled the content view is layered too, and a start
                    // runnable is chosen for the layout in use.
                    if (Utilities.isHardwareLayerEnabled()) {
                        if (this.pagedContent != null) {
                            this.pagedContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            this.startAnimationRunnable = new FolderPagedContentOpenRunnable(this);
                        } else {
                            this.contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            this.startAnimationRunnable = new FolderCellContentOpenRunnable(this);
                        }
                    }

                    anim = revealAnimatorSet;
                }

                this.endAnimationRunnable = new FolderOpenEndRunnable(this);
                anim.addListener(new FolderOpenAnimatorListener(this));
                anim.start();
                // An active drag is nudged through a touch move so the newly opened folder is
                // considered by the drag controller.
                if (this.dragController.isDragging()) {
                    this.dragController.forceTouchMove();
                }
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    /**
     * Fades to alpha 0 while shrinking to 90%, together with the transition helper's close
     * animator when present. isNoDisappearAnim stays true only when hardware layers are off and
     * the animation type is "Circle" or "CircleSpeedy", in which case no hardware layer is set.
     */
    public final void animateClose() {
        boolean isNoDisappearAnim = true;
        if (this.getParent() instanceof DragLayer) {
            ObjectAnimator closeAnim;
            if (this.folderListener != null) {
                closeAnim = this.folderListener.createCloseAnimator();
            } else {
                closeAnim = null;
            }

            ObjectAnimator alphaAnim = AnimatorUtils.ofPropertyValuesHolder(this,
                    new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 0.0F),
                    PropertyValuesHolder.ofFloat("scaleX", 0.9F), PropertyValuesHolder.ofFloat("scaleY", 0.9F)});
            String slideType = SettingData.getFolderAnimation(this.launcher);
            if (Utilities.isHardwareLayerEnabled() || !TextUtils.equals(slideType, "Circle") && !TextUtils.equals(slideType, "CircleSpeedy")) {
                isNoDisappearAnim = false;
            }

            alphaAnim.addListener(new FolderCloseAnimatorListener(this, isNoDisappearAnim));
            alphaAnim.setDuration(this.folderAnimDuration);
            if (!isNoDisappearAnim) {
                this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            if (closeAnim != null) {
                AnimatorSet set = new AnimatorSet();
                closeAnim.setDuration(this.folderAnimDuration);
                set.play(closeAnim);
                set.setDuration(this.folderAnimDuration).play(alphaAnim);
                set.start();
            } else {
                alphaAnim.start();
            }

            // A still-pending end-of-open runnable is removed so it cannot run after closing has
            // begun.
            if (this.endAnimationRunnable != null) {
                this.removeCallbacks(this.endAnimationRunnable);
                this.endAnimationRunnable = null;
            }
        }

    }

    public final boolean isRtl() {
        return this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Clears the drag references and the dropping flag and sets needsRebind, so the next
     * onCloseComplete relays out the items.
     */
    public final void resetDragState() {
        this.launcher.finishFolderDrag();
        this.draggedInfo = null;
        this.draggedView = null;
        this.dropping = false;
        this.needsRebind = true;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        this.getHitRect(outRect);
        outRect.top += this.headerHeight;
        outRect.left -= this.hitRectOffsetX;
        outRect.right += this.hitRectOffsetX;
    }

    /**
     * Marks that the next onDropCompleted must be stored and run later by completePendingDrop.
     */
    public final void deferDropCompletion() {
        this.dropPending = true;
    }

    /**
     * Like saveItemPositions but also writes each item's span, using modify rather than
     * add-or-move.
     */
    public final void updateItemsInDatabase() {
        ArrayList<View> views = this.getItemViews();

        for (int i = 0; i < views.size(); ++i) {
            ItemInfo info = (ItemInfo) views.get(i).getTag();
            LauncherModel.modifyItemInDatabase(this.launcher, info, this.folderInfo.id, 0L, info.cellX, info.cellY, info.spanX, info.spanY);
        }
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    /**
     * Has effect only while a drag from this folder is running; dragCanceled then stops
     * onDropCompleted from closing the folder.
     */
    public final void markDragDone() {
        if (this.itemDragStarted) {
            this.dragCanceled = true;
        }

    }

    public final boolean isFull() {
        return this.getItemCount() >= this.maxItems;
    }

    final float getDragOffsetX() {
        return this.dragOffsetX;
    }

    final float getDragOffsetY() {
        return this.dragOffsetY;
    }

    /**
     * Counts items through the paged content or the grid's child container, whichever layout is
     * present.
     */
    public final int getItemCount() {
        return this.pagedContent != null ? this.pagedContent.getItemCount() : this.contentLayout.getShortcutsAndWidgets().getChildCount();
    }

    protected final void refreshAfterAnimation() {
        this.completeBind(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.gameAdReceiver != null) {
            try {
                this.launcher.registerReceiver(this.gameAdReceiver, new IntentFilter("com.s9.launcher.GAME_FOLDER_FB_AD_ACTION"));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AdItem) {
            AdItem adItem = (AdItem) tag;
            AdHelper.getInstance(this.launcher).onAdClick(adItem.nativeAd, 7);
            if (this.folderInfo.isToolBox) {
                Analytics.logEvent(this.launcher, "click_ad_in_tool_box");
            }
        } else if (tag instanceof ShortcutInfo) {
            this.launcher.onClick(v);
        } else if (v == this.menuButton) {
            this.menuButton.showMenu(v);
        } else if (v == this.outerAddButton && !AppUtil.showGuideOnce(this.launcher, "pref_folder_mult_add")) {
            if (SettingData.isDesktopLocked(this.launcher) && !SettingData.isTemporarilyUnlocked(this.launcher)) {
                LockDesktopPrompt.show(this.launcher, this.launcher.rootLayout);
                SettingsActivity.trackEvent("Launcher.Folder", "Add", this.launcher);
            } else {
                SettingsActivity.trackEvent("Launcher.Folder", "Add", this.launcher);
                this.launcher.addAppsToFolder(this.folderInfo);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.gameAdReceiver != null) {
            try {
                this.launcher.unregisterReceiver(this.gameAdReceiver);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        this.lastHoverPageIndex = -1;
        this.lastTargetCell[0] = -1;
        this.lastTargetCell[1] = -1;
        this.hoverFolderTimer.cancelAlarm();
        if (this.folderListener != null) {
            this.folderListener.onDragEnter(this);
        }

        this.hitRectOffsetX = dragObject.dragView.getDragRegionWidth() / 2 - dragObject.xOffset;
        if (this.outerAddButton != null) {
            this.animateViewVisibility(this.outerAddButton, true);
        }

        this.setDragTarget(this.contentLayout != null ? this.contentLayout : (CellLayout) this.pagedContent.getChildAt(this.pagedContent.getNextPage()));
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        if (this.autoScrollHelper != null) {
            this.autoScrollHelper.setEnabled(false);
        }

        if (!dragObject.dragComplete) {
            this.hoverFolderTimer.setOnAlarmListener(this.folderHoverCallback);
            this.hoverFolderTimer.setAlarm(800L);
        }

        this.hoverPageTimer.cancelAlarm();
        this.pageScrollTimer.cancelAlarm();
        this.reorderTimer.cancelAlarm();
        if (this.pagedContent != null && this.activePage != -1) {
            this.pagedContent.clearScrollHint();
            this.activePage = -1;
        }

        this.dragState = this.STATE_NONE;
        this.folderHoverState = this.STATE_NONE;
        if (this.folderListener != null) {
            this.folderListener.onDragExit(this);
        }

        this.setDragTarget(null);
        this.setOuterAddButtonVisible(true);
    }

    @Override
    public void onDragOver(DragObject dragObject) {
        if (!useNewStyle) {
            int scrollY = this.scrollView != null ? this.scrollView.getScrollY() : 0;
            float[] point = dragObject.getVisualCenter(new float[2]);
            // The drag controller gives drag layer coordinates: they are made the folder's own.
            point[0] -= (float) (this.getLeft() + this.folderView.getPaddingLeft());
            point[1] -= (float) (this.getTop() + this.folderView.getPaddingTop());
            long downTime = SystemClock.uptimeMillis();
            MotionEvent translatedDrag = MotionEvent.obtain(downTime, downTime, 2, (float) (dragObject.x - this.getLeft()), (float) (dragObject.y - this.getTop()), 0);
            if (this.autoScrollHelper != null && !this.autoScrollHelper.isEnabled()) {
                this.autoScrollHelper.setEnabled(true);
            }

            boolean isOutside = this.autoScrollHelper != null && this.autoScrollHelper.onTouch(this, translatedDrag);
            translatedDrag.recycle();
            Rect cellRect = new Rect();
            this.contentLayout.getHitRect(cellRect);
            // The hand-back happens once per drag: STATE_HOVER blocks repeats, and the launcher
            // state must not be the spring-loaded apps customisation.
            if (this.launcher.state != LauncherState.APPS_CUSTOMIZE_SPRING_LOADED && this.folderHoverState != this.STATE_HOVER && this.launcher.isFolderInDrawer() && !cellRect.contains((int) point[0], (int) point[1])) {
                Object dragInfo;
                if (this.draggedView != null) {
                    dragInfo = this.draggedView.getTag();
                } else {
                    dragInfo = null;
                }

                if (dragInfo != null) {
                    if (dragInfo instanceof ShortcutInfo) {
                        ShortcutInfo shortcut = (ShortcutInfo) dragInfo;
                        AppInfo target = null;
                        // The dragged shortcut is matched to the drawer's app entry by component,
                        // so the drag carries an AppInfo from then on.
                        Iterator<?> iterator = this.launcher.getAppsView().pagedView.apps.iterator();

                        while (iterator.hasNext()) {
                            AppInfo info = (AppInfo) iterator.next();
                            if (info.componentName.compareTo(shortcut.intent.getComponent()) == 0) {
                                target = info;
                            }
                        }

                        if (target != null) {
                            dragObject.dragInfo = target;
                        }
                    }

                    this.folderInfo.add(this.draggedInfo);
                    this.launcher.workspace.isNeedRefreshDrawer = true;
                    this.postDelayed(new FolderDragOutRunnable(this), 150L);
                    this.folderHoverState = this.STATE_HOVER;
                }

                isOutside = true;
            }

            if (isOutside) {
                this.hoverPageTimer.cancelAlarm();
            } else {
                // The scroll offset is added so the cell is found in content coordinates; in RTL
                // the column is mirrored, so with 4 columns column 0 becomes 3.
                this.nearestCell = this.contentLayout.findNearestArea((int) point[0], (int) point[1] + scrollY, 1, 1, this.nearestCell);
                if (this.isRtl()) {
                    this.nearestCell[0] = this.contentLayout.getCountX() - this.nearestCell[0] - 1;
                }

                if (this.nearestCell[0] == this.lastTargetCell[0] && this.nearestCell[1] == this.lastTargetCell[1]) {
                    this.dragState = this.STATE_NONE;
                } else {
                    this.hoverPageTimer.cancelAlarm();
                    this.hoverPageTimer.setOnAlarmListener(this.pageHoverCallback);
                    this.hoverPageTimer.setAlarm(250L);
                    this.lastTargetCell[0] = this.nearestCell[0];
                    this.lastTargetCell[1] = this.nearestCell[1];
                    this.dragState = this.STATE_MOVE;
                }
            }
        } else if (!this.reorderTimer.alarmPending()) {
            DragView dragView = dragObject.dragView;
            float y = dragView.getTranslationY() + dragView.getRegistrationY() - dragView.getDragRegionTop();
            if (!(y < this.getTop() + this.headerHeight) && !(y > this.getHeight() + this.getTop())) {
                float[] savedPoint = new float[2];
                this.hoverPageIndex = this.getCellIndexForDrag(dragObject, savedPoint);
                if (this.hoverPageIndex != this.lastHoverPageIndex) {
                    this.hoverPageTimer.cancelAlarm();
                    this.hoverPageTimer.setOnAlarmListener(this.pageHoverCallback);
                    this.hoverPageTimer.setAlarm(250L);
                    this.lastHoverPageIndex = this.hoverPageIndex;
                }

                float savedX = savedPoint[0];
                int nextPage = this.pagedContent.getNextPage();
                // The edge zone is 45% of a cell width, so with 200 px cells a point within 90 px
                // of an edge starts page scrolling; RTL swaps which edge leads to which page.
                float edgeWidth = 0.45F * this.pagedContent.getCurrentCellLayout().getCellWidth();
                boolean isScrollLeft = savedX < edgeWidth;
                boolean isScrollRight = savedX > this.getWidth() - edgeWidth;
                if (nextPage > 0 && (this.pagedContent.isRtlLayout ? isScrollRight : isScrollLeft)) {
                    this.startPageHover(0, dragObject);
                } else if (nextPage < this.pagedContent.getPageCount() - 1 && (this.pagedContent.isRtlLayout ? isScrollLeft : isScrollRight)) {
                    this.startPageHover(1, dragObject);
                } else {
                    this.pageScrollTimer.cancelAlarm();
                    if (this.activePage != -1) {
                        this.pagedContent.clearScrollHint();
                        this.activePage = -1;
                    }
                }
            }
        }
    }

    @Override
    public void onDrop(DragObject dragObject) {
        if (this.pagedContent != null) {
            if (!this.pagedContent.rankOnCurrentPage(this.draggedRank)) {
                this.hoverPageIndex = this.getCellIndexForDrag(dragObject, null);
                this.pageHoverCallback.onAlarm();
                this.pageScrollTimer.cancelAlarm();
                this.reorderTimer.cancelAlarm();
            }

            this.pagedContent.completePendingPageChanges();
        }

        ShortcutInfo dropTargetInfo;
        if (dragObject.dragInfo instanceof AppInfo) {
            dropTargetInfo = ((AppInfo) dragObject.dragInfo).makeShortcut();
            dropTargetInfo.spanX = 1;
            dropTargetInfo.spanY = 1;
        } else {
            dropTargetInfo = (ShortcutInfo) dragObject.dragInfo;
        }

        if (dropTargetInfo == this.draggedInfo) {
            if (this.pagedContent != null) {
                this.pagedContent.addViewForRank(this.draggedView, dropTargetInfo, this.draggedRank);
            } else {
                ShortcutInfo si = (ShortcutInfo) this.draggedView.getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) this.draggedView.getLayoutParams();
                si.cellX = lp.cellX = this.dropCell[0];
                si.cellY = lp.cellY = this.dropCell[1];
                this.contentLayout.addViewToCellLayout(this.draggedView, -1, (int) dropTargetInfo.id, lp, true);
            }

            // A drag view that has drawn animates into the restored view; otherwise the view
            // simply becomes visible and the drag view is not kept for a post-animation cleanup.
            if (dragObject.dragView.hasDrawn()) {
                this.launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, this.draggedView, null);
            } else {
                dragObject.deferDragViewCleanupPostAnimation = false;
                this.draggedView.setVisibility(View.VISIBLE);
            }

            this.itemViewsDirty = true;
            this.arrangeItems(this.getItemCount());
            this.dropping = true;
        }

        this.folderInfo.add(dropTargetInfo);
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (this.dropPending) {
            this.pendingDropRunnable = new FolderDeferredDropRunnable(this, target, d, isFlingToDelete, success);
        } else {
            boolean preOccupied = this.pendingDropRunnable != null;
            this.pendingDropRunnable = null;
            boolean droppedInNothing = success && (!preOccupied || this.dropSucceeded);
            if (droppedInNothing) {
                if (this.pendingClose && !this.dragCanceled) {
                    this.animateOpenOrClose(false);
                }
            } else if (this.pagedContent != null) {
                ShortcutInfo item = (ShortcutInfo) d.dragInfo;
                View view = this.draggedView != null && this.draggedView.getTag() == item ? this.draggedView : this.pagedContent.createNewView(item);
                ArrayList<View> orderedViews = this.getItemViews();
                orderedViews.add(item.rank, view);
                this.pagedContent.arrangeChildren(orderedViews, orderedViews.size());
                this.itemViewsDirty = true;
                this.folderIcon.completeDrop(d);
            } else {
                this.updateLayoutForCount(this.getItemCount());
                this.folderIcon.completeDrop(d);
            }

            // Dropped elsewhere with the exit alarm still pending, the alarm is cancelled, the
            // drag state reset and a close after drag recorded unless the drop succeeded. Dropped
            // back here, the folder leaves the sorted-folder set, since its order was changed by
            // hand.
            if (target != this) {
                if (this.hoverFolderTimer.alarmPending()) {
                    this.hoverFolderTimer.cancelAlarm();
                    if (!droppedInNothing) {
                        this.pendingCloseOnDrag = true;
                    }

                    this.reorderTimer.cancelAlarm();
                    this.resetDragState();
                }
            } else {
                Set<String> sortedFolderIds = SettingData.getSortedFolderIds(this.launcher);
                if (sortedFolderIds.contains("" + this.folderInfo.id) && sortedFolderIds.remove("" + this.folderInfo.id)) {
                    SettingData.setSortedFolderIds(this.launcher, sortedFolderIds);
                }
            }

            // Every drag flag and reference is cleared and the display order persisted, whichever
            // way the drop ended.
            this.pendingClose = false;
            this.itemDragStarted = false;
            this.dragCanceled = false;
            this.draggedInfo = null;
            this.draggedView = null;
            this.dropping = false;
            this.persistItemOrder();
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 6) {
            this.hideKeyboardAndCommit();
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.folderView = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_view);
        if (this.folderView == null) {
            this.folderView = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_container);
        }

        this.scrollView = (ScrollView) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.scroll_view);
        if (!useNewStyle) {
            DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            this.contentLayout = (CellLayout) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_content);
            this.contentLayout.setCellDimensions(grid.folderCellSize, grid.folderCellSize);
            this.contentLayout.setGridSize(0, 0);
            this.contentLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            this.contentLayout.setInvertIfRtl(true);
        }

        this.folderNameEditText = (FolderEditText) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_name);
        this.folderNameEditText.setFolder(this);
        this.folderNameEditText.setOnFocusChangeListener(this);
        this.actionBar = (LinearLayout) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.action_bar);
        if (this.actionBar != null) {
            this.actionBar.measure(0, 0);
            this.actionBarHeight = this.actionBar.getMeasuredHeight();
            this.menuButton = (SimpleSpinner) this.actionBar.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.menu_button);
        }

        this.folderNameEditText.setCustomSelectionActionModeCallback(this.actionModeCallback);
        this.folderNameEditText.setOnEditorActionListener(this);
        this.folderNameEditText.setSelectAllOnFocus(true);
        // No suggestions, capitalized words
        this.folderNameEditText.setInputType(this.folderNameEditText.getInputType() | 0x80000 | 0x2000);
        if (this.scrollView != null) {
            this.autoScrollHelper = new FolderAutoScrollHelper(this.scrollView);
        }

        if (useNewStyle) {
            this.folderHeader = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_header);
            this.bottomLineView = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.bottom_line_color);
            this.colorPicker = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_colorpicker);
            this.pagedContent = (FolderPagedView) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_content);
            this.pagedContent.setFolder(this);
            this.folderContentContainer = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_content_container);
            this.optionButton = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_option_btn);
            this.optionButton.setOnClickListener(new FolderOptionClickListener(this));
            this.folderFooter = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_footer);
            this.addButtonContainer = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_outer_add_button_container);
            this.folderBorder = this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_border);
            this.borderMargin = this.getResources().getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.open_folder_border_margin);
            this.minContentHeight = this.getResources().getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.open_folder_content_min_height);
            this.minContentMargin = this.getResources().getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.open_folder_content_min_margin);
            int minWidth = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().widthPx - this.borderMargin * 2;
            this.folderBorder.setMinimumWidth(minWidth);
            this.folderHeader.setMinimumWidth(minWidth);
            this.folderHeader.measure(0, 0);
            this.headerHeight = this.folderHeader.getMeasuredHeight();
            this.folderFooter.measure(0, 0);
            this.footerHeight = this.folderFooter.getMeasuredHeight();
            this.addButtonContainer.measure(0, 0);
            this.outerAddButtonHeight = this.addButtonContainer.getMeasuredHeight();
            this.outerAddButtonMargin = this.getResources().getDimensionPixelSize(com.experience.galaxylauncher.s9edge.s9plus.R.dimen.open_folder_outer_add_button_container_margin);
            View addButton = ((ViewStub) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_outer_add_button_stub)).inflate();
            addButton.setOnClickListener(this);
            this.outerAddButton = addButton;
            this.setOuterAddButtonVisible(false);
            this.colorViews = new HashMap<>();
            this.colorViews.put(FolderColor.FOLDER_COLOR_1, (ImageView) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_color_1));
            this.colorViews.put(FolderColor.FOLDER_COLOR_2, (ImageView) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_color_2));
            this.colorViews.put(FolderColor.FOLDER_COLOR_3, (ImageView) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_color_3));
            this.colorViews.put(FolderColor.FOLDER_COLOR_4, (ImageView) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_color_4));
            this.colorViews.put(FolderColor.FOLDER_COLOR_5, (ImageView) this.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.folder_color_5));
            for (ImageView colorView : this.colorViews.values()) {
                colorView.setOnClickListener(new FolderColorClickListener(this));
            }
        }
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == this.folderNameEditText && hasFocus) {
            this.folderNameEditText.setHint("");
            this.nameFocused = true;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        if (!this.launcher.isDraggingEnabled()) {
            return true;
        } else if (SettingData.isDesktopLocked(this.getContext()) && !SettingData.isTemporarilyUnlocked(this.launcher)) {
            LockDesktopPrompt.show(this.launcher, this.launcher.rootLayout);
            return false;
        } else {
            Object tag = v.getTag();
            if (tag instanceof ShortcutInfo) {
                ShortcutInfo item = (ShortcutInfo) tag;
                if (!v.isInTouchMode()) {
                    return false;
                }

                this.launcher.dismissFolderCling(null);
                this.launcher.workspace.onDragStartedWithItem(v);
                this.launcher.workspace.beginDragShared(v, this);
                TextView textView = (TextView) v;
                this.dragOutline = textView.getCompoundDrawables()[1];
                this.draggedInfo = item;
                this.dropCell[0] = item.cellX;
                this.dropCell[1] = item.cellY;
                this.draggedView = v;
                this.draggedRank = item.rank;
                this.originalPage = item.rank;
                if (this.pagedContent != null) {
                    FolderPagedView content = this.pagedContent;
                    View removed = this.draggedView;
                    for (int i = content.getChildCount() - 1; i >= 0; i--) {
                        content.getPageAt(i).removeView(removed);
                    }
                } else {
                    this.contentLayout.removeView(this.draggedView);
                }

                this.folderInfo.remove(this.draggedInfo, false);
                this.itemDragStarted = true;
                this.dragCanceled = false;
            }

            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useNewStyle) {
            this.getDesiredContentWidth();
            int contentHeight = this.getContentHeight();
            int contentWidth = this.getFolderWidth();
            int folderContainerHeight = contentHeight + this.headerHeight;
            int folderWidth = this.getScreenWidth();
            int folderHeight = this.computeFolderHeight(contentHeight);
            // Every child gets exactly the size computed here.
            int contentHeightSpec = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(folderContainerHeight, View.MeasureSpec.EXACTLY);
            int folderWidthSpec = View.MeasureSpec.makeMeasureSpec(folderWidth, View.MeasureSpec.EXACTLY);
            int folderHeightSpec = View.MeasureSpec.makeMeasureSpec(folderHeight, View.MeasureSpec.EXACTLY);
            this.folderView.measure(folderWidthSpec, folderHeightSpec);
            FolderPagedView content = this.pagedContent;
            int childWidth = folderWidth - (content.getPaddingLeft() + content.getPaddingRight());
            int childHeight = contentHeight - (content.getPaddingTop() + content.getPaddingBottom());

            for (int i = content.getChildCount() - 1; i >= 0; --i) {
                ((CellLayout) content.getChildAt(i)).setFixedSize(childWidth, childHeight);
            }

            this.folderContentContainer.measure(folderWidthSpec, contentHeightSpec);
            this.pagedContent.measure(folderWidthSpec, contentHeightSpec);
            this.folderBorder.measure(widthSpec, heightSpec);
            this.folderHeader.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(this.headerHeight, View.MeasureSpec.EXACTLY));
            this.folderFooter.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(this.footerHeight, View.MeasureSpec.EXACTLY));
            this.addButtonContainer.measure(0, View.MeasureSpec.makeMeasureSpec(this.outerAddButtonHeight, View.MeasureSpec.EXACTLY));
            // The reported size is screen width by total height, while measuredWidth and
            // measuredHeight keep the folder width and header-plus-content height.
            this.setMeasuredDimension(this.getScreenWidth(), this.computeFolderHeight(contentHeight));
            this.measuredWidth = contentWidth;
            this.measuredHeight = folderContainerHeight;
        } else {
            int width = this.folderView.getPaddingLeft() + this.folderView.getPaddingRight() + this.contentLayout.getDesiredWidth();
            int height = this.getFolderHeight();
            int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(this.contentLayout.getDesiredWidth(), View.MeasureSpec.EXACTLY);
            int contentHeightSpec = View.MeasureSpec.makeMeasureSpec(this.getContentHeight(), View.MeasureSpec.EXACTLY);
            this.folderView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            this.contentLayout.setFixedSize(this.contentLayout.getDesiredWidth(), this.contentLayout.getDesiredHeight());
            if (this.secondaryContent != null) {
                this.secondaryContent.setFixedSize(this.secondaryContent.getDesiredWidth(), this.secondaryContent.getDesiredHeight());
                if (this.extraHeight > 0) {
                    this.extraLayout.measure(contentWidthSpec, View.MeasureSpec.makeMeasureSpec(this.extraHeight, View.MeasureSpec.EXACTLY));
                }
            }

            if (this.scrollView != null) {
                this.scrollView.measure(contentWidthSpec, contentHeightSpec);
            }

            if (this.actionBar != null) {
                this.actionBar.measure(contentWidthSpec, View.MeasureSpec.makeMeasureSpec(this.actionBarHeight, View.MeasureSpec.EXACTLY));
            }

            this.setMeasuredDimension(width, height);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    final boolean isDestroyStarted() {
        return this.destroyStarted;
    }

    /**
     * Points all four focus directions of the name field at the last item; with no items nothing
     * changes.
     */
    public final void setFocusLinks() {
        View lastView = this.getChildAtIndex(this.getItemCount() - 1);
        if (lastView != null) {
            this.folderNameEditText.setNextFocusDownId(lastView.getId());
            this.folderNameEditText.setNextFocusRightId(lastView.getId());
            this.folderNameEditText.setNextFocusLeftId(lastView.getId());
            this.folderNameEditText.setNextFocusUpId(lastView.getId());
        }

    }

    @Override
    public final void onItemsChanged() {
        this.setFocusLinks();
    }

    /**
     * The same list object is returned on every call; onDropCompleted inserts into it and then
     * marks it dirty so the next call rebuilds it from the views.
     */
    public final ArrayList<View> getItemViews() {
        if (this.itemViewsDirty) {
            this.itemViews.clear();
            if (this.pagedContent != null) {
                this.pagedContent.iterateOverItems(new FolderItemViewCollector(this));
            } else {
                for (int y = 0; y < this.contentLayout.getCountY(); ++y) {
                    for (int x = 0; x < this.contentLayout.getCountX(); ++x) {
                        View v = this.contentLayout.getChildAt(x, y);
                        if (v != null) {
                            this.itemViews.add(v);
                        }
                    }
                }
            }

            this.itemViewsDirty = false;
        }

        return this.itemViews;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return true;
    }

    /**
     * Switches the header between the name field and the colour picker, disabling the name field
     * while the picker is shown.
     */
    public final void toggleColorPicker() {
        this.pendingColorToggle = false;
        if (this.colorPicker.getVisibility() == View.VISIBLE) {
            this.folderNameEditText.setEnabled(true);
            this.showView(this.folderNameEditText);
            this.animateViewVisibility(this.colorPicker, true);
        } else {
            this.folderNameEditText.setEnabled(false);
            this.animateViewVisibility(this.folderNameEditText, true);
            this.showView(this.colorPicker);
        }

    }

    /**
     * Returns null in the old style, where no header view is looked up.
     */
    public final View getHeaderView() {
        return this.folderHeader;
    }
}

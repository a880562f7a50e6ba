/*
 * Paged dock that holds one HotseatCellLayout per dock page. It sends vertical swipes on dock
 * icons to per-item gesture actions and keeps an optional search bar container in step with its
 * own insets, alpha, translation and visibility. setHotseatCellCount builds pages with screen ids
 * 1000, 1100, 1200 and so on, inserting odd indices at the front; getCurrentCellLayout rebuilds
 * that same order to map the current page back to a screen. A touch records its down point in
 * onInterceptTouchEvent, handleSwipeTouch decides whether a move starts page scrolling, and in
 * touch state 5 onTouchEvent feeds the GestureController, whose callback is OnFling. Static
 * helpers reduce screen ids of 1000 and above to cell indices and read gesture entries from
 * preferences.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.s9.launcher.gesture.GestureCallback;
import com.s9.launcher.gesture.GestureController;
import com.s9.launcher.setting.LogoShapeDrawable;
import com.s9.launcher.setting.ShapeBackgroundDrawable;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.GestureStringUtils;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends SwipePagedView implements
		GestureCallback, InsetsListener {
	/**
	 * Both statics are overwritten by every constructor call and read by the static isTransposed,
	 * so all code sees the orientation and resource flag of the most recently built Hotseat.
	 */
	private static boolean sUseTransposedHotseat = false;
	private static boolean sIsLandscape = false;
	Launcher mLauncher;

	private CellLayout mCurrentLayout;

	private int mCellCount;
	/**
	 * Down point stored by onInterceptTouchEvent; handleSwipeTouch measures each move from it.
	 */
	private float mDownX;
	private float mDownY;
	private ShapeBackgroundDrawable mBackground;
	/**
	 * Insets from the last setInsets call; each call applies only the difference from these, so
	 * margins and padding don't pile up.
	 */
	private Rect mInsets = new Rect();
	/**
	 * Used as the background inset and to halve the search bar gap; it stays 0 while setInsets
	 * skips the navigation bar branch.
	 */
	private int mNavBarHeight = 0;
	private ViewGroup mQsbContainer;
	private View mSearchButtonContainer;
	private View mVoiceButtonContainer;
	private int mQsbBottomGap;

	private final GestureController mGestureController;

	public Hotseat(Context context) {
		this(context, null);
	}

	public Hotseat(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Hotseat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		sUseTransposedHotseat = getContext().getResources().getBoolean(
				R.color.notification_icon_bg_color);

		Configuration configuration = context.getResources()
				.getConfiguration();
		sIsLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Pages stack vertically only when landscape and the resource flag are both true; the
		// statics above must be assigned before this call reads them.
		mVerticalLayout = isTransposed();
		mFadeInAdjacentScreens = false;

		setWillNotDraw(false);

		mContentIsRefreshable = false;
		init();
		mGestureController = new GestureController();
		mGestureController.setGestureCallback(this);

		// applyBackground checks the same preference itself and clears the background when it is
		// off.
		if (PreferenceUtils.isDockBackgroundEnabled(getContext())) {
			applyBackground();
		}
	}

	/**
	 * Must run before setHotseatCellCount and touch handling, which both use mLauncher. The search
	 * bar is built only in portrait with the search preference on, and is added to the drag layer
	 * rather than to this view, so setInsets and the setAlpha, setTranslationY and setVisibility
	 * overrides position it by hand.
	 */
	public final void bindLauncher(Launcher launcher) {
		mLauncher = launcher;
		setOnKeyListener(new HotseatKeyListener());
		DeviceProfile grid = Launcher.getDeviceProfile();
		if (PreferenceUtils.isHotseatSearch(mLauncher) && !grid.isLandscape) {
			mQsbContainer = (ViewGroup) LayoutInflater.from(mLauncher).inflate(
					com.experience.galaxylauncher.s9edge.s9plus.R.layout.hotseat_qsb_container, mLauncher.getDragLayer(), false);
			mQsbBottomGap = (int) getResources().getDimension(
					com.experience.galaxylauncher.s9edge.s9plus.R.dimen.dynamic_grid_search_bottom_gap);
			if (mQsbContainer != null) {
				int color = PreferenceUtils
						.getSearchBarColor(mLauncher);
				LogoShapeDrawable d = new LogoShapeDrawable(getContext(), 1,
						color, 1);
				mQsbContainer.setBackgroundDrawable(d);
			}
			mSearchButtonContainer = mQsbContainer
					.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.hotseat_search_button_container);
			if (mSearchButtonContainer != null) {
				mSearchButtonContainer.setOnClickListener(new SearchClickListener(this));
			}

			mVoiceButtonContainer = mQsbContainer
					.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.hotseat_voice_button_container);
			if (mVoiceButtonContainer != null) {
				mVoiceButtonContainer.setOnClickListener(new VoiceClickListener(this));
			}

			mLauncher.getDragLayer().addView(mQsbContainer);
		}
	}

	/**
	 * On an entry matching the item id and gesture with an action type other than "0", plays the
	 * dock_up animation for gesture 3 or dock_down for 4, posts the cell's delayed launch,
	 * performs the stored action and returns true. With no such entry and a non-transposed
	 * hotseat, container -101 opens all apps and any other cell is clicked; that path returns
	 * false.
	 */
	public static boolean launchHotseatGesture(int gesture, ItemViewHolder cellInfo,
			Launcher launcher, long gestureItemId, Bundle b) {
		boolean intercept = false;
		// Gesture entries come in groups of five: item id, gesture, action type, and two action values
		String[] gesturesInfos = GestureStringUtils
				.splitEntries(PreferenceUtils
						.getDockAppUpAndDown(launcher));
		if (gesturesInfos != null) {
			// Each group's five fields must all be present, since i + 1 to i + 4 are read without
			// bounds checks.
			for (int i = 0; i < gesturesInfos.length; i += 5) {
				if (gesturesInfos[i].equals(String.valueOf(gestureItemId))) {
					if (gesturesInfos[i + 1].equals(String.valueOf(gesture))
							&& !gesturesInfos[i + 2].equals("0")) {
						if (cellInfo != null) {
							Animation anim = null;
							switch (gesture) {
							case 3:
								anim = AnimationUtils.loadAnimation(launcher,
										com.experience.galaxylauncher.s9edge.s9plus.R.anim.guestures_dock_up);
								break;
							case 4:
								anim = AnimationUtils.loadAnimation(launcher,
										com.experience.galaxylauncher.s9edge.s9plus.R.anim.guestures_dock_down);
								break;
							}
							if (anim != null && cellInfo.cell != null) {
								DelayedLaunchRunnable runnable = new DelayedLaunchRunnable(
										cellInfo);
								cellInfo.cell.startAnimation(anim);
								launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
								// The launch runs 130 ms after the animation starts on the cell.
								launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, 130);
							}
						}
						int typeFlag = GestureStringUtils
								.parseActionType(gesturesInfos[i + 2]);
						String uri = gesturesInfos[i + 3];
						String label = gesturesInfos[i + 4];
						GestureStringUtils.performGestureAction(9, launcher,
								typeFlag, uri, label, b);
						return true;
					}
				}
			}
		}

		// A transposed hotseat does nothing when no gesture entry handled the swipe.
		if (!isTransposed()) {
			if (cellInfo != null && cellInfo.container == -101L) {
				launcher.showAllApps(true,
						AppsCustomizeMode.Applications, true);
			} else if (cellInfo != null && cellInfo.cell != null) {
				cellInfo.cell.performClick();
			}
		}
		return intercept;
	}

	/**
	 * Rebuilds every page from scratch: v pages, each one row (one column when vertical) with an
	 * icon count from preferences keyed by the screen id. Example: v = 3 adds ids 1000, 1100 and
	 * 1200 in child order 1100, 1000, 1200, because each odd i is inserted at index 0.
	 */
	public final void setHotseatCellCount(int v) {
		removeAllViews();
		LayoutSpec params = new LayoutSpec(-1, -1);
		DeviceProfile grid = LauncherAppState
				.getInstance().getDynamicGrid().getDeviceProfile();
		mCellCount = (int) grid.hotseatCount;
		if (v > 0) {
			for (int i = 0; i < v; i++) {
				CellLayout cl = new HotseatCellLayout(mLauncher);
				int index = i % 2 == 1 ? 0 : i;
				cl.setIsHotseat(true);
				// 初始化每个热座中应该被展示出来的ICON
				if (mVerticalLayout) {
					// Vertical pages pad top and bottom by twice the scaled edge margin, plus the
					// top inset on top; horizontal pages pad left and right instead.
					cl.setPadding(
							0,
							(int) (grid.edgeMargin * 2 * grid.hotseatScale + grid.topInset),
							0,
							(int) (grid.edgeMargin * 2 * grid.hotseatScale));
				} else {
					cl.setPadding(
							(int) (grid.edgeMargin * 2 * grid.hotseatScale),
							0,
							(int) (grid.edgeMargin * 2 * grid.hotseatScale),
							0);
				}
				// The page number is encoded as 1000 + 100 * i; getLayoutByScreen decodes it with
				// (id - 1000) / 100.
				cl.mHotseatScreenId = i * 100 + 1000;
				if (mVerticalLayout) {
					cl.setGridSize(1,
							PreferenceUtils
									.getDockPageIcons(mLauncher, cl.mHotseatScreenId));
				} else {
					cl.setGridSize(
							PreferenceUtils
									.getDockPageIcons(mLauncher, cl.mHotseatScreenId), 1);
				}
				addView(cl, index, params);
				new StringBuilder("add celllayout mHotseatScreenId=")
						.append(cl.mHotseatScreenId);
			}
			requestLayout();
		}
		// Clamps the current page when fewer pages remain; with v = 0 this sets page -1.
		if (mCurrentPage >= v) {
			mCurrentPage = v - 1;
			setCurrentPage(mCurrentPage);
		}
	}

	@Override
	protected final void handleSwipeTouch(MotionEvent event) {
		// Runs only while dock swipes or swipe-to-open-folder are enabled and the workspace is not
		// switching state.
		if ((Launcher.sDockSwipeEnabled || Launcher.sOpenFolderOnSwipe)
				&& (mLauncher.mWorkspace == null || mLauncher.mWorkspace
						.isFinishedSwitchingState())) {
			float currentX = event.getX();
			float currentY = event.getY();
			float dx = currentX - mDownX;
			float dy = currentY - mDownY;
			float sx = Math.abs(dx);
			float sy = Math.abs(dy);
			// A move with no vertical component is skipped entirely.
			if (Float.compare(sy, 0f) != 0) {
				// The angle is measured from the vertical: 0 for a straight up or down drag, close
				// to π/2 for a horizontal one.
				float angle = (float) Math.atan(sx / sy);
				// Movement beyond the touch slop on either axis cancels a pending long press,
				// whether or not scrolling starts.
				if (sx > mTouchSlop
						|| sy > mTouchSlop) {
					cancelCurrentPageLongPress();
				}

				// Between 30 and 60 degrees the touch slop grows with the angle; steeper moves are ignored
				if (!(angle > 1.0471976f)) {
					if (angle > 0.5235988f) {
						// Example: at 45° (0.785 rad), sqrt((0.785 - 0.524) / 0.524) is about
						// 0.707, so the factor is about 0.707 * 4 + 1 = 3.83; it reaches 5 at 60°,
						// and below 30° it is 1.
						float alpha = ((float) Math.sqrt((angle - 0.5235988f)
								/ 0.5235988f) * 4.0f + 1.0f) * 1.0f;
						super.determineScrollingStart(event, alpha);
					} else {
						super.determineScrollingStart(event, 1.0f);
					}
				}
			}
		}
	}

	@Override
	protected final void onPageHidden() {
		super.onPageHidden();
		// Long clicks stay off while the page is hidden; onPageShown turns them back on.
		setChildrenLongClickable(false);
		setLongClickable(false);
	}

	@Override
	protected final void onPageShown() {
		super.onPageShown();
		setChildrenLongClickable(true);
		setLongClickable(true);
	}

	final void clearLayout(final int pos) {
		// pos is a child position, not a page number, and must be in range, since the cast result
		// is used directly.
		CellLayout layout = (CellLayout) getChildAt(pos);
		layout.removeAllViewsInLayout();
	}

	public final void applyBackground() {
		if (PreferenceUtils.isDockBackgroundEnabled(getContext())) {
			int shape = PreferenceUtils
					.getDockBackgroundShape(getContext());
			int color = PreferenceUtils
					.getDockBackgroundColor(getContext());
			int opacity = PreferenceUtils
					.getDockBackgroundAlpha(getContext());
			boolean shouldMoveUp = PreferenceUtils.isDockNavigationBarEnabled(getContext());
			// opacity is a transparency percentage: 0 gives alpha 255 and 100 gives 0; for example
			// 30 gives (70 / 100) * 255 = 178.
			mBackground = new ShapeBackgroundDrawable(getContext(), shape,
					color, (int) ((100 - opacity) / 100f * 255), shouldMoveUp);
			mBackground.setShadowEnabled(false);
			// setInsets updates this inset on the existing drawable when the navigation bar height
			// changes.
			mBackground.setInsetSize(mNavBarHeight);
			setBackgroundDrawable(mBackground);
		} else {
			setBackgroundDrawable(null);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (Launcher.sDockSwipeEnabled || Launcher.sOpenFolderOnSwipe) {
			final int action = ev.getAction();
			final float x = ev.getX();
			final float y = ev.getY();

			switch (action & MotionEvent.ACTION_MASK) {
			// Only the down position is stored; the base class still decides whether to intercept.
			case MotionEvent.ACTION_DOWN:
				mDownX = x;
				mDownY = y;
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

  /**
   * Acts only in touch state 5. A fling on a closed folder icon opens the folder when
   * swipe-to-open is on; any other tagged cell with an item id goes to launchHotseatGesture. When
   * the current page has no usable tag, direction 3 opens all apps.
   */
  @Override
  public void
  OnFling(int direction)
  {
    int touchState = mTouchState;
    try {
      if (touchState == 5) {
        CellLayout cellLayout = getCurrentCellLayout();
        if (cellLayout != null && cellLayout.getTag() != null
            && cellLayout.getTag() instanceof ItemViewHolder
            && ((ItemViewHolder)cellLayout.getTag()).cell != null) {
          ItemViewHolder cellInfo = (ItemViewHolder)cellLayout.getTag();
          if (cellInfo.cell instanceof FolderIcon && Launcher.sOpenFolderOnSwipe
              && !((FolderIcon)cellInfo.cell).mFolder.folderInfo.opened) {
            mLauncher.openFolder((FolderIcon)cellInfo.cell, true);
          } else { 
            Launcher launcher = mLauncher;
            Context context = getContext();
			long id = getItemId(cellInfo);
            // getItemId returns -1 when the cell has no ItemInfo tag, so such cells get no
            // gesture.
            if (id != -1) {
              launchHotseatGesture(direction, cellInfo, launcher, id, null);
            }
          }
        } else if (direction == 3 && mLauncher != null) {
          mLauncher.showAllApps(true, AppsCustomizeMode.Applications,
              true);
        } 
      }
    } catch (Exception e) {
    }
  }

	@Override
	public void onChildViewAdded(View parent, View child) {
	}

	static boolean isTransposed() {
		return sIsLandscape && sUseTransposedHotseat;
	}

	/**
	 * Also stores the current page in mCurrentLayout. Example: cellX 1203 reduces to 3; in a
	 * transposed page with 5 rows the rank is 5 - (3 + 1) = 1, otherwise it is always 0. The
	 * reduction keeps only the last digit, so 1215 becomes 5.
	 */
	final int getRankInLayout(int cellX) {
		int y = 0;
		// Hotseat screen ids of 1000 and above are reduced to a cell index
		if (cellX >= 1000) {
			y = cellX % 1000 % 100 % 10;
			cellX = y;
		}

		mCurrentLayout = getCurrentCellLayout();

		if (isTransposed()) {
			return mCurrentLayout.getCountY() - (cellX + 1);
		} else {
			return 0;
		}
	}

	/**
	 * When transposed, it mirrors at within the current page's row count and ignores rank; for
	 * example, 5 rows and at = 1 give 3. Otherwise it returns rank unchanged.
	 */
	final int getRankAt(int rank, int at) {
		mCurrentLayout = getCurrentCellLayout();
		if (isTransposed()) {
			return (mCurrentLayout.getCountY() - at) - 1;
		} else {
			return rank;
		}
	}

	/**
	 * The reverse of getRankInLayout: not transposed returns the reduced index, transposed returns
	 * 0.
	 */
	static int getRankInHotseat(int cellX) {
		if (cellX >= 1000) {
			cellX = cellX % 1000 % 100 % 10;
		}

		if (isTransposed()) {
			return 0;
		}

		return cellX;
	}

	/**
	 * Like getRankInLayout but measured against the given layout: rank 1002 with 4 rows gives 4 -
	 * 3 = 1 when transposed, and 0 otherwise.
	 */
	static int transposeIndex(int rank,
			CellLayout dragLayout) {
		if (rank >= 1000) {
			rank = rank % 1000 % 100 % 10;
		}

		if (isTransposed()) {
			return dragLayout.getCountY() - (rank + 1);
		}
		return 0;
	}

	/**
	 * Example: scrollId 2 finds the page with id 1200; returns null when no page matches.
	 */
	final CellLayout getLayoutByScreen(int scrollId) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			CellLayout layout = (CellLayout) getChildAt(i);
			if (((layout.mHotseatScreenId - 1000L) / 100L) == scrollId) {
				return layout;
			}
		}
		return null;
	}

	final CellLayout getCurrentLayout() {
		return getCurrentCellLayout();
	}

	@Override
	public final void clearScreen(int pageId) {
		CellLayout layout = getLayoutByScreen(pageId);
		if (layout != null) {
			layout.removeAllViewsInLayout();
		}
	}

	/**
	 * True only for a gesture 3 entry with an action other than "0"; gesture 4 entries are not
	 * counted.
	 */
	public static boolean hasHotseatGesture(Launcher launcher, long itemId) {
		String[] gesture = GestureStringUtils
				.splitEntries(PreferenceUtils
						.getDockAppUpAndDown(launcher));
		if (gesture != null) {
			for (int i = 0; i < gesture.length; i += 5) {
				if (gesture[i].equals(String.valueOf(itemId))) {
					if (gesture[i + 1].equals("3") && !gesture[i + 2].equals("0")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the item's id when any entry exists for it, whatever its gesture or action;
	 * otherwise returns -1.
	 */
	public static long findHotseatItemId(Launcher launcher, ItemViewHolder cellInfo) {
		long targetId = -1L;
		long itemId = getItemId(cellInfo);
		if (itemId != -1L) {
			String[] gesture = GestureStringUtils
					.splitEntries(PreferenceUtils
							.getDockAppUpAndDown(launcher));
			if (gesture != null) {
				for (int i = 0; i < gesture.length; i += 5) {
					if (gesture[i].equals(String.valueOf(itemId))) {
						targetId = itemId;
						break;
					}
				}
			}
		}
		return targetId;
	}

	public static long getItemId(ItemViewHolder cellInfo) {
		long itemId = -1L;
		// A null holder, null cell, or missing or non-ItemInfo tag all end with -1.
		try {
			final ItemInfo info = (ItemInfo) cellInfo.cell.getTag();
			itemId = info.id;
		} catch (Exception e) {
		}
		return itemId;
	}

	public static void normalizeHotseatInfo(ItemInfo info) {
		// Splits a hotseat screen id into the page and the cell index
		if (info.screen >= 1000L) {
			int t = (int) info.screen;
			int page = t % 1000 / 100;
			info.screen = t % 1000 % 100 % 10;
			info.hotseatPage = page;
		}
	}

	/** Where a drag last hovered over the dock, in the current page's coordinates. */
	private float mHoverX;
	private float mHoverY;

	/**
	 * Stored for onHoverTimeout, which passes them to makeRoomAt.
	 */
	final void setHoverPoint(float x, float y) {
		mHoverX = x;
		mHoverY = y;
	}

	/** A drag held over a full dock page: the page gets a cell where it hovers. */
	final void onHoverTimeout() {
		CellLayout layout = getCurrentCellLayout();
		int[] cell = new int[2];
		// A failed 1x1 search means the page has no free cell; only then is a cell inserted.
		if (layout instanceof HotseatCellLayout && !layout.findCellForSpan(cell, 1, 1)) {
			((HotseatCellLayout) layout).makeRoomAt(mHoverX, mHoverY);
		}
	}

	final CellLayout getCellLayoutAt(int pos) {
		return (CellLayout) getChildAt(pos);
	}

	public static boolean isAppsCustomizeVisible() {
		if (AppsCustomizePagedView.sIsShowing) {
		}
		return false;
	}

	@Override
	public void setInsets(Rect insets) {
		// Margins grow only by the change since the last call, so repeating the same insets leaves
		// them unchanged.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.topMargin += insets.top - mInsets.top;
		lp.leftMargin += insets.left - mInsets.left;
		lp.rightMargin += insets.right - mInsets.right;
		boolean isLandscape = false;
		LauncherAppState app = LauncherAppState.getInstance();
		if (app != null) {
			DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
			isLandscape = grid.isLandscape;
		}

		boolean currentState = ViewConfiguration.get(getContext())
				.hasPermanentMenuKey();
		String currentBrand = Build.BRAND;
		boolean isHasNavigationKey = currentState
				|| "Meizu".equals(currentBrand);
		// Without a permanent menu key, and for brands other than the one checked, the dock grows
		// to cover the navigation bar: in portrait through bottom padding and height, in landscape
		// through right padding and width.
		if (!isHasNavigationKey) {
			mNavBarHeight = Utilities.getNavigationBarHeight(mLauncher
					.getResources());
			if (!isLandscape) {
				setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
						getPaddingBottom() + (insets.bottom - mInsets.bottom));
				lp.height += insets.bottom - mInsets.bottom;
			} else {
				setPadding(getPaddingLeft(),
						getPaddingTop(), getPaddingRight() + (insets.right - mInsets.right),
						getPaddingBottom());
				lp.width += insets.right - mInsets.right;
				// The right margin rose by the same delta above, so in landscape the net margin
				// change is zero.
				lp.rightMargin -= insets.right - mInsets.right;
			}

			mNavBarHeight = insets.bottom;
			if (mBackground != null) {
				mBackground.setInsetSize(mNavBarHeight);
			}
		}
		// Saved after use so the next call computes deltas against these.
		mInsets = insets;

		if (mQsbContainer != null) {
			// The search bar copies the dock's final width, gravity and margins so it covers the
			// same area.
			FrameLayout.LayoutParams qsbParaams = (FrameLayout.LayoutParams) mQsbContainer
					.getLayoutParams();
			qsbParaams.width = lp.width;
			qsbParaams.gravity = lp.gravity;
			qsbParaams.leftMargin = lp.leftMargin;
			qsbParaams.rightMargin = lp.rightMargin;
			qsbParaams.topMargin = lp.topMargin;
			qsbParaams.bottomMargin = lp.bottomMargin;

			// Add the search bar gap, halved when a navigation bar is shown
			qsbParaams.bottomMargin += mNavBarHeight != 0 ? mQsbBottomGap / 2
					: mQsbBottomGap;
			mQsbContainer.setLayoutParams(qsbParaams);
		}
	}

	@Override
	public void setAlpha(float alpha) {
		// The search bar lives in the drag layer, so it only follows this view's alpha,
		// translation and visibility through these overrides.
		super.setAlpha(alpha);
		if (mQsbContainer != null) {
			mQsbContainer.setAlpha(alpha);
		}
	}

	@Override
	public void setTranslationY(float translationY) {
		super.setTranslationY(translationY);
		if (mQsbContainer != null) {
			mQsbContainer.setTranslationY(translationY);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (mQsbContainer != null) {
			mQsbContainer.setVisibility(visibility);
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// The listener goes only to the current page, not to this view or to other pages; a page
		// must exist, since the result is used directly.
		getCurrentCellLayout().setOnLongClickListener(l);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		// In state 5 the event goes only to the gesture detector and never to paging; the touch
		// effect is shown unless it is already showing.
		if (mTouchState == 5) {
			if (Launcher.sShowTouchEffect && !Launcher.sTouchEffectShowing) {
				mLauncher.getTouchEffect().show(true);
			}
			mGestureController.onTouchEvent(event);
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	/**
	 * Maps the current page to a screen by rebuilding the child order from setHotseatCellCount.
	 * With 3 children the list is [1, 0, 2], so page 0 resolves to screen 1 (id 1100). A page at
	 * or past the child count makes order.get throw.
	 */
	final CellLayout getCurrentCellLayout() {
		int page = getCurrentPage();
		int count = getChildCount();
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			// Odd screens are inserted at the front, matching the order in which pages are added
			order.add(i % 2 == 1 ? 0 : i, i);
		}
		return getLayoutByScreen(order.get(page));
	}

	public final void focusCenterPage() {
		// This counts by child position: with 3 pages, position 1 holds screen 0 (id 1000) because
		// of the insertion order.
		int center = getChildCount() / 2;
		setCurrentPage(center);
		View centerView = getChildAt(center);
		if (centerView != null) {
			centerView.requestFocus();
		}
	}
}

/*
 * Computes the pixel measurements of the launcher's home screen from resources and user
 * preferences, and applies them to its views. The main constructor sizes icons, label text, the
 * dock (hotseat), the search bar, folder cells and padded cells, interpolating label spacing from
 * reference profiles built with the second constructor. It calls updateFromResources partway
 * through, before cellHeight, cellHeightWithText and hasHotseatSearchBar are set, and then
 * recomputes the cell and hotseat sizes. updateLayout and updateWorkspaceLayout push the results
 * into layout params and padding through computeWorkspacePadding, which also rewrites shared
 * fields such as hotseatHeight, topInset and the indicator heights, so anything read after it sees
 * those values. Some steps also write preferences: dock width margin defaults, the sidebar hotseat
 * height and drawer grid defaults.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.db.AppFontUtil;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.GestureStringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Reference profiles from the second constructor carry only a name, dp size, grid, icon size,
 * cellSpacing, hotseat count and dock size; the live profile from the first constructor fills in
 * every pixel measurement from the device and preferences.
 */
public final class DeviceProfile {

    /**
     * For reference profiles this is the point used when the live profile interpolates
     * cellSpacing; for the live profile it is the minWidth and minHeight passed in.
     */
    float widthDp;
    float heightDp;
    boolean isTabletLayout;
    boolean isWideLayout;
    /**
     * availableWidth/availableHeight and widthPx/heightPx are in px and are replaced on each
     * updateFromResources call.
     */
    public int availableHeight;
    int widthPx;
    int heightPx;
    int availableWidth;
    public boolean isLandscape;
    boolean hasNavigationBar;
    /**
     * Widget padding the platform reports for this package; subtracted from sideMargin for the
     * phone search bar and workspace sides, and zero when the platform lacks the lookup.
     */
    Rect defaultPadding;
    String profileName;

    /**
     * Base unit for most spacing here: sideMargin, the search bar band, hotseat height and cell
     * padding are all multiples of it.
     */
    public int edgeMargin;
    /**
     * Subtracted from the search bar and workspace top padding; updateLayout sets it to 0 or two
     * edge margins, and computeWorkspacePadding may replace it with the status bar height.
     */
    int topInset;
    int sideMargin;
    int pageIndicatorHeight;
    int hotseatPageIndicatorHeight;
    /**
     * Result of getSearchBarScale on the dock width margin preference (0, 0.5, 1 or 1.5); it
     * scales the tablet hotseat side padding.
     */
    float hotseatScale;
    public float hotseatCount;
    public float numRows;
    public int numRowsInt;
    public float numColumns;
    public int numColumnsInt;
    /**
     * How many cells of iconSizePx plus two edge margins fit across the width left after the
     * search bar side padding.
     */
    int numColumnsFit;

    public int iconSizePx;
    public int iconBitmapDpi;

    /**
     * Equal to iconSizePx: the constructor sets both together, including after the overflow
     * shrink.
     */
    public int cellHeight;
    public int cellHeightWithText;

    public int cellWidthWithPadding;
    public int cellHeightWithPadding;
    /**
     * Set only to -edgeMargin; folderCellSize adds twice its magnitude to the icon size.
     */
    int negativeMargin;

    /**
     * Portrait uses numRows + 1; landscape derives a row count from the screen height divided by
     * one icon-plus-label cell.
     */
    int maxRowsPortrait;
    int searchBarMaxWidth;
    int searchBarHeight;
    int searchBarWidth;
    int searchBarTotalHeight;

    public int drawerRows;
    public int drawerColumns;
    public int drawerLandscapeRows;
    public int drawerLandscapeColumns;

    public int folderPreviewPadding;
    int folderCellSize;

    float iconSize;
    float dockSize;
    int dockSizePx;

    /**
     * In reference profiles this is the value being interpolated; in the live profile it is a
     * label size in sp that the other text sizes scale from.
     */
    public float cellSpacing;
    float iconGap;
    float dropTargetSize;
    float dropTargetSizeScaled;
    float previewSize;

    /**
     * Holds cellSpacing times the folder text-size preference.
     */
    public float scaleFactor;

    int textSize;
    public int labelColor;

    int hotseatHeight;
    /**
     * Half the column count, truncated: 5 columns give 2.
     */
    int halfSpacing;

    /**
     * Vertical extent of a hotseat icon: contentTop is the icon size, contentBottom adds one label
     * line when dock labels show and otherwise equals it.
     */
    int contentTop;
    int contentBottom;

    public Typeface typeface;
    public int typefaceStyle;
    /** The largest folder grid the user allows; the folder settings change it. */
    public int folderMaxRows;
    public int folderMaxColumns;

    /**
     * Returns a new Rect of padding around the search bar and grid; screen 0 means landscape, as
     * every caller passes isLandscape ? 0 : 1.
     */
    final Rect getSearchBarPadding(int screen) {
        Rect rect = new Rect();
        // Landscape with a navigation bar puts the search bar on the left, so its full band height
        // pads the left and the hotseat height pads the right.
        if (screen == 0 && hasNavigationBar) {
            rect.set(searchBarTotalHeight, edgeMargin, hotseatHeight, edgeMargin);
        } else if (isTabletLayout) {
            int availSpace = screen == 0 ? Math.max(availableWidth, availableHeight) :
                    Math.min(availableWidth, availableHeight);
            // Gap per side of each cell: with availSpace 1600, edgeMargin 16, 5 columns and
            // cellHeight 192, (1600 − 32 − 960) / 12 = 50.67, truncated to 50.
            int life = (int) ((availSpace - (edgeMargin * 2) - numColumns * cellHeight) / (2.0F * (numColumns + 1.0F)));
            rect.set(edgeMargin + life, searchBarTotalHeight,
                    edgeMargin + life, pageIndicatorHeight + hotseatHeight + hotseatPageIndicatorHeight);
        } else {
            // Phones pad the sides by sideMargin minus the platform widget padding, the top by the
            // search bar band and the bottom by both indicators and the hotseat.
            rect.set((sideMargin - defaultPadding.left),
                    searchBarTotalHeight, (sideMargin - defaultPadding.right),
                    pageIndicatorHeight + hotseatHeight + hotseatPageIndicatorHeight);
        }
        return rect;
    }

    /**
     * Read from preferences in the constructor after its first updateFromResources call, so that
     * call sees false and adds no hotseat search bar height.
     */
    boolean hasHotseatSearchBar;

    /**
     * Builds the live profile. sDeviceProfiles supplies the reference points for cellSpacing
     * interpolation; awPx/ahPx and wPx/hPx are the available and full screen sizes in px, handed
     * on to updateFromResources.
     */
    DeviceProfile(Context context, ArrayList<DeviceProfile> sDeviceProfiles,
                         float minWidth, float minHeight, int awPx, int ahPx,
                         int wPx, int hPx, Resources r) {
        DisplayMetrics dm = r.getDisplayMetrics();
        ArrayList<GridItem> points = new ArrayList<GridItem>();

        hasNavigationBar = r.getBoolean(R.color.notification_icon_bg_color);
        widthDp = minWidth;
        heightDp = minHeight;
        ComponentName cn = new ComponentName(context.getPackageName(), this.getClass().getName());
        try {
            // Called with a null padding Rect; where the platform lacks this method the
            // NoSuchMethodError is caught and zero padding is used.
            defaultPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, cn, null);
        } catch (NoSuchMethodError e) {
            defaultPadding = new Rect(0, 0, 0, 0);
        }
        edgeMargin = r.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        sideMargin = edgeMargin * 2;
        pageIndicatorHeight = r.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        hotseatPageIndicatorHeight = r.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);
        numRows = (float) PreferenceUtils.getDesktopGridRowSize(context);
        numColumns = (float) PreferenceUtils.getDesktopGridColumnSize(context);
        // Icon size in dp: the configured base times the user's icon scale preference.
        iconSize = r.getInteger(R.integer.config_icon_size) * PreferenceUtils.getIconScaleValue(context);

        // isTabletLayout still holds its default false here because updateFromResources assigns it
        // later in this constructor, so this block is entered on every device.
        if (!isTabletLayout) {
            // screen diagonal in inches
            double diagonalInches = Math.sqrt(dm.heightPixels * dm.heightPixels + dm.widthPixels * dm.widthPixels) / dm.xdpi;
            if ((float) diagonalInches > 5.5) {
                String CuurentTheme = PreferenceUtils.getThemePackageName(context);
                // Tall screens get a 22% larger icon unless one of the two named themes is active;
                // every other screen above 5.5 inches gets 12%.
                if (Utilities.isTallScreen(context) && !TextUtils.equals(CuurentTheme, "com.s9.launcher.androidN_1") && !TextUtils.equals(CuurentTheme, "com.s9.launcher.android.S.unity")) {
                    iconSize *= 1.22;
                } else {
                    iconSize *= 1.12;
                }
            } else if (Build.MODEL != null && (Build.MODEL.startsWith("Nexus") || Build.MODEL.startsWith("Pixel"))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Smaller screens get 12% only for the matched model prefixes on Android O or
                // later.
                iconSize *= 1.12;
            }
        }
        iconSizePx = DimensionUtils.pxFromDp(iconSize, dm);
        // Picks the smallest density bucket whose 48 dp icon is wider than iconSizePx; see
        // getDpiBucket.
        iconBitmapDpi = getDpiBucket(iconSizePx);

        points.clear();
        // Each reference profile contributes its dp size and cellSpacing as one GridItem.
        for (DeviceProfile name : sDeviceProfiles) {
            points.add(new GridItem(name.widthDp, name.heightDp, name.cellSpacing));
        }
        // The interpolated value is shifted down by one before being used as a factor: an
        // interpolated 2.0 gives 1.0.
        float interpolatedScaleFactor = weightedAverage(minWidth, minHeight, points) - 1.0f;

        // The factor times the theme text size preference becomes the label size in sp, converted
        // to px for textSize on the next line.
        cellSpacing = interpolatedScaleFactor * PreferenceUtils.getThemeAllTextSize(context);
        // 配置图标文字的大小
        textSize = DimensionUtils.pxFromSp(cellSpacing, dm);

        hotseatCount = PreferenceUtils.getDockIconsCount(context);
        // Runs only while the stored default is -1, so the dock width margin is seeded once: docks
        // of seven or more icons start at "0", smaller ones at "2".
        if(PreferenceUtils.getDockWidthMarginDefault(context) == -1) {
            if (hotseatCount >= 7.0f) {
                PreferenceUtils.setDockWidthMarginDefault(context, "0");
                PreferenceUtils.setDockWidthMargin(context, "0");
            } else {
                PreferenceUtils.setDockWidthMarginDefault(context, "2");
                PreferenceUtils.setDockWidthMargin(context, "2");
            }
        }

        // Dock icon size in dp, then enlarged by the same diagonal, tall-screen, theme and model
        // rules as iconSize above.
        dockSize = r.getInteger(R.integer.config_dock_size) * PreferenceUtils.getDockIconSize(context);
        if (!isTabletLayout) {
            double diagonalInches = Math.sqrt(dm.heightPixels * dm.heightPixels + dm.widthPixels * dm.widthPixels) / dm.xdpi;
            if ((float) diagonalInches > 5.5) {
                String CuurentTheme = PreferenceUtils.getThemePackageName(context);
                if (Utilities.isTallScreen(context) && !TextUtils.equals(CuurentTheme, "com.s9.launcher.androidN_1") && !TextUtils.equals(CuurentTheme, "com.s9.launcher.android.S.unity")) {
                    dockSize *= 1.22;
                } else {
                    dockSize *= 1.12;
                }
            } else if (Build.MODEL != null && (Build.MODEL.startsWith("Nexus") || Build.MODEL.startsWith("Pixel"))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dockSize *= 1.12;
            }
        }
        dockSizePx = DimensionUtils.pxFromDp(dockSize, dm);

        halfSpacing = (int) (numColumns / 2f);

        //利用资源计算一些距离
        updateFromResources(r, awPx, ahPx, wPx, hPx, context, false);
        // updateFromResources has just run with cellHeight, cellHeightWithText and
        // hasHotseatSearchBar still unset, and in landscape before searchBarTotalHeight exists;
        // the lines below set those and recompute the sizes that depend on them.
        searchBarMaxWidth = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
        searchBarHeight = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);

        searchBarWidth = Math.min(searchBarMaxWidth, availableWidth);
        // Search bar height plus one edge margin above and below: 48 + 2 × 8 = 64 px.
        searchBarTotalHeight = searchBarHeight + edgeMargin * 2;

        Paint p = new Paint();
        p.setTextSize(textSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        cellHeight = iconSizePx;
        // A labelled cell is the icon plus one line of label text, measured from the font's top to
        // bottom extent at textSize.
        cellHeightWithText = cellHeight + (int) Math.ceil(fm.bottom - fm.top);
        Rect padding = getSearchBarPadding(isLandscape ? 0 : 1);
        // Estimated workspace height: every row's labelled cell plus the search bar padding above
        // and the indicator and hotseat padding below.
        int workspaceMaxHeight = (int) (numRows * (cellHeightWithText)) + padding.top;
        int workspaceBottom = workspaceMaxHeight + padding.bottom;
        // Five rows overflowing by 23 px shrink the icon by ceil(23 / 5) = 5 px, which takes 25 px
        // off the rows.
        if (workspaceBottom > heightPx) {
            iconSizePx -= (int) Math.ceil((workspaceBottom - heightPx) / numRows);
            // iconSize is converted back to dp so it matches the shrunken iconSizePx.
            iconSize = DimensionUtils.dpiFromPx(iconSizePx, dm);
            cellHeight = iconSizePx;
            cellHeightWithText = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);
        }


        // The dock height preference becomes a margin multiplier: 2 or 3 keep their value,
        // anything else gives 1.
        float s = getIconScale(PreferenceUtils.getDockHeight(context));
        // With edgeMargin 8 and iconSizePx 144, an unlabelled dock at multiplier 1 is 16 + 144 =
        // 160 px; labels use four edge margins plus textSize instead. This overwrites the value
        // updateFromResources computed, without its landscape and tall-screen rules.
        if (PreferenceUtils.isDockIconLabelEnabled(context)) {
            hotseatHeight = (int) (s * (edgeMargin * 4) + (iconSizePx + textSize));
            contentTop = iconSizePx;
            contentBottom = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);
        } else {
            hotseatHeight = (int) (s * (edgeMargin * 2) + iconSizePx);
            contentTop = iconSizePx;
            contentBottom = iconSizePx;
        }
        hasHotseatSearchBar = PreferenceUtils.isHotseatSearch(context);
        if (hasHotseatSearchBar) {
            hotseatHeight += r.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
        }

        // Stores the full bottom band height, meaning hotseat, both indicators and two edge
        // margins, as a preference.
        PreferenceUtils.setSidebarHotseatHeight(context, hotseatHeight + pageIndicatorHeight
                + hotseatPageIndicatorHeight + edgeMargin * 2);

        // Cell width derives from cellHeight, the icon size, plus five edge margins: 144 + 40 =
        // 184 px.
        cellWidthWithPadding = cellHeight + 5 * edgeMargin;
        cellHeightWithPadding = cellHeightWithText + (int) (1.5f * edgeMargin);
        negativeMargin = -edgeMargin;
        // Subtracting negativeMargin twice adds two edge margins: 144 + 16 = 160 px.
        folderCellSize = iconSizePx + -negativeMargin * 2;

        // Each label size is cellSpacing scaled by its own text-size preference; the scaled drop
        // target size is 90% of the unscaled one.
        iconGap = cellSpacing * PreferenceUtils.getDesktopTextSize(context);
        dropTargetSize = cellSpacing * PreferenceUtils.getDrawerTextSize(context);
        dropTargetSizeScaled = dropTargetSize * .9f;
        previewSize = dropTargetSize;
        scaleFactor = cellSpacing * PreferenceUtils.getFolderTextSize(context);
        float folderIconScale = PreferenceUtils.getFolderIconScale(context);
        // Only scales above 1 change the padded cell: 1.2 turns 184 into 220, while 1 or less
        // leaves it as is.
        if (folderIconScale > 1) {
            cellWidthWithPadding = (int) (cellWidthWithPadding * folderIconScale);
            cellHeightWithPadding = (int) (folderIconScale * cellHeightWithPadding);
        }

        //根据设置的字体及颜色，对文本视图进行设置
        AppFontUtil.init(context);
        // Read after AppFontUtil.init has run on the line above.
        typeface = AppFontUtil.getTypeface(context);
        typefaceStyle = AppFontUtil.getTypefaceStyle(context);
        folderMaxRows = PreferenceUtils.getMaxFolderGridRowSize(context);
        folderMaxColumns = PreferenceUtils.getMaxFolderGridColumnSize(context);
        labelColor = AppFontUtil.getLabelColor(context);
        // Extra top offset for the search bar and workspace: 0 unless the notification bar is
        // hidden and the transparent status bar option is on, then the status bar height minus
        // edgeMargin, e.g. 72 − 8 = 64 px.
        taskbarInset = 0;
        if (PreferenceUtils.isHideNotificationBar(context) && PreferenceUtils.isTransparentStatusBarClone(context)) {
            taskbarInset = GestureStringUtils.getStatusBarHeight(context) - edgeMargin;
        }
    }

    /**
     * Reference profile for interpolation; parameters are name, dp width and height, rows,
     * columns, icon size, cellSpacing, hotseat count and dock size. It computes no pixel values.
     */
    DeviceProfile(String n, float w, float h, float r, float c,
                  float is, float cs, float hss, float dss) {
        // Unless the check is switched off, an even hotseat count is rejected: 5 passes, 4 throws.
        if (!AppsCustomizePagedView.skipProfileCheck && hss % 2.0F == 0.0F) {
            throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
        }
        profileName = n;
        widthDp = w;
        heightDp = h;
        numRows = r;
        numColumns = c;
        // The whole-number copies truncate: 4.5 rows become 4.
        numRowsInt = (int) numRows;
        numColumnsInt = (int) numColumns;
        iconSize = is;
        cellSpacing = cs;
        hotseatCount = hss;
        dockSize = dss;
    }

    /**
     * Interpolates the value at (width, height) from the first three points after sorting with
     * DistanceComparator, weighting each by 1 / distance^5. A point at distance zero returns its
     * value directly; with fewer than three points all are used, and with none the result is 0.
     */
    private float weightedAverage(float width, float height, ArrayList<GridItem> points) {
        PointF whPoint = new PointF(width, height);
        Collections.sort(points, new DistanceComparator(this, whPoint));

        float totalWeights = 0f;
        int numPoints = points.size();

        for (int i = 0; i < numPoints; i++) {
            GridItem point = points.get(i);
            if (i < 3) {
                float curWeight = inverseDistanceWeight(whPoint, point.size);
                // An exact match makes the weight infinite, which would turn the normalised terms
                // into NaN, so its value is returned instead.
                if (curWeight == Float.POSITIVE_INFINITY) {
                    return point.value;
                }
                totalWeights += curWeight;
            }
        }
        float avgValue = 0f;
        // Second pass normalises: weights 0.5 and 0.25 over a total of 0.75 give their values
        // shares of 2/3 and 1/3.
        for (int i = 0; i < numPoints; i++) {
            GridItem point = points.get(i);
            if (i < 3) {
                float curWeight = inverseDistanceWeight(whPoint, point.size);
                avgValue += (point.value * curWeight / totalWeights);
            }
        }
        return avgValue;
    }

    /**
     * Integer division that returns a unchanged when b is 0; 7 / 2 gives 3.
     */
    public static int safeQuotient(int a, int b) {
        return b != 0 ? a / b : a;
    }

    /**
     * Positions 2 and 3 map to themselves; any other position gives 1.
     */
    private static float getIconScale(int position) {
        float scale = 1F;
        switch (position) {
            case 2:
                scale = 2F;
                break;
            case 3:
                scale = 3F;
                break;
        }
        return  scale;
    }

    /**
     * Dock width margin positions 0, 1 and 3 map to 0, 0.5 and 1.5; any other position, including
     * 2, gives 1.
     */
    private static float getSearchBarScale(int position) {
        float scale = 1F;
        switch (position) {
            case 0:
                scale = 0F;
                break;
            case 1:
                scale = .5F;
                break;
            case 3:
                scale = 1.5F;
                break;
        }
        return  scale;
    }

    /**
     * Margin positions 0 and 2 map to 0 and 2, anything else to 1; callers square the result, so
     * margins become 0, 1 or 4 units.
     */
    private static float getGridScale(int position) {
        float scale = 1F;
        switch (position) {
            case 0:
                scale = 0F;
                break;
            case 2:
                scale = 2F;
                break;
        }
        return  scale;
    }


    private static float distance(PointF a, PointF b) {
        return (float) Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y));
    }

    /**
     * Weight falls with the fifth power of distance, so distance 2 weighs 1/32 and near points
     * dominate; zero distance yields infinity as the exact-match signal.
     */
    private static float inverseDistanceWeight(PointF a, PointF b) {
        final float distance = distance(a, b);
        if (distance == 0f) {
            return Float.POSITIVE_INFINITY;
        } else {
            return (float) (1.0 / Math.pow(distance, 5.0));
        }
    }

    public static int getDpiBucket(int width) {
        int[] allBuckets = new int[]{120, 160, 213, 240, 320, 480, 640};
        int bucket = 640;

        // Walks from the largest bucket down, overwriting on each hit, so the last hit is the
        // smallest qualifying bucket: for width 100, 640 (192 px) and 480 (144 px) qualify but 320
        // (96 px) does not, giving 480. Widths of 192 or more match nothing and keep 640.
        for (int i = allBuckets.length - 1; i >= 0; --i) {
            float dpi_w = 48.0F * (float) allBuckets[i] / 160.0F;
            if (dpi_w > width) {
                bucket = allBuckets[i];
            }
        }

        return bucket;
    }

    /**
     * Overwrites searchBarSpace with the workspace padding and returns it, so the Rect passed in
     * only serves as storage; currentScreen 0 is landscape. It also shifts the margins of
     * hotseatParams, which both callers pass as the workspace's own params, and may change
     * pageIndicatorHeight, hotseatPageIndicatorHeight, hotseatHeight and topInset.
     */
    private Rect computeWorkspacePadding(int currentScreen, Rect searchBarSpace,
                                         Launcher launcher, FrameLayout.LayoutParams hotseatParams) {
        // Nonzero only in landscape with a navigation bar, the layout where the search bar sits on
        // the left and the hotseat on the right.
        int searchBarBottomPadding = (currentScreen == 0 && hasNavigationBar) ? 1 : 0;
        boolean showDockSearch = PreferenceUtils.isPersistentSearchBar(launcher);

        // Margin preferences are squared when used: position 2 gives 2 × 2 = 4 edge margins, e.g.
        // 32 px with edgeMargin 8.
        float desktopHorizontalMargin = getGridScale(PreferenceUtils.getDesktopHorizontalMargin(launcher));
        float desktopVerticalMargin = getGridScale(PreferenceUtils.getDesktopVerticalMargin(launcher));
        // added to the vertical margin scale for the bottom padding
        float bottomMarginOffset = -1.0F;
        // Hidden indicators zero both indicator heights; this class never restores them, so later
        // layouts with this profile leave no room for them.
        if (PreferenceUtils.isHideDesktopIndicator(launcher)) {
            pageIndicatorHeight = 0;
            hotseatPageIndicatorHeight = 0;
        }

        // With the dock disabled hotseatHeight is zeroed, which also removes it from later sizes
        // in updateLayout such as the page indicator margin and overview padding; the margin shift
        // reads the height before it is cleared.
        if (!PreferenceUtils.isDockEnabled(launcher)) {
            if (searchBarBottomPadding != 0) {
                hotseatParams.rightMargin -= hotseatHeight / 3;
                hotseatParams.leftMargin += hotseatHeight / 3;
            }
            hotseatHeight = 0;
            if (PreferenceUtils.isHideDesktopIndicator(launcher)) {
                // With no dock and no indicator the bottom margin uses the full vertical scale
                // instead of one less.
                bottomMarginOffset = 0.0F;
            }
        }

        // When the notification bar is hidden and the search bar is not persistent, topInset
        // becomes the status bar height, replacing the value updateLayout set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                PreferenceUtils.isHideNotificationBar(launcher)
                && !PreferenceUtils.isPersistentSearchBar(launcher)) {
            topInset = Utilities.getStatusBarHeight(launcher);
        }

        if (searchBarBottomPadding != 0) {
            int navigaionBarHeight = 0;
            try {
                Resources res = launcher.getResources();
                // Tablet and wide layouts and releases before Jelly Bean reserve no navigation bar
                // width; a failed lookup also leaves 0.
                navigaionBarHeight = res.getDimensionPixelSize(R.dimen.navigation_bar_height);
                if (isTabletLayout || isWideLayout || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    navigaionBarHeight = 0;
                }
            } catch (Exception e) {
            }
            if (showDockSearch) {
                // Left padding is the search bar band plus the squared scale minus one edge
                // margin, so scale 1 leaves exactly the band width.
                int leftpadding = searchBarTotalHeight + (int) (edgeMargin * (desktopHorizontalMargin * desktopHorizontalMargin - 1.0F));
                int toppadding = (int) (edgeMargin * desktopVerticalMargin * desktopVerticalMargin - topInset + taskbarInset);
                int rightpadding = (int) (edgeMargin * desktopHorizontalMargin * desktopHorizontalMargin + hotseatHeight);
                int bottompadding = (int) (edgeMargin * desktopVerticalMargin * desktopVerticalMargin) + pageIndicatorHeight;
                searchBarSpace.set(leftpadding, toppadding, navigaionBarHeight + rightpadding, bottompadding);
            } else {
                // Without a persistent search bar the margins shift by a third of its band height,
                // opposite to the dock-disabled shift; both act on the current margins rather than
                // setting them.
                hotseatParams.rightMargin += searchBarTotalHeight / 3;
                hotseatParams.leftMargin -= searchBarTotalHeight / 3;
                int leftpadding = (int) (edgeMargin * desktopHorizontalMargin * desktopHorizontalMargin);
                int toppadding = (int) (edgeMargin * desktopVerticalMargin * desktopVerticalMargin - topInset + taskbarInset);
                int rightpadding = (int) (edgeMargin * desktopHorizontalMargin * desktopHorizontalMargin + hotseatHeight);
                int bottompadding = (int) (edgeMargin * desktopVerticalMargin * desktopVerticalMargin) + pageIndicatorHeight;
                searchBarSpace.set(leftpadding, toppadding, navigaionBarHeight + rightpadding, bottompadding);
            }
        } else if (isTabletLayout) {
            int availSpace = currentScreen == 0 ? Math.max(availableWidth, availableHeight) :
                    Math.min(availableWidth, availableHeight);
            if (showDockSearch) {
                int leftpadding = (int) (edgeMargin * desktopHorizontalMargin * desktopHorizontalMargin);
                // Tablet top padding is the search bar band when it persists plus the squared
                // scale minus one edge margin; the bottom reserves the hotseat and both
                // indicators.
                int toppadding = searchBarTotalHeight + (int) (edgeMargin * (desktopVerticalMargin * desktopVerticalMargin - 1.0F)) - topInset + taskbarInset;
                int rightpadding = (int) (edgeMargin * desktopHorizontalMargin * desktopHorizontalMargin);
                int bottompadding = hotseatHeight + pageIndicatorHeight + hotseatPageIndicatorHeight;
                searchBarSpace.set(leftpadding, toppadding, rightpadding, bottompadding);
            } else {
                int leftpadding = (int) (edgeMargin * desktopHorizontalMargin * desktopHorizontalMargin);
                int toppadding = (int) (edgeMargin * desktopVerticalMargin * desktopVerticalMargin) - topInset + taskbarInset;
                int rightpadding = (int) (edgeMargin * desktopHorizontalMargin * desktopHorizontalMargin);
                int bottompadding = hotseatHeight + pageIndicatorHeight + hotseatPageIndicatorHeight;
                searchBarSpace.set(leftpadding, toppadding, rightpadding, bottompadding);
            }
        } else {
            // Phones use sideMargin minus the platform widget padding as their margin unit instead
            // of edgeMargin.
            int p = sideMargin - defaultPadding.left;
            if (showDockSearch) {
                int leftpadding = (int) (p * desktopHorizontalMargin * desktopHorizontalMargin);
                int toppadding = searchBarTotalHeight + (int) (p * (desktopVerticalMargin * desktopVerticalMargin - 1.0F)) - topInset + taskbarInset;
                int rightpadding = (int) (desktopHorizontalMargin * (p * desktopHorizontalMargin));
                // Bottom is p × (offset + vertical scale) plus the hotseat band: with offset −1,
                // scale 1 adds 0, scale 2 adds p and scale 0 subtracts p.
                int bottompadding = (int) (p * (bottomMarginOffset + desktopVerticalMargin)) + (hotseatHeight + pageIndicatorHeight + hotseatPageIndicatorHeight);
                searchBarSpace.set(leftpadding, toppadding, rightpadding, bottompadding);
            } else {
                int leftpadding = (int) (p * desktopHorizontalMargin * desktopHorizontalMargin);
                int toppadding = (int) (p * desktopVerticalMargin * desktopVerticalMargin) - topInset + taskbarInset;
                int rightpadding = (int) (desktopHorizontalMargin * (p * desktopHorizontalMargin));
                int bottompadding = (int) (p * (bottomMarginOffset + desktopVerticalMargin)) + (hotseatHeight + pageIndicatorHeight + hotseatPageIndicatorHeight);
                searchBarSpace.set(leftpadding, toppadding, rightpadding, bottompadding);
            }
        }
        return searchBarSpace;
    }

    /**
     * Same rule as safeQuotient: a divisor of 0 returns a.
     */
    public static int safeDivide(int a, int b) {
        return b != 0 ? a / b : a;
    }

    /**
     * Starts from the framework's config_showNavigationBar resource (false if absent), then lets
     * the qemu.hw.mainkeys system property override it: "1" means no bar, "0" forces one. Any
     * other value, or a failed reflective read, keeps the resource value.
     */
    private static boolean shouldShowNavBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasMenu = id > 0 ? res.getBoolean(id) : false;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method m = clazz.getMethod("get", String.class);
            String navBarProperty = (String) m.invoke(clazz, "qemu.hw.mainkeys");
            if ("1".equals(navBarProperty)) {
                hasMenu = false;
            } else if ("0".equals(navBarProperty)) {
                hasMenu = true;
            }
        } catch (Exception e) {
        }
        return hasMenu;
    }

    int taskbarInset;

    /**
     * Refreshes orientation, layout flags and screen sizes, then recomputes hotseat height, the
     * portrait search bar size, column fit, padded cell sizes and folder preview padding; with
     * tunedLayout it may also seed drawer grid defaults. It relies on iconSizePx, textSize,
     * cellHeight and cellHeightWithText already holding their values.
     */
    final void updateFromResources(Resources res, int awPx, int ahPx, int wPx, int hPx,
                             Context ctx, boolean tunedLayout) {
        isLandscape = res.getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        isTabletLayout = res.getBoolean(R.bool.is_tablet_layout);
        isWideLayout = res.getBoolean(R.bool.is_wide_layout);


        availableWidth = awPx;
        availableHeight = ahPx;
        widthPx = wPx;
        heightPx = hPx;

        Paint p = new Paint();
        p.setTextSize(textSize);
        Paint.FontMetrics fm = p.getFontMetrics();

        float s = getIconScale(PreferenceUtils.getDockHeight(ctx));
        // Labels enlarge the dock only in portrait; otherwise the short form is used, and tall
        // screens raise its multiplier by 40%: 1.4 × 16 + 144 = 166 px.
        if (PreferenceUtils.isDockIconLabelEnabled(ctx) && !isLandscape) {
            hotseatHeight = (int) (s * (edgeMargin * 4) + (iconSizePx + textSize));
            contentTop = iconSizePx;
            contentBottom = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);
        } else {
            s = Utilities.isTallScreen(ctx) ? (s * 1.4f) : s;
            hotseatHeight = (int) (s * (edgeMargin * 2) + iconSizePx);
            contentTop = iconSizePx;
            contentBottom = iconSizePx;
        }

        if (hasHotseatSearchBar && !isLandscape) {
            hotseatHeight += res.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_search_bar_height);
        }

        hotseatScale = getSearchBarScale(PreferenceUtils.getDockWidthMargin(ctx));

        // Computed after hotseatHeight so the bottom includes the new height; in portrait its top
        // still uses searchBarTotalHeight from before the refresh below.
        Rect padding = getSearchBarPadding(isLandscape ? 0 : 1);

        int scrollBarHeight = res.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);
        int tabBarHeight = res.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height)
                + res.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top);


        if (isLandscape) {
            // With hPx 1080, tab bar 96, scroll bar 24 and edgeMargin 8: (1080 − 96 − 24 − 32) /
            // (144 + 36 + 16) = 928 / 196 = 4 rows.
            maxRowsPortrait = (hPx - tabBarHeight - scrollBarHeight - 4 * edgeMargin)
                    / (iconSizePx + textSize + edgeMargin * 2);
        } else {
            maxRowsPortrait = (int) numRows + 1;

            searchBarMaxWidth = res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
            searchBarHeight = res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);

            searchBarWidth = Math.min(searchBarMaxWidth, availableWidth);
            searchBarTotalHeight = searchBarHeight + edgeMargin * 2;
        }

        // With wPx 1080, 16 px side padding and edgeMargin 8: (1080 − 32 − 16) / 160 = 6 columns.
        numColumnsFit = (wPx - padding.left - padding.right - edgeMargin * 2) / (iconSizePx + edgeMargin * 2);

        folderCellSize = iconSizePx + -negativeMargin * 2;
        cellWidthWithPadding = cellHeight + 5 * edgeMargin;
        cellHeightWithPadding = cellHeightWithText + (int) (1.5f * edgeMargin);
        // The .9f factor goes through compound assignment, which truncates back to int: 160
        // becomes 144 on landscape phones.
        if (isLandscape && !isTabletLayout) {
            folderCellSize *= .9f;
            cellWidthWithPadding *= .9f;
            cellHeightWithPadding *= .9f;
        }

        folderPreviewPadding = (int) res.getDimension(R.dimen.folder_clip_preview_padding);
        String theme = PreferenceUtils.getThemePackageName(ctx);
        // Except for the two named themes the preview padding grows by 20%, rounded up: 10 becomes
        // 12.
        if (!"com.s9.launcher.androidN_1".equals(theme) && !"com.s9.launcher.android.S.unity".equals(theme)) {
            folderPreviewPadding = (int) Math.ceil(folderPreviewPadding * 1.2f);
        }

        // Drawer defaults are seeded only when tunedLayout is set and at least one of the four
        // stored defaults is still 0.
        if (tunedLayout && (PreferenceUtils.getIntPref(ctx, "pref_drawer_grid_row_sizepref_default_size") == 0
                || PreferenceUtils.getIntPref(ctx, "pref_drawer_grid_cloumn_sizepref_default_size") == 0
                || PreferenceUtils.getIntPref(ctx, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0
                || PreferenceUtils.getIntPref(ctx, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0)) {

            // Phones: 5 × 4 in portrait; landscape rows and columns come from the screen size,
            // with wPx in the row formula and hPx in the column formula.
            if (isSmallScreen()) {
                drawerRows = 5;
                drawerColumns = 4;

                drawerLandscapeRows = (wPx - tabBarHeight - scrollBarHeight - 4 * edgeMargin)
                        / (iconSizePx + textSize + edgeMargin * 2);
                drawerLandscapeColumns = (hPx - padding.top - padding.bottom
                        - edgeMargin * 2) / (iconSizePx + edgeMargin * 2);
            } else if (isWideLayout) {
                // Wide layouts use a fixed 6 × 5 portrait and 5 × 6 landscape grid.
                drawerRows = 6;
                drawerColumns = 5;

                drawerLandscapeRows = 5;
                drawerLandscapeColumns = 6;
            } else {

                // Tablets take the desktop rows and one column fewer, then swap them for landscape
                // with one row fewer and one column more: a 5 × 6 desktop gives 5 × 5 and 4 × 6.
                drawerRows = (int) numRows;
                drawerColumns = (int) numColumns - 1;

                drawerLandscapeRows = drawerColumns;
                drawerLandscapeColumns = drawerRows;

                drawerLandscapeRows--;
                drawerLandscapeColumns++;
            }

            // Zero results, which the integer divisions above can give, are not stored; portrait
            // rows are raised to at least 5 before storing.
            if (drawerRows != 0) {
                drawerRows = drawerRows < 5 ? 5 : drawerRows;
                PreferenceUtils.putIntPref(ctx, "pref_drawer_grid_row_sizepref_default_size", drawerRows);
            }
            if (drawerColumns != 0) {
                PreferenceUtils.putIntPref(ctx, "pref_drawer_grid_cloumn_sizepref_default_size", drawerColumns);
            }

            if (drawerLandscapeRows != 0) {
                PreferenceUtils.putIntPref(ctx, "pref_drawer_landscape_grid_row_sizepref_default_size",
                        drawerLandscapeRows);
            }
            if (drawerLandscapeColumns != 0) {
                PreferenceUtils.putIntPref(ctx, "pref_drawer_landscape_grid_cloumn_sizepref_default_size",
                        drawerLandscapeColumns);
            }
        }
    }

    /**
     * Applies this profile to the launcher's views in order: search bar, its container and voice
     * button area, workspace, hotseat, both page indicators and, in portrait, the overview panel.
     * The workspace step runs computeWorkspacePadding first, so its changes to hotseatHeight,
     * topInset and indicator heights are what the later steps use.
     */
    public final void updateLayout(Launcher launcher) {
        // Landscape with a navigation bar moves the search bar to a full-height strip on the left
        // and the hotseat to the right.
        boolean searchBarNavigationReplacement = hasLandscapeNavBar();
        boolean searchBarGoogleBar = false;

        // Reset on each call to 0, or two edge margins when the notification bar is hidden on
        // Jelly Bean or later; the search bar padding below uses this value.
        topInset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                PreferenceUtils.isHideNotificationBar(launcher)) {
            topInset = edgeMargin * 2;
        }

        // Search bar background styles 3 and 4 drop the horizontal workspace padding in portrait
        // further down.
        if (PreferenceUtils.getSearchBarBackground(launcher) == 3
                || PreferenceUtils.getSearchBarBackground(launcher) == 4) {
            searchBarGoogleBar = true;
        }

        boolean showDockSearch = PreferenceUtils.isPersistentSearchBar(launcher);

        //设置SearchBar的参数
        View searchBar = launcher.getSearchBar();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
        if (searchBarNavigationReplacement) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.width = searchBarTotalHeight;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // With edgeMargin 8, topInset 16 and no taskbarInset, the top padding is 16 − 16 + 0 =
            // 0.
            searchBar.setPadding(0, edgeMargin * 2 - topInset + taskbarInset, 0, edgeMargin * 2);
        } else {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.width = searchBarWidth;
            lp.height = searchBarTotalHeight + taskbarInset;

            int currentscreen = isLandscape ? 0 : 1;
            Rect padding = getSearchBarPadding(currentscreen);

            // Background style 3 or 4 with a persistent bar in portrait keeps only right padding;
            // otherwise the sides follow getSearchBarPadding and topInset becomes the bottom
            // padding.
            if (searchBarGoogleBar && showDockSearch && !isLandscape) {
                searchBar.setPadding(0, 0, padding.right, 0);
            } else {
                searchBar.setPadding(padding.left, edgeMargin * 2 - topInset + taskbarInset,
                        padding.right, topInset);
            }
        }
        searchBar.setLayoutParams(lp);

        View searchBarContainer = launcher.getSearchBarContainer();
        ViewGroup.LayoutParams containerParams = searchBarContainer.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        searchBarContainer.setLayoutParams(containerParams);
        // The workspace keeps room for the search bar only when it stays on the desktop.
        searchBarContainer.setVisibility(showDockSearch ? View.VISIBLE : View.GONE);

        //设置SearchBar图标
        View weightWatcher = launcher.findViewById(R.id.voice_button_proxy);
        if (weightWatcher != null && !searchBarNavigationReplacement) {
            FrameLayout.LayoutParams weightParams = (FrameLayout.LayoutParams) weightWatcher.getLayoutParams();
            weightParams.gravity = Gravity.TOP | Gravity.END;
            // Voice button area spans the gap beside the centred search bar plus two icon widths:
            // (1080 − 800) / 2 + 288 = 428 px with 144 px icons.
            weightParams.width = (availableWidth - searchBarWidth) / 2 + iconSizePx * 2;
            weightParams.height = searchBarTotalHeight;
        }

        View workspace = launcher.findViewById(R.id.workspace);
        FrameLayout.LayoutParams workspaceParams = (FrameLayout.LayoutParams) workspace.getLayoutParams();
        workspaceParams.gravity = Gravity.CENTER;
        // This Rect is only storage; computeWorkspacePadding overwrites all four sides.
        Rect padding = getSearchBarPadding(isLandscape ? 0 : 1);
        Rect paddings = computeWorkspacePadding(isLandscape ? 0 : 1, padding, launcher, workspaceParams);
        workspace.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom);

        // Search bar style 3 or 4 in portrait: the workspace keeps its top and bottom padding but
        // drops the sides.
        if (!isLandscape && searchBarGoogleBar) {
            workspace.setPadding(0, paddings.top, 0, paddings.bottom);
        }
        workspace.setLayoutParams(workspaceParams);

        //设置Dock
        Hotseat hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        if (!PreferenceUtils.isDockEnabled(launcher)) {
            hotseat.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams hotseatParams = (FrameLayout.LayoutParams)
                hotseat.getLayoutParams();
        // Refreshed from the preference on each layout, then used only by the tablet padding
        // below.
        hotseatScale = getSearchBarScale(PreferenceUtils.getDockWidthMargin(launcher));
        ViewConfiguration.get(launcher).hasPermanentMenuKey();
        if (searchBarNavigationReplacement) {
            hotseatParams.width = hotseatHeight;
            hotseatParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatParams.gravity = Gravity.RIGHT;
        } else if (isTabletLayout) {
            // With availableWidth 1600, edgeMargin 16, 5 columns, cellHeight 192 and 5 dock icons:
            // cellGap 50, row width 960 + 200 = 1160, hotseatGap (1160 − 960) / 4 = 50.
            int cellGap = (int) ((availableWidth - edgeMargin * 2 - numColumns * cellHeight) / (2.0f * (numColumns + 1.0f)));
            int hotseatGap = (int) Math.max(0.0f, ((int) (numColumns * cellHeight + (numColumns - 1.0f) * cellGap)
                    - hotseatCount * contentTop) / (hotseatCount - 1.0f));
            hotseatParams.gravity = Gravity.BOTTOM;
            hotseatParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            hotseatParams.height = hotseatHeight;

            // Side padding is scaled by hotseatScale, so 0 removes it; with both gaps at 50 and
            // scale 1 it is 32 + 50 + 50 = 132 px.
            int leftpadding = (int) ((edgeMargin * 2 + cellGap + hotseatGap) * hotseatScale);
            int toppadding = 0;
            int rightpadding = (int) ((cellGap + edgeMargin * 2 + hotseatGap) * hotseatScale);
            int bottompadding = edgeMargin * 2;
            hotseat.setPadding(leftpadding, toppadding, rightpadding, bottompadding);
        } else {
            hotseatParams.gravity = Gravity.BOTTOM;
            hotseatParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            hotseatParams.height = hotseatHeight;
            // On phones the hotseat search bar height is added to the hotseat's current bottom
            // padding rather than to a fixed base.
            if (hasHotseatSearchBar) {
                int leftpadding = hotseat.getPaddingLeft();
                int toppadding = hotseat.getPaddingTop();
                int rightpadding = hotseat.getPaddingRight();
                int bottompadding = (int) (hotseat.getPaddingBottom()
                        + launcher.getResources().getDimension(
                        R.dimen.dynamic_grid_search_bar_height));
                hotseat.setPadding(leftpadding, toppadding, rightpadding, bottompadding);
            }
        }
        hotseat.setLayoutParams(hotseatParams);


        //设置Workspace指示器
        View pageIndictor = launcher.findViewById(R.id.page_indicator);
        if (pageIndictor != null) {
            FrameLayout.LayoutParams pageIndictorParams = (FrameLayout.LayoutParams) pageIndictor.getLayoutParams();
            // A hidden indicator collapses to 0 × 0; otherwise it sits centred above the hotseat,
            // whose height is 0 here when computeWorkspacePadding found the dock disabled.
            if (PreferenceUtils.isHideDesktopIndicator(launcher)) {
                pageIndictorParams.width = 0;
                pageIndictorParams.height = 0;
            } else {
                pageIndictorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                pageIndictorParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                pageIndictorParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                if (!searchBarNavigationReplacement) {
                    Launcher.isOverviewMode();
                    pageIndictorParams.bottomMargin = hotseatHeight;
                }
            }
            pageIndictor.setLayoutParams(pageIndictorParams);
        }

        //设置Dock的指示器
        View hotseatIndictor = launcher.findViewById(R.id.hotseat_page_indicator);
        if (hotseatIndictor != null) {
            if (!PreferenceUtils.isDockEnabled(launcher)) {
                hotseatIndictor.setVisibility(View.GONE);
            }
            // Landscape with a navigation bar hides the dock indicator even with the dock enabled;
            // otherwise it spans the width with a 3 px bottom margin.
            if (searchBarNavigationReplacement) {
                hotseatIndictor.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams hotseatIndictorParams =
                        (FrameLayout.LayoutParams) hotseatIndictor.getLayoutParams();
                hotseatIndictorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                hotseatIndictorParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                hotseatIndictorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                hotseatIndictorParams.bottomMargin = 3;
                hotseatIndictor.setLayoutParams(hotseatIndictorParams);
            }
        }

        // vertical padding of the overview panel in portrait
        if (!isLandscape) {
            View overviewPanel = launcher.findViewById(R.id.overview_panel);
            Resources res = launcher.getResources();
            // Page height left for the workspace: available height minus hotseat, status bar,
            // navigation bar when shown and the page indicator.
            int newPageSize = availableHeight - hotseatHeight;

            int statusBarHeight = 0;
            int navigationBarHeight = 0;
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }

            newPageSize -= statusBarHeight;
            int navResourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (navResourceId > 0 && shouldShowNavBar(res)) navigationBarHeight = res.getDimensionPixelSize(navResourceId);
            newPageSize -= navigationBarHeight;
            newPageSize -= pageIndicatorHeight;
            // The shrink percentage scales that height: 1744 px at 70% gives 1220, so childTop is
            // (1744 − 1220) / 2 = 262.
            int shrunkPageSize = (int) (newPageSize * (res.getInteger(
                    R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f));
            int childTop = (newPageSize - shrunkPageSize) / 2;
            // With status bar 72, offset 100 and availableHeight 2000: 72 + 100 − (2000 − 1220) /
            // 2 = −218.
            int expectedTop = statusBarHeight + (res.getDimensionPixelSize(
                    R.dimen.overview_mode_page_offset) - (availableHeight - shrunkPageSize) / 2);
            // Without a dock the offset counts one and a half times.
            int hiddenHeight = !PreferenceUtils.isDockEnabled(launcher)
                    ? expectedTop + (expectedTop/2) : expectedTop;
            // Continuing the example with hotseat 160 and icon 144: ((262 + 160) − 144 − (−109)) /
            // 2 = 193 px top and bottom.
            int padTop = ((childTop + hotseatHeight) - iconSizePx - hiddenHeight/2)/2;
            overviewPanel.setPadding(0, padTop, 0, padTop);
        }

    }

    /**
     * Repeats only the workspace padding step of updateLayout, with the same field changes from
     * computeWorkspacePadding; topInset is not reset first, so it starts from whatever the last
     * layout left.
     */
    public final void  updateWorkspaceLayout(Launcher launcher, Workspace workspace) {
        FrameLayout.LayoutParams workspaceParams = (FrameLayout.LayoutParams) workspace.getLayoutParams();
        workspaceParams.gravity = Gravity.CENTER;
        Rect padding = getSearchBarPadding(isLandscape ? 0 : 1);
        int currentscreen = isLandscape ? 0 : 1;
        Rect paddings = computeWorkspacePadding(currentscreen, padding, launcher, workspaceParams);
        workspace.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom);
    }

    /**
     * Phone layout: neither tablet nor wide, both flags set by updateFromResources.
     */
    final boolean isSmallScreen() {
        return !isTabletLayout && !isWideLayout;
    }

    /**
     * Landscape with a navigation bar, the case in which the search bar and hotseat move to the
     * screen sides.
     */
    public final boolean hasLandscapeNavBar() {
        return isLandscape && hasNavigationBar;
    }

}

/*
 * Feeds the app drawer list from two item lists joined end to end, filteredItems first, then
 * items. setItems replaces filteredItems and, on a fast refresh, either rebinds the visible icons
 * in place or calls notifyDataSetChanged. getView builds an icon for itemType 0 and a folder icon
 * for itemType 2, and returns null for any other type. The grid profile read once in the
 * constructor sets column count, icon height and padding.
 */
package com.s9.launcher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;

public final class AppsCustomizeAdapter extends BaseAdapter {

    /**
     * Never null after the constructor; shown after filteredItems.
     */
    private ArrayList<ItemInfo> items;
    private ArrayList<ItemInfo> filteredItems;
    private Launcher launcher;
    private AppsCustomizePagedView pagedView;
    private ViewGroup parent;
    private AppListView listener = null;
    private DeviceProfile grid;
    private boolean useSmallIcons;
    /**
     * Cell height with text × 1.1, truncated; e.g. 100 becomes 110.
     */
    private int iconHeight;
    /**
     * True only in landscape with an unscaled drop target; getView then gives new views no top
     * padding.
     */
    private boolean isFullGrid;
    
    /**
     * A null items list is replaced by an empty one, so getCount and getItemAt need no null check.
     */
    public AppsCustomizeAdapter(ArrayList<ItemInfo> items, Launcher launcher, AppsCustomizePagedView pagedView, ViewGroup parent) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<ItemInfo>();
        }
        this.filteredItems = new ArrayList<ItemInfo>();
        this.launcher = launcher;
        this.pagedView = pagedView;
        this.parent = parent;
        this.useSmallIcons = PreferenceUtils.isDrawerTwoLineLabel(launcher);
        this.grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        this.iconHeight = (int) (this.grid.cellHeightWithText * 1.1f);
        this.isFullGrid = this.grid.isLandscape && this.grid.dropTargetSize == this.grid.dropTargetSizeScaled;
    }
    
    /**
     * Maps a combined position. Positions below filteredItems.size() index filteredItems; later
     * ones index items after subtracting that size. Example: with 3 filtered and 5 items, position
     * 4 gives items.get(1). A position at or past getCount throws IndexOutOfBoundsException.
     */
    private ItemInfo getItemAt(int position) {
        if (filteredItems.size() > position) {
            return filteredItems.get(position);
        }
        return items.get(position - filteredItems.size());
    }

    public final void setListView(AppListView listener) {
        this.listener = listener;
    }
    
    /**
     * A null list is ignored. Without fastRefresh the contents are still replaced, but no change
     * notification is sent here.
     */
    public final void setItems(ArrayList<AppInfo> list, boolean fastRefresh) {
        if (list != null) {
            // Row counts use integer division before the contents are replaced. Example: with 4
            // columns, going from 7 to 8 items moves from row 1 to row 2, so newRow is true.
            // drawerColumns of 0 would throw ArithmeticException.
            int prevRowCount = this.filteredItems.size() / this.grid.drawerColumns;
            int nextRowCount = list.size() / this.grid.drawerColumns;
            boolean newRow = prevRowCount != nextRowCount;

            this.filteredItems.clear();
            this.filteredItems.addAll(list);

            if (fastRefresh) {
                if (this.pagedView.pendingIconRefresh) {
                    if (newRow) {
                        notifyDataSetChanged();
                    } else {
                        // Rebind the visible leading icons in place instead of refreshing the whole list
                        for (int i = 0; i < this.filteredItems.size(); i++) {
                            if (listener != null
                                    && listener.getFirstVisiblePosition() == 0) {
                                ItemInfo item = this.filteredItems.get(i);
                                View row = listener.getChildAt(i);
                                if (row == null || !(row instanceof PagedViewIcon)) {
                                    return;
                                }
                                PagedViewIcon icon = (PagedViewIcon) row;
                                this.pagedView.bindPagedAppIcon(icon, (PagedAppInfo) item, i);
                                // Reduces to "more than one row of items and i is in the first
                                // row". Example with 4 columns and 9 items: i 0–3 get no line and
                                // no edges, and i from 4 on get a line.
                                boolean keepBottomRowsPortrait = this.filteredItems.size() > this.grid.drawerColumns
                                        && (this.filteredItems.size() <= this.grid.drawerColumns || i < this.grid.drawerColumns);
                                if (keepBottomRowsPortrait) {
                                    icon.setEdgeState(false, false);
                                    icon.setLineVisible(false);
                                } else {
                                    icon.setLineVisible(true);
                                    // With 4 columns: singleEdgeBorders gives (true, true) for i 4
                                    // and 8 and (false, false) elsewhere. Otherwise i 4 gives
                                    // (true, true), i 7 gives (true, false), and i 5 gives (false,
                                    // false).
                                    if (this.pagedView.singleEdgeBorders) {
                                        icon.setEdgeState(i % this.grid.drawerColumns == 0,
                                                i % this.grid.drawerColumns == 0);
                                    } else {
                                        icon.setEdgeState(i
                                                % this.grid.drawerColumns == 0
                                                || (i + 1) % this.grid.drawerColumns == 0, i
                                                % this.grid.drawerColumns == 0);
                                    }
                                }
                            }
                        }
                    }
                    this.pagedView.pendingIconRefresh = false;
                } else {
                    // No pending icon refresh, so the whole list is redrawn.
                    notifyDataSetChanged();
                }
            }
        }
    }
    
    @Override
    public final int getCount() {
        return filteredItems.size() + items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from ItemInfo.id, matching the stable ids declared by hasStableIds.
        return getItemAt(position).id;
    }

    /**
     * itemType 0 maps to 0, 2 maps to 1, and anything else maps to 2. These match getViewTypeCount
     * and the type set in getView's layout params, so a recycled view is only offered for its own
     * type.
     */
    @Override
    public final int getItemViewType(int position) {
        int viewType = 2;
        ItemInfo item = getItemAt(position);

        if (item.itemType == 0) {
            viewType = 0;
        } else if (item.itemType == 2) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = getItemAt(position);
        
        int viewType = 0;
        View tempView = null;
        boolean shouldLayout = false;

        if (item.itemType == 0) {
            PagedViewIcon icon;

            // A recycled view is reused only if it is a PagedViewIcon. A new icon gets every
            // listener from pagedView, except the long-click listener on the NEWWIDGETS tab.
            if (convertView != null && convertView instanceof PagedViewIcon) {
                icon = (PagedViewIcon) convertView;
            } else {
                icon = (PagedViewIcon) launcher.getLayoutInflater().inflate(
                        R.layout.apps_customize_application, this.parent, false);
                icon.setOnClickListener(pagedView);

                if (!TextUtils.equals(this.pagedView.tabTag, "NEWWIDGETS")) {
                    icon.setOnLongClickListener(pagedView);
                }
                icon.setOnTouchListener(pagedView);
                icon.setOnKeyListener(pagedView);
                // Layout params are set only on newly built views, so a reused icon keeps the ones
                // it was given when created.
                shouldLayout = true;
            }
            // Same first-row rule as in setItems, but only the line is set here; edge state is
            // left as bindPagedAppIcon leaves it.
            if (item instanceof PagedAppInfo) {
                this.pagedView.bindPagedAppIcon(icon, (PagedAppInfo) item, position);
                boolean keepBottomRowsPortrait = this.filteredItems.size() > this.grid.drawerColumns
                        && (this.filteredItems.size() <= this.grid.drawerColumns || position < this.grid.drawerColumns);
                if (keepBottomRowsPortrait) {
                    icon.setLineVisible(false);
                } else {
                    icon.setLineVisible(true);
                }
            } else {
                // Any other itemType 0 item is cast to AppInfo; one that is neither type throws
                // ClassCastException.
                icon.setLineVisible(false);
                icon.resetState();
                icon.applyFromApplicationInfo((AppInfo) item, this.pagedView);
                icon.setOnClickListener(this.pagedView);
                icon.setOnLongClickListener(this.pagedView);
            }
            viewType = 0;
            tempView = icon;
        } else if (item.itemType == 2) {
            ModelLoader modelLoader = pagedView.modelLoader;
            // A new FolderIcon is inflated on every call; convertView is not reused for folders.
            FolderIcon fi = FolderIcon.fromXml(R.layout.folder_icon, this.launcher,
                    this.parent, (FolderInfo) item);
            tempView = fi;

            fi.setLabelColor(PreferenceUtils.getDrawerIconLabelColor(this.launcher));
            fi.setLabelVisible(true);
            if (!TextUtils.equals(pagedView.tabTag, "NEWWIDGETS")) {
                tempView.setOnLongClickListener(pagedView);
            }
            tempView.setOnTouchListener(pagedView);
            tempView.setOnKeyListener(pagedView);
            shouldLayout = true;
            viewType = 1;
        } else {
            // tempView stays null here, so getView returns null for this type.
            viewType = 2;
        }

        if (shouldLayout) {
            // Example: without small icons on a normal screen, the fixed part is 10 + 82 = 92.
            // With an iconHeight of 110 the row is 202 high, and the top padding is (202 − 110) /
            // 2 = 46, or 0 when isFullGrid.
            int fixedLabelHeight = (this.useSmallIcons ? 30 : 10)
                    + (Launcher.isSmallScreen ? 50 : 82);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, this.iconHeight
                    + fixedLabelHeight, viewType);

            int padding = (int) Math.max(0.0f, (lp.height - this.iconHeight) / 2.0f);
            tempView.setPadding(0, isFullGrid ? 0 : padding, 0, 0);
            tempView.setLayoutParams(lp);
        }

        return tempView;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}

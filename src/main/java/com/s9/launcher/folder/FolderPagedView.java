package com.s9.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.CellLayout;
import com.s9.launcher.Folder;
import com.s9.launcher.ItemInfo;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.PagedView;
import com.s9.launcher.ShortcutInfo;
import com.s9.launcher.Utilities;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-style folder's content: its items in rank order, laid out row by row over as many grid
 * pages as they need. Rank r sits on page r / (columns * rows).
 */
public class FolderPagedView extends PagedView {
    /** Most items a folder holds; those beyond come back from bindItems as overflow. */
    static final int MAX_ITEMS = 300;

    public interface ItemOperator {
        /** Returns true to stop the walk at this view. */
        boolean evaluate(ItemInfo info, View view);
    }

    public boolean isRtlLayout;
    private Folder folder;
    private final LayoutInflater inflater;
    private final int countX;
    private final int countY;
    private final int maxItemsPerPage;
    /** Side of a page's square cells: the screen's narrow side shared by the columns. */
    private final int cellSize;
    private int scrollHint = -1;

    public FolderPagedView(Context context) {
        this(context, null);
    }

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        countX = Math.max(1, PreferenceUtils.getMaxFolderGridColumnSize(context));
        countY = Math.max(1, PreferenceUtils.getMaxFolderGridRowSize(context));
        maxItemsPerPage = countX * countY;
        android.graphics.Point screen = new android.graphics.Point();
        Utilities.getScreenSize(context, screen);
        cellSize = Math.min(screen.x, screen.y) / countX;
        isRtlLayout = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    /** Creates the views of items; returns the items past MAX_ITEMS, which get no view. */
    public ArrayList<ShortcutInfo> bindItems(ArrayList<ShortcutInfo> items) {
        ArrayList<View> views = new ArrayList<View>();
        ArrayList<ShortcutInfo> overflow = new ArrayList<ShortcutInfo>();
        for (ShortcutInfo item : items) {
            if (views.size() >= MAX_ITEMS) {
                overflow.add(item);
            } else {
                views.add(createNewView(item));
            }
        }
        arrangeChildren(views, views.size());
        return overflow;
    }

    /** An icon view for item, with the folder's click and long-click handling. */
    public View createNewView(ShortcutInfo item) {
        TextView view = (TextView) inflater.inflate(R.layout.application, this, false);
        Bitmap icon = item.getIcon(LauncherAppState.getInstance().getModelLoader());
        view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
        view.setText(item.title);
        // Folder labels take the folder's label colour (dark by default), as in the single-grid folder.
        view.setTextColor(PreferenceUtils.getFolderIconLabelColor(getContext()));
        view.setTag(item);
        if (folder != null) {
            view.setOnClickListener(folder);
            view.setOnLongClickListener(folder);
        }
        view.setLayoutParams(new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1));
        return view;
    }

    /**
     * Puts the views on pages by their index (a null keeps its rank empty), making or dropping
     * pages so that itemCount ranks fit, and writes each item's rank and cell.
     */
    public void arrangeChildren(List<View> list, int itemCount) {
        for (int i = 0; i < getChildCount(); i++) {
            getPageAt(i).removeAllViews();
        }
        int pages = Math.max(1, (itemCount + maxItemsPerPage - 1) / maxItemsPerPage);
        // A single page has only the rows its items fill; with more pages each is a full grid.
        int rows = pages > 1 ? countY : Math.max(1, Math.min(countY, (itemCount + countX - 1) / countX));
        while (getChildCount() > pages) {
            super.removeView(getChildAt(getChildCount() - 1));
        }
        while (getChildCount() < pages) {
            CellLayout page = new CellLayout(getContext());
            // Fixed cells: the folder's height follows its rows, not the size it was last given.
            page.setCellDimensions(cellSize, cellSize);
            page.setInvertIfRtl(true);
            addView(page);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getPageAt(i).setGridSize(countX, rows);
        }
        for (int rank = 0; rank < list.size(); rank++) {
            View v = list.get(rank);
            if (v != null) {
                addViewForRank(v, (ShortcutInfo) v.getTag(), rank);
            }
        }
        if (getCurrentPage() >= getChildCount()) {
            setCurrentPage(getChildCount() - 1);
        }
    }

    /** The rank a new item takes: the end. A page is added when the last one is full. */
    public int allocateRankForNewItem() {
        int rank = getItemCount();
        ArrayList<View> views = collectViews();
        views.add(null);
        arrangeChildren(views, views.size());
        setCurrentPage(rank / maxItemsPerPage);
        return rank;
    }

    public void addViewForRank(View view, ShortcutInfo item, int rank) {
        int pos = rank % maxItemsPerPage;
        int page = rank / maxItemsPerPage;
        item.rank = rank;
        item.cellX = pos % countX;
        item.cellY = pos / countX;
        CellLayout.LayoutParams lp = view.getLayoutParams() instanceof CellLayout.LayoutParams
                ? (CellLayout.LayoutParams) view.getLayoutParams() : new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1);
        lp.cellX = item.cellX;
        lp.cellY = item.cellY;
        lp.cellHSpan = 1;
        lp.cellVSpan = 1;
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        getPageAt(page).addViewToCellLayout(view, -1, (int) item.id, lp, true);
    }

    /** Item views of all pages, in rank order. */
    private ArrayList<View> collectViews() {
        final ArrayList<View> views = new ArrayList<View>();
        iterateOverItems(new ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                views.add(view);
                return false;
            }
        });
        return views;
    }

    /** Walks the item views in rank order; returns the first one the operator stops at. */
    public View iterateOverItems(ItemOperator op) {
        for (int p = 0; p < getChildCount(); p++) {
            CellLayout page = getPageAt(p);
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    View v = page.getChildAt(x, y);
                    if (v != null && op.evaluate((ItemInfo) v.getTag(), v)) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Moves the empty rank from empty to target: the items between shift one rank towards the
     * old empty rank.
     */
    public void realTimeReorder(int empty, int target) {
        ArrayList<View> views = collectViews();
        int count = views.size() + 1;
        if (empty < 0 || empty >= count || target < 0 || target >= count || empty == target) {
            return;
        }
        views.add(target, null);
        arrangeChildren(views, views.size());
    }

    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            count += getPageAt(i).getShortcutsAndWidgets().getChildCount();
        }
        return count;
    }

    /** The rank nearest to a point of the current page. */
    public int findNearestArea(int pixelX, int pixelY) {
        int page = getNextPage();
        CellLayout layout = getPageAt(page);
        if (layout == null) {
            return 0;
        }
        int[] cell = layout.findNearestArea(pixelX, pixelY, 1, 1, null);
        if (folder != null && folder.isRtl()) {
            cell[0] = layout.getCountX() - cell[0] - 1;
        }
        return Math.min(getItemCount(), page * maxItemsPerPage + cell[1] * countX + cell[0]);
    }

    public boolean rankOnCurrentPage(int rank) {
        return rank / maxItemsPerPage == getNextPage();
    }

    public void completePendingPageChanges() {
        if (!mScroller.isFinished()) {
            setCurrentPage(getNextPage());
        }
    }

    /** Nudges the pages a tenth of a page towards the previous (0) or next (1) page. */
    public void showScrollHint(int direction) {
        scrollHint = direction;
        int shift = (int) (getWidth() * 0.1F) * (direction == 0 ? -1 : 1) * (isRtlLayout ? -1 : 1);
        snapToPage(getNextPage(), getScrollForPage(getNextPage()) + shift - getScrollX(), 200);
    }

    public void clearScrollHint() {
        if (scrollHint != -1) {
            scrollHint = -1;
            snapToPage(getNextPage());
        }
    }

    public CellLayout getCurrentCellLayout() {
        return getPageAt(getNextPage());
    }

    @Override
    public CellLayout getPageAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    /** A page is removed from the pager; any other view is an item, removed from its page. */
    @Override
    public void removeView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() == this) {
            super.removeView(view);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getPageAt(i).removeView(view);
        }
    }

    public View getFirstItem() {
        return getChildCount() == 0 ? null : getPageAt(0).getChildAt(0, 0);
    }

    public View getLastItem() {
        int count = getItemCount();
        if (count == 0) {
            return null;
        }
        CellLayout last = getPageAt(getChildCount() - 1);
        int pos = (count - 1) % maxItemsPerPage;
        return last.getChildAt(pos % countX, pos / countX);
    }

    public int getDesiredWidth() {
        return getChildCount() == 0 ? 0 : getPageAt(0).getDesiredWidth() + getPaddingLeft() + getPaddingRight();
    }

    /** The rows' height without the gaps that measuring spreads between them. */
    public int getDesiredHeight() {
        CellLayout page = getPageAt(0);
        return page == null ? 0 : page.getPaddingTop() + page.getPaddingBottom() + page.getCountY() * page.getCellHeight()
                + getPaddingTop() + getPaddingBottom();
    }
}

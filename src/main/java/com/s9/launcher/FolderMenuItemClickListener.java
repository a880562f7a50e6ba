/*
 * Handles taps on the open folder's menu by id: 0 adds apps, 1 sorts, 2 toggles the style. Sorting
 * records the folder's id among the sorted ones, orders its contents with the model's name
 * comparator, and lays the existing item views out again in that order. It then has the folder
 * store the new order.
 */
package com.s9.launcher;

import android.view.View;

import com.s9.launcher.setting.data.SettingData;
import com.s9.launcher.util.LockDesktopPrompt;
import com.s9.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * The open folder's menu: 0 adds apps (behind the desktop lock), 1 sorts the folder by name and
 * keeps it sorted, 2 switches between folder and cover style.
 */
final class FolderMenuItemClickListener implements SimpleSpinner.OnMenuItemClickListener {
    final Folder folder;

    FolderMenuItemClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onMenuItemClick(int id) {
        Launcher launcher = folder.launcher;
        FolderInfo info = folder.folderInfo;
        switch (id) {
            case 0:
                // Adding apps goes ahead only when the desktop is unlocked or temporarily
                // unlocked; otherwise the lock prompt is shown over the root layout.
                if (SettingData.isDesktopLocked(launcher) && !SettingData.isTemporarilyUnlocked(launcher)) {
                    LockDesktopPrompt.show(launcher, launcher.rootLayout);
                } else {
                    launcher.addAppsToFolder(info);
                }
                break;
            case 1:
                Set<String> sorted = SettingData.getSortedFolderIds(launcher);
                // Ids are stored as strings, so folder 42 is recorded as "42"; adding it again
                // leaves the set unchanged.
                sorted.add("" + info.id);
                SettingData.setSortedFolderIds(launcher, sorted);
                sortItems();
                break;
            case 2:
                // The flipped style is written to the database at once, and the icon is redrawn
                // only when the folder has one.
                info.isFolderStyle = !info.isFolderStyle;
                LauncherModel.updateItemInDatabase(launcher, info);
                if (folder.folderIcon != null) {
                    folder.folderIcon.invalidate();
                }
                break;
            default:
                break;
        }
    }

    /** Puts the item views in the model's item order and stores that order. */
    private void sortItems() {
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>(folder.folderInfo.contents);
        Collections.sort(items, LauncherModel.getShortcutNameComparator());
        // Views are keyed by their tag, so an item is matched only when its view's tag is that
        // item; items with no such view are skipped below.
        HashMap<Object, View> views = new HashMap<Object, View>();
        for (View v : folder.getItemViews()) {
            views.put(v.getTag(), v);
        }
        if (folder.pagedContent != null) {
            ArrayList<View> ordered = new ArrayList<View>();
            for (ShortcutInfo item : items) {
                View v = views.get(item);
                if (v != null) {
                    ordered.add(v);
                }
            }
            // Paged folders take the ordered views and place them themselves.
            folder.pagedContent.arrangeChildren(ordered, ordered.size());
        } else {
            folder.sortItems(items);
            folder.contentLayout.removeAllViews();
            for (ShortcutInfo item : items) {
                View v = views.get(item);
                if (v != null) {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                    // The grid is emptied first, then each view goes back at the cell its item now
                    // holds.
                    lp.cellX = item.cellX;
                    lp.cellY = item.cellY;
                    folder.contentLayout.addViewToCellLayout(v, -1, (int) item.id, lp, true);
                }
            }
        }
        // Flagged the same way as after a live reorder, since the views have moved.
        folder.itemViewsDirty = true;
        folder.persistItemOrder();
    }
}

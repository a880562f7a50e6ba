/*
 * Copies another home app's favorites into this launcher in one pass. importInto reads each row
 * through the content resolver and keeps the listed columns with their types. It drops widget rows
 * and rows without an item type, gives each kept row a new id and remaps folder membership. It
 * then deletes this launcher's favorites and workspace screens and bulk-inserts the copies.
 * Subclasses supply only the package name and the provider authority.
 */
package com.s9.launcher.importer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.s9.launcher.LauncherAppState;
import com.s9.launcher.LauncherProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Another home app whose desktop can be copied: its favorites table is read through its settings
 * provider and replaces this launcher's desktop. Apps, shortcuts and folders are copied; widgets
 * are left out because they have to be bound again.
 */
public abstract class ImportableLauncher {
    static final String OWN_AUTHORITY = "content://com.s9.launcher.settings/";
    static final int ITEM_TYPE_FOLDER = 2;
    static final int ITEM_TYPE_WIDGET = 4;
    /**
     * Container value marking an item that lies on the desktop rather than in a folder.
     */
    static final long CONTAINER_DESKTOP = -100L;
    /**
     * Only these columns are copied; _id is left out and set afresh in importInto.
     */
    static final String[] COLUMNS = {"title", "intent", "container", "screen", "cellX", "cellY", "spanX", "spanY",
            "itemType", "iconType", "iconPackage", "iconResource", "icon", "uri"};

    /**
     * The package of the home app.
     */
    public abstract String getPackageName();

    /**
     * The authority of its settings provider.
     */
    abstract String getAuthority();

    /**
     * Falls back to the package name when that app is not installed.
     */
    public CharSequence getLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return getPackageName();
        }
    }

    Uri getFavoritesUri() {
        return Uri.parse("content://" + getAuthority() + "/favorites");
    }

    /**
     * Replaces this launcher's desktop with the other app's; returns the number of items placed.
     */
    public int importInto(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(getFavoritesUri(), null, null, null, null);
        // With no cursor there is nothing to copy, and this launcher's desktop is left untouched.
        if (cursor == null) {
            return 0;
        }
        List<ContentValues> rows = new ArrayList<ContentValues>();
        List<Long> oldIds = new ArrayList<Long>();
        try {
            int idIndex = cursor.getColumnIndex("_id");
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (String column : COLUMNS) {
                    int index = cursor.getColumnIndex(column);
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    // icon is read as image bytes, the five text columns as strings, and every
                    // other listed column as a long.
                    if ("icon".equals(column)) {
                        values.put(column, cursor.getBlob(index));
                    } else if ("title".equals(column) || "intent".equals(column) || "iconPackage".equals(column)
                            || "iconResource".equals(column) || "uri".equals(column)) {
                        values.put(column, cursor.getString(index));
                    } else {
                        values.put(column, cursor.getLong(index));
                    }
                }
                Long itemType = values.getAsLong("itemType");
                if (itemType == null || itemType == ITEM_TYPE_WIDGET) {
                    continue;
                }
                rows.add(values);
                // Kept parallel to rows, so index i of both lists describes the same item; the
                // entry is -1 when the source has no _id column.
                oldIds.add(idIndex >= 0 ? cursor.getLong(idIndex) : -1L);
            }
        } finally {
            cursor.close();
        }

        // New ids first, so items inside folders can point at their folder's new id.
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        Map<Long, Long> newIds = new HashMap<Long, Long>();
        for (int i = 0; i < rows.size(); i++) {
            // Each kept row is given an id from provider.getLastItemId() before any row is
            // rewritten. That way a folder member can look up its folder's new id whatever the
            // cursor order.
            newIds.put(oldIds.get(i), provider.getLastItemId());
        }
        TreeSet<Long> screens = new TreeSet<Long>();
        for (int i = 0; i < rows.size(); i++) {
            ContentValues values = rows.get(i);
            values.put("_id", newIds.get(oldIds.get(i)));
            Long container = values.getAsLong("container");
            // A positive container is a folder's old id; a member whose folder was not copied
            // moves to the desktop.
            if (container != null && container > 0) {
                Long folder = newIds.get(container);
                values.put("container", folder != null ? folder : CONTAINER_DESKTOP);
            }
            // Screens are gathered only from desktop items; the TreeSet merges duplicates and
            // keeps them in ascending order.
            if (container != null && container == CONTAINER_DESKTOP && values.getAsLong("screen") != null) {
                screens.add(values.getAsLong("screen"));
            }
        }

        Uri favorites = Uri.parse(OWN_AUTHORITY + "favorites?notify=true");
        Uri workspaceScreens = Uri.parse(OWN_AUTHORITY + "workspaceScreens?notify=true");
        // Both tables are emptied first, so the import replaces the desktop rather than merging
        // into it.
        resolver.delete(favorites, null, null);
        resolver.delete(workspaceScreens, null, null);
        List<ContentValues> screenRows = new ArrayList<ContentValues>();
        int rank = 0;
        for (Long screen : screens) {
            ContentValues values = new ContentValues();
            values.put("_id", screen);
            // Ranks follow ascending screen id: screens 5, 0 and 3 get ranks 2, 0 and 1.
            values.put("screenRank", rank++);
            screenRows.add(values);
        }
        resolver.bulkInsert(workspaceScreens, screenRows.toArray(new ContentValues[screenRows.size()]));
        // Returns the count the provider reports for the favorites insert.
        return resolver.bulkInsert(favorites, rows.toArray(new ContentValues[rows.size()]));
    }
}

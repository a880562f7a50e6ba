/*
 * Stores which components belong to which group in the groups_coms table of groups.db, opened
 * through GroupsDbHelper. A single lazily created instance holds the application context. Callers
 * add rows one at a time with addComponent, read them back per group with getComponents, and drop
 * a whole group with removeGroup. Exceptions are swallowed and show up only as false or as an
 * empty or partial result.
 */
package com.s9.launcher.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public final class ComponentGroupStore {

    private GroupsDbHelper helper;
    private static ComponentGroupStore instance;
    private Context context;

    /**
     * The first context passed creates the instance. Later arguments are ignored, and concurrent
     * first calls are not guarded.
     */
    public static ComponentGroupStore getInstance(Context context) {
        if (instance == null) {
            instance = new ComponentGroupStore(context);
        }
        return instance;
    }

    private ComponentGroupStore(Context context) {
        // The application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.helper = new GroupsDbHelper(this, this.context);
    }

    public final boolean hasGroups() {
        // Reads the whole table but looks only at the first row, so count is only ever 0 or 1.
        Cursor c = helper.getReadableDatabase().query("groups_coms", null, null, null, null, null, null);
        if (c != null) {
            int count = 0;
            try {
                if (c.moveToFirst()) {
                    count++;
                }
            } catch (Exception ex) {
            } finally {
                try {
                    c.close();
                    c = null;
                } catch (Exception ex) {
                }
            }
            return (count > 0);
        }
        try {
            c.close();
            c = null;
        } catch (Exception ex) {
        }
        return false;
    }

    public final boolean addComponent(ComponentGroup pValue) {
        try {
            ContentValues values = new ContentValues();
            values.put("_groupId", pValue.groupId);
            values.put("_componentname", pValue.componentName);
            long result = helper.getWritableDatabase().insert("groups_coms", null, values);
            // SQLiteDatabase.insert returns -1 when the row could not be written.
            if (result != -1) return true;
        } catch (Exception ex) {
        }

        return false;
    }

    public final boolean removeGroup(String groupId) {
        try {
            String[] where = {groupId};
            // delete returns the number of removed rows, so this returns true even when the group
            // had no rows. Only an exception yields false.
            long result = helper.getWritableDatabase().delete("groups_coms", "_groupId = ?", where);
            if (result != -1) return true;
        } catch (Exception ex) {
        }
        return false;
    }

    public final ArrayList<ComponentName> getComponents(String groupId) {
        ArrayList<ComponentName> groups = new ArrayList<ComponentName>();
        String colunms[] = {"_componentname"};
        String where[] = {groupId};
        Cursor cursor = helper.getReadableDatabase().query("groups_coms", colunms, "_groupId = ?", where, null, null, null);
        try {
            int nameId;

            nameId = cursor.getColumnIndex("_componentname");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A string that unflattenFromString cannot parse yields null, and that null is
                    // added to the list as is.
                    ComponentName n = ComponentName.unflattenFromString(cursor.getString(nameId));
                    groups.add(n);
                } while (cursor.moveToNext());
            }
        } catch (Exception sqle) {
        } finally {
            try {
                cursor.close();
                cursor = null;
            } catch (Exception ignoreMe) {
            }
        }

        // If an exception stops the loop, the rows read before it are still returned.
        return groups;
    }
}

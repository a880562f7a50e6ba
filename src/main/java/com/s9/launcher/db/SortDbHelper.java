/*
 * Opens sort.db at version 1 for DrawerDb and creates the drawer table from the column constants
 * that DrawerDb also uses for reads and writes. It also hands out row ids through nextId, a
 * counter kept only in memory. An upgrade drops and recreates the table.
 */
package com.s9.launcher.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SortDbHelper extends SQLiteOpenHelper {
    public static final String COLUMN_COMPONENTNAME 	= "_componentname";
    public static final String COLUMN_APPNAME 			= "_appname";
    public static final String _INDEX 					= "_index";
    public static final String _ID 						= "_id";

    /**
     * Starts at 1 in every new helper and is never read from the table. The negative check in
     * nextId can fire only after the int wraps past Integer.MAX_VALUE.
     */
    private int maxId = 1;
    final DrawerDb owner;

    public SortDbHelper(DrawerDb owner, Context context) {
        super(context, "sort.db", null, 1);
        this.owner = owner;
    }

    public final long nextId() {
        if(maxId < 0){
            throw new RuntimeException("Error: max item id was not initialized");
        }
        maxId++;
        return maxId;
    }

    public final void onCreate(SQLiteDatabase sqldb) {
        try{
            sqldb
                .execSQL(
                    "CREATE TABLE IF NOT EXISTS " 
                        +
                        "drawer" 
                        + 
                        "("
                        +
                        _ID+ " INTEGER PRIMARY KEY,"
                        +
                        COLUMN_COMPONENTNAME + " VARCHAR,"
                        +
                        _INDEX+ " INTEGER,"
                        +
                        COLUMN_APPNAME + " VARCHAR"
                        +
                        ");"
                );
        }catch(SQLException sqle){
            // A failed CREATE is only printed, so the database opens without the drawer table.
            sqle.printStackTrace();
        }
    }

    public final void onUpgrade(SQLiteDatabase sqldb, int oldVersion, int newVersion) {
        sqldb
            .execSQL(
                "DROP TABLE IF EXISTS drawer"
            );
        onCreate(sqldb);
    }

}

/*
 * Opens groups.db at version 1 for ComponentGroupStore and creates the groups_coms table. The
 * table has an integer primary key and two text columns for the group id and the component name
 * string. An upgrade drops and recreates the table, losing all stored groups.
 */
package com.s9.launcher.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GroupsDbHelper extends SQLiteOpenHelper {
    private int version = 1;
    final ComponentGroupStore owner;

    public GroupsDbHelper(ComponentGroupStore owner,Context context) {
        super(context, "groups.db", null, 1);
        this.owner = owner;
    }

    public final void onCreate(SQLiteDatabase sqldb) {
        // A failed CREATE is only printed, so the database opens without the table and later
        // queries on groups_coms fail.
        try{
            sqldb
                .execSQL(
                    "CREATE TABLE IF NOT EXISTS " 
                        + 
                        "groups_coms" 
                        +
                        "(_id INTEGER PRIMARY KEY,_groupId VARCHAR,_componentname VARCHAR);"
                );
        }catch(SQLException sqle){
            sqle.printStackTrace();
        }
    }

    public final void onUpgrade(SQLiteDatabase sqldb, int oldVersion, int newVersion) {
        sqldb
            .execSQL(
                "DROP TABLE IF EXISTS groups_coms"
            );
        onCreate(sqldb);
    }

}

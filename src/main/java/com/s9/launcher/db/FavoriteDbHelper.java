/*
 * Opens sort_favorite.db at version 1 and creates the favorite table that FavoriteStore reads and
 * writes. The table has one row per component, with its package, an installed flag, a launch count
 * and the last access time. It also gets an index on componentname for per-component lookups.
 */
package com.s9.launcher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FavoriteDbHelper extends SQLiteOpenHelper  {
    final FavoriteStore owner;

    public FavoriteDbHelper(FavoriteStore owner, Context context) {
        super(context, "sort_favorite.db", null, 1);
        this.owner = owner;
    }

    public final void onCreate(SQLiteDatabase sqldb) {
        sqldb
        .execSQL(
            "create table if not exists favorite (_id integer not null primary key autoincrement, componentname text not null, package text not null, installed int not null, count int not null, lastAccess int not null );"
        );
        createIndex(sqldb);
    }

    /**
     * Any upgrade drops all usage counts and recreates the table. The repeated createIndex call is
     * harmless because of IF NOT EXISTS.
     */
    public final void onUpgrade(SQLiteDatabase sqldb, int oldVersion, int newVersion) {
        sqldb
        .execSQL(
            "DROP TABLE IF EXISTS favorite"
        );
        onCreate(sqldb);
        createIndex(sqldb);
    }

    private static void createIndex(SQLiteDatabase db) {
        String sql_index = String.format("CREATE INDEX IF NOT EXISTS index_component_name on %s (%s);", "favorite", "componentname");
        db.execSQL(sql_index);
    }

}

package com.galtanix.stats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad statistics database: "adstats" holds one row per clicked ad package and source type,
 * "referrer" the install referrers of offers.
 */
final class AdStatsDbHelper extends SQLiteOpenHelper {
    final AdStatsManager manager;

    AdStatsDbHelper(AdStatsManager manager, Context context) {
        super(context, "adstats.db", null, 1);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE adstats (id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, stats_type INTEGER, stats_time INTEGER)");
        db.execSQL("CREATE TABLE referrer (id INTEGER PRIMARY KEY AUTOINCREMENT, offer_id TEXT, referrer TEXT, stats_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS adstats");
        db.execSQL("DROP TABLE IF EXISTS referrer");
        onCreate(db);
    }
}

/*
 * Records, per package, which placement an ad install came from, and later reads and consumes that
 * record. recordStats upserts one row per package and stats type in the adstats table, stamping
 * the current time. getStatsType returns the newest row's type for a package and deletes that row,
 * so each record is reported once. checkInstalledAd runs that lookup off the main thread through
 * InstallReportTask. getReferrers reads recent offer referrers from a separate table. Each
 * database method synchronizes on this instance and closes the database when done.
 */
package com.galtanix.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.ch.ChargingVersionService;

import java.util.HashMap;

/**
 * 广告安装信息
 */
public final class AdStatsManager {

    private static AdStatsManager instance;
    private AdStatsDbHelper helper;
    Context context;

    private AdStatsManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        helper = new AdStatsDbHelper(this, this.context);
    }
    public static AdStatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdStatsManager(context);
        }
        return instance;
    }
    
    /**
     * Upsert keyed on (packagename, stats_type): an existing row gets a fresh stats_time,
     * otherwise a new row is inserted. Recording the same pair twice leaves one row with the later
     * time.
     */
    public final void recordStats(String packageName, int statsType) {
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("packagename", packageName);
            values.put("stats_type", statsType);
            Cursor cursor = db.query("adstats", null, "packagename = ? and stats_type = ?", 
                    new String[]{packageName,String.valueOf(statsType)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // When several rows match, only the first returned row is updated.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                values.put("stats_time", System.currentTimeMillis());
                db.update("adstats", values, "id = ?", new String[]{String.valueOf(id)});
            } else {
                values.put("stats_time", System.currentTimeMillis());
                db.insert("adstats", null, values);
            }
            if (cursor != null) cursor.close();
            db.close();
        }
    }
    
    /**
     * Returns the stats type of the most recently stamped row for the package and then deletes
     * that row. Returns -1 when no row exists. If an exception occurs after the type was read, the
     * value already read is returned rather than -1.
     */
    public final int getStatsType(String packageName) {
        synchronized (this) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            int adstats = -1;
            try {
                db = helper.getWritableDatabase();
                long now = System.currentTimeMillis();
                cursor = db.query("adstats", null, "packagename = ?",
                        new String[] {packageName}, null, null, "stats_time DESC");
                if (cursor == null || cursor.getCount() <= 0) {
                    return -1;
                }
                cursor.moveToFirst();
                adstats = cursor.getInt(cursor.getColumnIndex("stats_type"));
                long statsTime = cursor.getLong(cursor.getColumnIndex("stats_time"));
                // Elapsed seconds since the record, rounded down to a multiple of 5 and then
                // capped at 3005. For example, 1234 s gives 5 * 246 = 1230.
                int diff = 5 * (int) (((now - statsTime) / 1000) / 5);
                if (diff > 3005)
                    diff = 3005;
                if (adstats == 8 && diff < 600) {
                    new HashMap();
                }
                // Deletes only the row that was read.
                db.delete("adstats", "id = ?",
                        new String[] { String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))) });
                new StringBuilder("query ").append(packageName).append(": ").append(adstats);
                return adstats;
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                    }
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            new StringBuilder("query ").append(packageName).append(": -1");
            return adstats;
        }
    }
    
    /**
     * 安装报告
     */
    public final void checkInstalledAd(String packageName) {
        // The package name goes both to the task constructor and to execute; the task looks rows
        // up by the execute argument.
        new InstallReportTask(this, packageName).execute(packageName);
    }
    /**
     * 搜索渠道信息
     */
    public final HashMap<String, String> getReferrers() {
        // Maps offer_id to referrer for rows stamped within the last offerCacheInterval minutes.
        // For example, an interval of 30 gives a window of 30 * 60 * 1000 = 1,800,000 ms before
        // now. When offer_ids repeat, the last row read wins. On an exception, the entries
        // gathered so far are returned.
        HashMap<String, String> referrers = new HashMap<String, String>();
        long now = System.currentTimeMillis();
        int offerCacheInterval = ChargingVersionService.get302OfferCacheInterval(context);
        synchronized (this) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                cursor = db.query("referrer", new String[]{"offer_id","referrer"},
                        "stats_time > ?", 
                        new String[] {String.valueOf(now - offerCacheInterval * 60 * 1000L)},
                        null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        referrers.put(cursor.getString(0), cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                    }
                }
                if (db != null) {
                    db.close();
                }
            }
            return referrers;
        }
    }
}

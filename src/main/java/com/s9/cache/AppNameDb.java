/*
 * Stores launcher app titles in a SQLite table keyed by their phone-keypad digit strings, and
 * looks them up by digit prefix. One instance, made by getInstance, owns the helper that opens the
 * database. insert converts each key through toKeypadDigits before writing it, and queryByPrefix
 * matches the stored digits with LIKE. Writes, prefix queries and deletes lock on the instance,
 * but checkHasEntries takes no lock. Database errors inside the try blocks are caught and dropped,
 * so callers get a null cursor, a zero count or no effect instead of an exception.
 */
package com.s9.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class AppNameDb {

	// Database elements
	private static final String COL_APPNAME = "appname";
	private static final String COL_APPNAMENUM = "appnamenum";
	private static final String COL_PACKAGENAME = "packagename";

	private static final String TABLE_APPNAMES = "transform_appname_to_num";

	/**
	 * Created on the first getInstance call. Later calls reuse it and ignore their context.
	 */
	private static AppNameDb instance = null;

	private boolean hasEntries;

	private Context context;

	/**
	 * Static, and the constructor is the only code that assigns it.
	 */
	private static AppNameDbHelper dbHelper;

	private AppNameDb(Context context) {
		this.context = context;
		AppNameDb.dbHelper = new AppNameDbHelper(this, context);
	}

	/**
	 * Only the context passed on the first call is kept.
	 */
	public static AppNameDb getInstance(Context context) {
		if (instance == null) {
			instance = new AppNameDb(context);
		}

		return instance;
	}

	/**
	 * Returns a cursor over distinct (appname, packagename) pairs whose digit key starts with
	 * prefix, so "62" matches "6277". It returns null if the query throws, and the caller must
	 * close the cursor. The prefix is not escaped, so a % or _ in it acts as a LIKE wildcard.
	 */
	public final Cursor queryByPrefix(final String prefix) {
		synchronized (this) {
			SQLiteDatabase db = null;

			Cursor cursor = null;
			try {
				db = dbHelper.getReadableDatabase();
				String selectQuery = COL_APPNAMENUM + " LIKE ?";
				cursor = db.query(true, TABLE_APPNAMES, new String[] {
						COL_APPNAME, COL_PACKAGENAME }, selectQuery,
						new String[] { prefix + "%" }, null, null, null, null);

			} catch (Exception e) {
			}

			return cursor;
		}
	}

	/**
	 * Any failure is swallowed. The helper's database stays open, so cursors from queryByPrefix
	 * on other threads stay readable.
	 */
	public final void insert(String appname, String packagename, String appnamenum) {
		synchronized (this) {

			try {
				SQLiteDatabase database = AppNameDb.dbHelper
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(COL_APPNAME,appname);
				values.put(COL_PACKAGENAME,packagename);
				// The key is converted to keypad digits here, so callers pass the letter form.
				values.put(COL_APPNAMENUM,toKeypadDigits(appnamenum));
				database
						.insert(TABLE_APPNAMES, null, values);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Counts distinct titles to tell whether the table has any rows. A failed query leaves the
	 * count at 0 and reports false. getReadableDatabase is outside the try, so a failure to open
	 * the database propagates.
	 */
	public final boolean checkHasEntries() {
		Cursor cursor = null;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		int count = 0;
		try {
			cursor = database.query(true, TABLE_APPNAMES,
					new String[] { COL_APPNAME }, null, null, null, null,
					null, null);
			count = cursor.getCount();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		if (count == 0)
			hasEntries = false;
		else {
			hasEntries = true;
		}
		return hasEntries;
	}

	/**
	 * Removes every row whose packagename equals the argument. Matching no rows is not an error.
	 */
	public final void deleteByPackage(String packageName) {
		synchronized (this) {
			try {
				SQLiteDatabase database = AppNameDb.dbHelper
						.getWritableDatabase();
				database.delete(TABLE_APPNAMES, "packagename = ?",
						new String[] { packageName });
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The keypad digits that type a key: a-c is 2, ... w-z is 9, a space 0; digits stay, other
	 * characters are left out. So "maps" is stored as "6277".
	 */
	static String toKeypadDigits(String key) {
		StringBuilder digits = new StringBuilder();
		// Lower-casing with Locale.ROOT first lets upper-case letters map as well, without
		// locale-specific case rules.
		for (char c : key.toLowerCase(java.util.Locale.ROOT).toCharArray()) {
			if (c >= '0' && c <= '9') {
				digits.append(c);
			} else if (c == ' ') {
				digits.append('0');
			} else if (c >= 'a' && c <= 'z') {
				digits.append("22233344455566677778889999".charAt(c - 'a'));
			}
		}
		return digits.toString();
	}
}

/*
 * Opens the "t9search" SQLite database at version 1 and creates the app-name table the first time
 * it opens. onUpgrade does nothing, so raising the version leaves the old table as it is.
 */
package com.s9.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class AppNameDbHelper extends SQLiteOpenHelper {

	public AppNameDbHelper(AppNameDb db, Context context) {
		super(context, "t9search", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		database
				.execSQL("create table if not exists transform_appname_to_num (id integer not null primary key autoincrement, appname text not null, packagename integer not null, appnamenum long not null);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}

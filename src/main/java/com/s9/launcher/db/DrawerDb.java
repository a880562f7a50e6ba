/*
 * Persists app-drawer entries, each holding a component, an app name and a position index, in the
 * drawer table of sort.db through SortDbHelper. insert takes ids from helper.nextId, an in-memory
 * counter, while insertWithId lets the caller choose the id. loadAll returns every row, and update
 * rewrites a row by id. Errors come back as -1, false or partial lists rather than exceptions.
 */
package com.s9.launcher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class DrawerDb {
    
    private SortDbHelper helper;
    private Context context;
    private static DrawerDb instance;

    /**
     * The first context passed creates the instance and is kept as given, not as the application
     * context. Later arguments are ignored.
     */
    public static DrawerDb getInstance(Context context) {
        if (instance == null) {
            instance = new DrawerDb(context);
        }
        return instance;
    }

    private DrawerDb(Context context) {
        this.context = context;
        this.helper = new SortDbHelper(this, this.context);
    }

    /**
     * A null item adds nothing, so insertWithId and insert then write only _id.
     */
    private static void bindValues(ContentValues cv, DrawerItem item) {
        if (item == null) {
            return;
        }
        // Writes all three columns. Null strings are stored as SQL NULL.
        cv.put(SortDbHelper._INDEX, Integer.valueOf(item.index));
        cv.put(SortDbHelper.COLUMN_COMPONENTNAME, item.componentName);
        cv.put(SortDbHelper.COLUMN_APPNAME, item.appName);
        	
    }

    /**
     * Returns the new row id, or -1 when the insert fails, which includes an id that already
     * exists, or when an exception occurs.
     */
    public final long insertWithId(DrawerItem item, long id) {
        try{
            ContentValues values = new ContentValues();
            values.put(SortDbHelper._ID, Long.valueOf(id));
            bindValues(values,item);
            return helper.getWritableDatabase().insert("drawer", null, values);
        }catch(Exception sqle){
        }

        return -1;
    }
    
    public final List<DrawerItem> loadAll() {
    	List<DrawerItem> list = new ArrayList<DrawerItem>();
        Cursor c = helper.getWritableDatabase()
            .query(
                "drawer",
                null,
                null,
                null, 
                null, 
                null, 
                null);
        // No ORDER BY clause is used, so rows come back in no specified order. Only the stored
        // index carries position.
        try{
            int _id;
            int _index;
            int _componentname;
            int _appname;
            _id 		= c.getColumnIndex( SortDbHelper._ID );
            _index 		= c.getColumnIndex( SortDbHelper._INDEX );
            _componentname  = c.getColumnIndex( SortDbHelper.COLUMN_COMPONENTNAME );
            _appname 	= c.getColumnIndex( SortDbHelper.COLUMN_APPNAME );

            if(c != null && c.moveToFirst()){
                do {
                	DrawerItem item = new DrawerItem();  
                	item.id = c.getInt(_id);
                	item.index = c.getInt(_index);
                	item.componentName = c.getString(_componentname);
                	item.appName = c.getString(_appname);
                	
                    list.add(item);
                }while(c.moveToNext());
            }

        }catch(Exception sqle){
        }finally{
            try{
                c.close();
                c=null;
            }catch(Exception ignoreMe){
            }
        }

        return list;
    }

    public final boolean insert(DrawerItem item) {
        try{
        	// The counter starts at 1 in each new helper, so the first id handed out in a process
        	// is 2. If a row with that id already exists, the insert gets -1 and this method
        	// returns false.
        	long itemId = helper.nextId();
            ContentValues cv = new ContentValues();

            cv.put(SortDbHelper._ID, Long.valueOf(itemId));
            bindValues(cv,item);
            long result = helper.getWritableDatabase().insert("drawer", null, cv);
            if(result != -1){
                return true;
            }
        }catch(Exception ignoreMe){
        }
        return false;
    }

    /**
     * Rewrites index, component and app name of the row whose _id equals item.id. Returns false
     * on an exception.
     */
    public final boolean update(DrawerItem item) {
        try {
            ContentValues cv = new ContentValues();
            bindValues(cv, item);

            // The id is bound as a string argument to the _id = ? clause.
            String whereArgs[] = {""+item.id};
            int result= helper.getWritableDatabase().update("drawer", cv, "_id = ?", whereArgs);
            if(result != -1){
                return true;
            }
        }catch(Exception ex){
        }
        return false;
    }
}

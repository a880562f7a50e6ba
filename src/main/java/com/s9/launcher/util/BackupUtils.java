/*
 * restoreFromFile writes a JSON object holding one array of row objects per table in TABLES plus a
 * "preferences" object. restore reads that format, or a raw SQLite database copy, back through the
 * launcher's content provider and replaces whole tables. restoreLegacy copies the database file,
 * and it needs restoreFromFile to have run first in the same process, because only that call sets
 * appContext. Keys in PURCHASE_KEYS are left out when writing and kept on the device when
 * restoring.
 */
package com.s9.launcher.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backups of the desktop (the launcher database's favorites and workspaceScreens tables) and of
 * the settings (the default shared preferences), one JSON file per backup in
 * FileUtils.getBackupDirectory(). Restoring also accepts a legacy backup, a copy of the database
 * file.
 */
public final class BackupUtils {
    /**
     * Every table uri is this prefix followed by the table name.
     */
    static final String AUTHORITY = "content://com.s9.launcher.settings/";
    /**
     * Tables are saved and replaced in this order.
     */
    static final String[] TABLES = {"favorites", "workspaceScreens"};
    static final String DATABASE_NAME = "launcher.db";
    static final String KEY_PREFS = "preferences";
    /** The purchase and the trial stay with the device: a backup neither carries nor restores them. */
    static final List<String> PURCHASE_KEYS = java.util.Arrays.asList("is_purchased", "pref_trial_feature");
    /**
     * The application context of the last backup, for the legacy copy that has none.
     */
    private static Context appContext;

    private BackupUtils() {
    }

    /**
     * Writes the backup called name into the backup folder. The create-backup dialog's confirm
     * reaches this through MorePreFragment.restoreBackup.
     */
    public static void restoreFromFile(Context context, String name) throws IOException {
        // Remembered so that a later restoreLegacy call has a context.
        appContext = context.getApplicationContext();
        File dir = new File(FileUtils.getBackupDirectory());
        // An existing folder is fine; the backup aborts only when the folder is absent and cannot
        // be made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        JSONObject backup = new JSONObject();
        try {
            ContentResolver resolver = context.getContentResolver();
            for (String table : TABLES) {
                Cursor cursor = resolver.query(Uri.parse(AUTHORITY + table), null, null, null, null);
                // A missing cursor aborts before any file is written.
                if (cursor == null) {
                    throw new IOException("no launcher data");
                }
                try {
                    backup.put(table, rowsToJson(cursor));
                } finally {
                    cursor.close();
                }
            }
            // The preferences go under KEY_PREFS next to the tables, without the purchase keys.
            backup.put(KEY_PREFS, prefsToJson(PreferenceManager.getDefaultSharedPreferences(context)));
        } catch (JSONException e) {
            // JSON errors are turned into IOException so callers handle a single exception type.
            throw new IOException(e.getMessage());
        }
        // The file is written in one piece after all data is gathered; an existing file with the
        // same name is overwritten.
        writeFile(new File(dir, name), backup.toString().getBytes("UTF-8"));
    }

    /**
     * The legacy backup: a plain copy of the launcher database file to path.
     */
    public static void restoreLegacy(String path) {
        // Without an earlier restoreFromFile in this process there is no context, and nothing is
        // copied.
        if (appContext == null) {
            return;
        }
        try {
            InputStream in = new FileInputStream(appContext.getDatabasePath(DATABASE_NAME));
            OutputStream out;
            try {
                out = new FileOutputStream(path);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the desktop and the settings with the ones of a backup file (JSON or legacy
     * database copy).
     */
    public static void restore(Context context, File file) throws IOException {
        byte[] data = readFile(file);
        ContentResolver resolver = context.getContentResolver();
        // The first 15 bytes are compared with the text at the start of the SQLite file header.
        // Math.min keeps shorter files in range, and any mismatch means the file is treated as
        // JSON.
        if (new String(data, 0, Math.min(15, data.length), "UTF-8").equals("SQLite format 3")) {
            // The copy is opened read-only and only its tables are read, so a legacy restore
            // leaves the preferences as they are.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try {
                for (String table : TABLES) {
                    Cursor cursor = db.query(table, null, null, null, null, null, null);
                    try {
                        replaceTable(resolver, table, cursorToValues(cursor));
                    } finally {
                        cursor.close();
                    }
                }
            } finally {
                db.close();
            }
            return;
        }
        try {
            JSONObject backup = new JSONObject(new String(data, "UTF-8"));
            for (String table : TABLES) {
                // Tables are replaced one by one. If a later array is missing, the tables before
                // it are already replaced when the IOException is thrown.
                replaceTable(resolver, table, jsonToValues(backup.getJSONArray(table)));
            }
            // Preferences are restored only after both tables.
            restorePrefs(PreferenceManager.getDefaultSharedPreferences(context), backup.getJSONObject(KEY_PREFS));
        } catch (JSONException e) {
            throw new IOException("not a backup: " + file.getName());
        }
    }

    private static void replaceTable(ContentResolver resolver, String table, ContentValues[] rows) {
        Uri uri = Uri.parse(AUTHORITY + table + "?notify=true");
        // A null selection deletes every row before the backup's rows go in.
        resolver.delete(uri, null, null);
        // An empty backup table leaves the table empty.
        if (rows.length > 0) {
            resolver.bulkInsert(uri, rows);
        }
        // An explicit change notice, so observers of the table see the new rows.
        resolver.notifyChange(uri, null);
    }

    private static JSONArray rowsToJson(Cursor cursor) throws JSONException {
        JSONArray rows = new JSONArray();
        String[] columns = cursor.getColumnNames();
        while (cursor.moveToNext()) {
            JSONObject row = new JSONObject();
            for (int i = 0; i < columns.length; i++) {
                // Each cell keeps its SQLite type: integers as long, floats as double, text as
                // string.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(columns[i], cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(columns[i], cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row.put(columns[i], cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        // A blob becomes an object {"blob": base64}, so jsonToValues can tell it
                        // apart from text.
                        row.put(columns[i], new JSONObject().put("blob",
                                Base64.encodeToString(cursor.getBlob(i), Base64.NO_WRAP)));
                        break;
                    default:
                        // A null cell is stored as JSON null.
                        row.put(columns[i], JSONObject.NULL);
                        break;
                }
            }
            rows.put(row);
        }
        return rows;
    }

    /**
     * Uses the same type mapping as rowsToJson, but reads the legacy database, where blobs stay as
     * bytes.
     */
    private static ContentValues[] cursorToValues(Cursor cursor) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        String[] columns = cursor.getColumnNames();
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        values.put(columns[i], cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        values.put(columns[i], cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        values.put(columns[i], cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        values.put(columns[i], cursor.getBlob(i));
                        break;
                    default:
                        values.putNull(columns[i]);
                        break;
                }
            }
            rows.add(values);
        }
        return rows.toArray(new ContentValues[rows.size()]);
    }

    private static ContentValues[] jsonToValues(JSONArray rows) throws JSONException {
        ContentValues[] result = new ContentValues[rows.length()];
        for (int r = 0; r < rows.length(); r++) {
            JSONObject row = rows.getJSONObject(r);
            ContentValues values = new ContentValues();
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String column = keys.next();
                Object value = row.get(column);
                // JSONObject.NULL is a single shared object, so comparing identity picks out
                // nulls.
                if (value == JSONObject.NULL) {
                    values.putNull(column);
                } else if (value instanceof JSONObject) {
                    values.put(column, Base64.decode(((JSONObject) value).getString("blob"), Base64.NO_WRAP));
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    // Anything else, such as text or a boolean, is stored as its string.
                    values.put(column, value.toString());
                }
            }
            result[r] = values;
        }
        return result;
    }

    private static JSONObject prefsToJson(SharedPreferences prefs) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            String type;
            Object stored = value;
            // Purchase keys never enter a backup.
            if (PURCHASE_KEYS.contains(entry.getKey())) {
                continue;
            } else if (value instanceof Boolean) {
                type = "boolean";
            } else if (value instanceof Integer) {
                type = "int";
            } else if (value instanceof Long) {
                type = "long";
            } else if (value instanceof Float) {
                type = "float";
                // A float is kept as text and parsed back with Float.parseFloat. For example, 0.1f
                // is written as "0.1" and restored as the same float.
                stored = value.toString();
            } else if (value instanceof Set) {
                type = "set";
                // A string set becomes a JSON array, which restorePrefs reads back as a HashSet.
                stored = new JSONArray((Set<?>) value);
            } else if (value != null) {
                type = "string";
            } else {
                // Null values are skipped.
                continue;
            }
            // Each key maps to an object with "type" and "value". For example, a true boolean
            // becomes {"type":"boolean","value":true}.
            json.put(entry.getKey(), new JSONObject().put("type", type).put("value", stored));
        }
        return json;
    }

    private static void restorePrefs(SharedPreferences prefs, JSONObject json) throws JSONException {
        SharedPreferences.Editor editor = prefs.edit();
        // Every current key except the purchase keys is removed first, so settings absent from the
        // backup do not survive the restore.
        for (String key : prefs.getAll().keySet()) {
            if (!PURCHASE_KEYS.contains(key)) {
                editor.remove(key);
            }
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Purchase keys found in a backup file are ignored, so the device's own values stay.
            if (PURCHASE_KEYS.contains(key)) {
                continue;
            }
            JSONObject entry = json.getJSONObject(key);
            String type = entry.getString("type");
            if ("boolean".equals(type)) {
                editor.putBoolean(key, entry.getBoolean("value"));
            } else if ("int".equals(type)) {
                editor.putInt(key, entry.getInt("value"));
            } else if ("long".equals(type)) {
                editor.putLong(key, entry.getLong("value"));
            } else if ("float".equals(type)) {
                editor.putFloat(key, Float.parseFloat(entry.getString("value")));
            } else if ("set".equals(type)) {
                JSONArray array = entry.getJSONArray("value");
                Set<String> set = new HashSet<String>();
                for (int i = 0; i < array.length(); i++) {
                    set.add(array.getString(i));
                }
                editor.putStringSet(key, set);
            } else {
                editor.putString(key, entry.getString("value"));
            }
        }
        // commit writes synchronously, so the settings are saved when restore returns.
        editor.commit();
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from file.length. If the stream ends early, the loop stops and
            // the remaining bytes stay zero.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** Copies in to out, then closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Both streams are closed in finally, so callers must not use them afterward.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}

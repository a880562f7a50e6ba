/*
 * Answers search-suggestion queries by listing launcher activities whose normalized label contains
 * the normalized typed text. query takes the text from the selection arguments or the uri path,
 * and normalize runs both it and each label through the resolver made in onCreate, then drops
 * spaces and lower-cases, so both sides are compared in the same form. Each matching app becomes
 * one row of a MatrixCursor. Writes are refused.
 */
package com.midelor;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * The search suggestion provider: for typed text it answers the installed apps whose names
 * match it, names and text both resolved by SuggestionProvider (so Han names match their Latin
 * spelling). The text is the last path segment of the query uri
 * (content://authority/search_suggest_query/text) or the first selection argument.
 */
public class SearchHandler extends ContentProvider {
    /**
     * The order here must match the Object[] built in query: id, title, subtitle, intent data.
     */
    private static final String[] COLUMNS = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA};
    private SuggestionProviderBase resolver;

    @Override
    public boolean onCreate() {
        // query reads this resolver on every call, so it depends on onCreate having run first.
        resolver = new SuggestionProvider(this, (byte) 0);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A selection argument wins; the uri path is read only when there is none.
        String typed = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
        List<String> segments = uri.getPathSegments();
        if (typed == null && segments.size() > 1 && SearchManager.SUGGEST_URI_PATH_QUERY.equals(segments.get(0))) {
            typed = segments.get(1);
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String wanted = normalize(typed);
        // Empty text returns a cursor with the columns but no rows, rather than every app.
        if (TextUtils.isEmpty(wanted)) {
            return cursor;
        }
        PackageManager pm = getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Counts only matched rows, so the _ID values run 0, 1, 2 with no gaps.
        int id = 0;
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String label = String.valueOf(info.loadLabel(pm));
            // Spaces go on both sides, so typed "le ma" becomes "lema" and matches a label that
            // normalizes to "googlemaps".
            if (normalize(label).contains(wanted)) {
                // The package name fills both the subtitle and the intent data column.
                cursor.addRow(new Object[]{id++, label, info.activityInfo.packageName, info.activityInfo.packageName});
            }
        }
        return cursor;
    }

    /** The resolved text, lower case and without spaces. */
    private String normalize(String text) {
        // Locale.ROOT keeps the lower-casing independent of the device language.
        return resolver.resolve(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Suggestions are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Suggestions are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Suggestions are read-only");
    }
}

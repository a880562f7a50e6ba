/*
 * Builds the intents that open the device's search. getSearchIntent aims the global-search intent
 * at the activity SearchManager names, or else keeps it only if some activity resolves it.
 * getVoiceSearchIntent does the same resolve check on the voice web-search intent. Each returns
 * null when nothing answers.
 */
package com.s9.search;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/** The intents that open the device's search: text search and voice search, or null when none answers. */
public final class SearchUtils {
    private SearchUtils() {
    }

    public static Intent getSearchIntent(Context context) {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // A missing search service counts the same as having no global search activity, so the
        // resolve fallback runs.
        ComponentName global = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        if (global != null) {
            intent.setComponent(global);
            return intent;
        }
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    public static Intent getVoiceSearchIntent(Context context) {
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
